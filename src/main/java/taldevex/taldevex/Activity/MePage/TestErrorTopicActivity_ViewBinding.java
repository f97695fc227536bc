/*
 * Binds TestErrorTopicActivity's back and editor images, a centred title, a spinner, a list, an
 * image and a content container from source. Back and editor clicks both call onViewClicked with
 * the clicked view, so the activity tells them apart by id. unbind nulls the fields, detaches both
 * listeners and must be called only once.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class TestErrorTopicActivity_ViewBinding<T extends TestErrorTopicActivity> implements Unbinder {
  protected T target;

  /**
   * These references are kept only so unbind can remove the two click listeners.
   */
  private View ivBackViewRef;

  private View ivMeErrorEditorViewRef;

  @UiThread
  public TestErrorTopicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field and method if iv_back is missing, so binding fails at
    // once rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The title here is bound from tv_center, not tv_title, so the layout must provide that id or
    // binding fails.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_me_error_editor, "field 'ivMeErrorEditor' and method 'onViewClicked'");
    target.ivMeErrorEditor = Utils.castView(view, R.id.iv_me_error_editor, "field 'ivMeErrorEditor'", ImageView.class);
    ivMeErrorEditorViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as AppCompatSpinner, so a view of any other type at this id fails the cast and throws.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.lvMeErrorTopic = Utils.findRequiredViewAsType(source, R.id.lv_me_error_topic, "field 'lvMeErrorTopic'", ListView.class);
    target.ivCourseMe = Utils.findRequiredViewAsType(source, R.id.iv_course_me, "field 'ivCourseMe'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCenter = null;
    target.ivMeErrorEditor = null;
    target.spinner = null;
    target.lvMeErrorTopic = null;
    target.ivCourseMe = null;
    target.llContent = null;

    // Detaching both listeners releases their captured reference to the activity.
    ivBackViewRef.setOnClickListener(null);
    ivBackViewRef = null;
    ivMeErrorEditorViewRef.setOnClickListener(null);
    ivMeErrorEditorViewRef = null;

    this.target = null;
  }
}
