/*
 * Binds SystemSetActivity's header, two text views, four settings rows and the SlideSwitchButton
 * from source. Clicks on the back image, every row and the switch all go to one onViewClicked,
 * which receives the clicked view. Each clickable view is kept in its own field so unbind can
 * detach its listener, while plain text views are only stored on the activity. unbind nulls all
 * activity fields, removes the six listeners and may run only once.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.SlideSwitchButton;

public class SystemSetActivity_ViewBinding<T extends SystemSetActivity> implements Unbinder {
  protected T target;

  /**
   * There is one stored reference per clickable view; each must be non-null when unbind runs,
   * which holds because the constructor sets all six.
   */
  private View ivBackView;

  private View rlFeedbackView;

  private View rlUpdateView;

  private View rlRemoveView;

  private View rlAboutView;

  private View btWifiView;

  @UiThread
  public SystemSetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each clickable lookup follows the same steps: find the view or throw with a message naming
    // the field and method, cast it to the field's type, keep the reference and attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view, so onViewClicked must switch on its id to tell
        // the six clickable views apart.
        target.onViewClicked(p0);
      }
    });
    target.tvDigital = Utils.findRequiredViewAsType(source, R.id.tv_digital, "field 'tvDigital'", TextView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'onViewClicked'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    rlUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rlAbout is bound before rlRemove, the reverse of the field order above; this has no effect
    // because each lookup is independent.
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remove, "field 'rlRemove' and method 'onViewClicked'");
    target.rlRemove = Utils.castView(view, R.id.rl_remove, "field 'rlRemove'", RelativeLayout.class);
    rlRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_wifi, "field 'btWifi' and method 'onViewClicked'");
    // castView throws if the view at bt_wifi is not a SlideSwitchButton, so the layout must use
    // that type or a subclass.
    target.btWifi = Utils.castView(view, R.id.bt_wifi, "field 'btWifi'", SlideSwitchButton.class);
    btWifiView = view;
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
    // A second unbind throws here because target was nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvDigital = null;
    target.tvUpdate = null;
    target.rlFeedback = null;
    target.rlUpdate = null;
    target.rlAbout = null;
    target.rlRemove = null;
    target.tvTitle = null;
    target.btWifi = null;

    // Removing each listener drops the anonymous class's hold on the activity, so these views can
    // no longer keep it alive or call into it after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlUpdateView.setOnClickListener(null);
    rlUpdateView = null;
    rlRemoveView.setOnClickListener(null);
    rlRemoveView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    btWifiView.setOnClickListener(null);
    btWifiView = null;

    // Cleared last so the guard above catches any later call.
    this.target = null;
  }
}
