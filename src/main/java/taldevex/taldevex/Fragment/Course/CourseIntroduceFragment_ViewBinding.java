/*
 * Finds the teacher header, teacher list, course WebView and recommend list by id and assigns them
 * to a CourseIntroduceFragment, which fills them in initData; unbind sets them to null.
 */
package taldevex.taldevex.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.NoScrollListView;

public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CourseIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.tv_good_teacher, "field 'tvGoodTeacher'", TextView.class);
    target.lvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.lv_good_teacher, "field 'lvGoodTeacher'", NoScrollListView.class);
    // Throws unless the layout has a WebView under this id, just as for the other three lookups.
    target.wbCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.wb_course_introduce, "field 'wbCourseIntroduce'", WebView.class);
    target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled below, so a second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGoodTeacher = null;
    target.lvGoodTeacher = null;
    target.wbCourseIntroduce = null;
    target.lvRecommend = null;

    this.target = null;
  }
}
