/*
 * Binds the cover image and name view of a MeCourseHolder from one item_my_course row and clears
 * both in unbind. A missing or wrongly typed id throws when the holder is constructed.
 */
package taldevex.taldevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class MeCourseAdapter$MeCourseHolder_ViewBinding<T extends MeCourseAdapter.MeCourseHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeCourseAdapter$MeCourseHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivMyCourse = Utils.findRequiredViewAsType(source, R.id.iv_my_course, "field 'ivMyCourse'", ImageView.class);
    target.tvMyCourseName = Utils.findRequiredViewAsType(source, R.id.tv_my_course_name, "field 'tvMyCourseName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyCourse = null;
    target.tvMyCourseName = null;

    this.target = null;
  }
}
