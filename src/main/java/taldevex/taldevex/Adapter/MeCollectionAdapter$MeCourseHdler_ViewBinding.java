/*
 * Binds the view fields of a MeCourseHdler row holder to the views found by id under a row's root
 * view, and clears them again on unbind. Each lookup checks the view's class, and a lookup fails
 * with an exception when the id is absent. The constructor and unbind are meant to be called once
 * each, in that order.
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

public class MeCollectionAdapter$MeCourseHdler_ViewBinding<T extends MeCollectionAdapter.MeCourseHdler> implements Unbinder {
  protected T target;

  @UiThread
  public MeCollectionAdapter$MeCourseHdler_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
    target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.llPackage = Utils.findRequiredViewAsType(source, R.id.ll_package, "field 'llPackage'", LinearLayout.class);
    // viewPackage is a plain View, so it is bound without the class check used for the other
    // fields.
    target.viewPackage = Utils.findRequiredView(source, R.id.view_package, "field 'viewPackage'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLecturer = null;
    target.playNum = null;
    target.tvBrowse = null;
    target.courseImage = null;
    target.titleText = null;
    target.llCourse = null;
    target.llPackage = null;
    target.viewPackage = null;

    // Dropping the holder reference is what makes a later unbind call fail the check above.
    this.target = null;
  }
}
