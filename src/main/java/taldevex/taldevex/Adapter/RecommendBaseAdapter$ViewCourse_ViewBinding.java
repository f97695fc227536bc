/*
 * Fills the thirteen view fields of a recommendation row holder by looking up each one by resource
 * id in the inflated row and checking its type, and clears them again on unbind. The holder may
 * only be read after construction has run on the UI thread. unbind works only once, because it
 * drops the target and a second call finds it null.
 */
package taldevex.taldevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class RecommendBaseAdapter$ViewCourse_ViewBinding<T extends RecommendBaseAdapter.ViewCourse> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendBaseAdapter$ViewCourse_ViewBinding(T target, View source) {
    this.target = target;

    // Two fields take their view from an id with a different name: courseImage1 comes from
    // courseImage and currentPrice1 from currentPrice. Renaming either side means updating the
    // other to match.
    target.courseImage1 = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage1'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    // currentPrice and freePrice are bound as LinearLayout containers, not text views. The layout
    // must declare them with that type, or the lookup throws.
    target.currentPrice1 = Utils.findRequiredViewAsType(source, R.id.currentPrice, "field 'currentPrice1'", LinearLayout.class);
    target.freePrice = Utils.findRequiredViewAsType(source, R.id.freePrice, "field 'freePrice'", LinearLayout.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.courseNum = Utils.findRequiredViewAsType(source, R.id.courseNum, "field 'courseNum'", TextView.class);
    target.LlCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'LlCourse'", LinearLayout.class);
    target.tvCourseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_num, "field 'tvCourseNum'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
    target.tv_view = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'tv_view'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field is nulled so the holder no longer points at the row views once unbound.
    target.courseImage1 = null;
    target.titleText = null;
    target.Money = null;
    target.currentPrice1 = null;
    target.freePrice = null;
    target.playNum = null;
    target.courseNum = null;
    target.LlCourse = null;
    target.tvCourseNum = null;
    target.tvType = null;
    target.tvBegin = null;
    target.tv_view = null;
    target.tvEnd = null;

    this.target = null;
  }
}
