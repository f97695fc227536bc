/*
 * Looks up an expandable list, a text view and two NoScrollListViews by id and assigns them to a
 * CourseDirectoryFragment's fields, and clears them on unbind.
 */
package taldevex.taldevex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.NoScrollListView;

public class CourseDirectoryFragment_ViewBinding<T extends CourseDirectoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseDirectoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup throws if its id is missing or the view has another class, so the layout must
    // hold all four views.
    target.elvDirectory = Utils.findRequiredViewAsType(source, R.id.elv_directory, "field 'elvDirectory'", ExpandableListView.class);
    target.tvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.tv_good_teacher, "field 'tvGoodTeacher'", TextView.class);
    target.lvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.lv_good_teacher, "field 'lvGoodTeacher'", NoScrollListView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.elvDirectory = null;
    target.tvGoodTeacher = null;
    target.lvGoodTeacher = null;
    target.lvRecommend = null;

    // Released after the four view fields so the fragment keeps no view of its old layout.
    this.target = null;
  }
}
