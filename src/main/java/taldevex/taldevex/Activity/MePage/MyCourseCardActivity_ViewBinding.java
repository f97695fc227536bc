/*
 * Binds MyCourseCardActivity's back arrow, title, card-number EditText and activation Button. The
 * arrow and the button both call the same onViewClicked(View) with the clicked view, so the
 * activity tells them apart by id. unbind detaches both listeners, nulls the four fields, and
 * throws if it is called again.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class MyCourseCardActivity_ViewBinding<T extends MyCourseCardActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  /**
   * Held so unbind can detach the button's listener after the activity's field has been cleared.
   */
  private View btCourseCardView;

  @UiThread
  public MyCourseCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etCourseCard = Utils.findRequiredViewAsType(source, R.id.et_course_card, "field 'etCourseCard'", EditText.class);
    // Reuses the local view variable; the arrow's view is already saved in ivBackView, so
    // overwriting it here loses nothing.
    view = Utils.findRequiredView(source, R.id.bt_course_card, "field 'btCourseCard' and method 'onViewClicked'");
    target.btCourseCard = Utils.castView(view, R.id.bt_course_card, "field 'btCourseCard'", Button.class);
    btCourseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.etCourseCard = null;
    target.btCourseCard = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // Both listeners must be removed, since each one captures the target; leaving either in place
    // would keep the activity reachable.
    btCourseCardView.setOnClickListener(null);
    btCourseCardView = null;

    this.target = null;
  }
}
