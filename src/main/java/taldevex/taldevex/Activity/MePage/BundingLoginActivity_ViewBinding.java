/*
 * Connects BundingLoginActivity's view fields and its click handler to the views found under a
 * given root view, and undoes that on unbind. The constructor looks up each id with required
 * lookups that throw if the view is missing or of the wrong type, then stores it into the target.
 * For the five clickable ids it also installs a listener forwarding to onViewClicked and keeps
 * that view. unbind clears every field and those listeners, and it may be called only once.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.CircleImageView;

/**
 * T is any BundingLoginActivity subtype, so the same wiring serves a subclass that keeps these
 * fields.
 */
public class BundingLoginActivity_ViewBinding<T extends BundingLoginActivity> implements Unbinder {
  @UiThread
  public BundingLoginActivity_ViewBinding(final T target, View source) {this.target = target;

    View view;
    // The description string names both the field and the click method, so the exception raised
    // for a missing view says what needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is kept because unbind needs it to remove the listener after target's fields are
    // cleared.
    clickIvBack = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so rapid taps do not send duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept by this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBunding = Utils.findRequiredViewAsType(source, R.id.iv_bunding, "field 'ivBunding'", CircleImageView.class);
    target.tvNameBunging = Utils.findRequiredViewAsType(source, R.id.tv_name_bunging, "field 'tvNameBunging'", TextView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_old_account, "field 'tvOldAccount' and method 'onViewClicked'");
    target.tvOldAccount = Utils.castView(view, R.id.tv_old_account, "field 'tvOldAccount'", TextView.class);
    clickTvOldAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_account, "field 'tvNewAccount' and method 'onViewClicked'");
    target.tvNewAccount = Utils.castView(view, R.id.tv_new_account, "field 'tvNewAccount'", TextView.class);
    clickTvNewAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOldAccount = Utils.findRequiredViewAsType(source, R.id.et_old_account, "field 'etOldAccount'", EditText.class);
    target.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", EditText.class);
    target.etNewMobile = Utils.findRequiredViewAsType(source, R.id.et_new_mobile, "field 'etNewMobile'", EditText.class);
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etBunding = Utils.findRequiredViewAsType(source, R.id.et_bunding, "field 'etBunding'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_bunding, "field 'btBunding' and method 'onViewClicked'");
    target.btBunding = Utils.castView(view, R.id.bt_bunding, "field 'btBunding'", Button.class);
    clickBtBunding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBunding = Utils.findRequiredViewAsType(source, R.id.ll_bunding, "field 'llBunding'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_bd_registered, "field 'btBdRegistered' and method 'onViewClicked'");
    target.btBdRegistered = Utils.castView(view, R.id.bt_bd_registered, "field 'btBdRegistered'", Button.class);
    clickBtBdRegistered = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlEmail = Utils.findRequiredViewAsType(source, R.id.rl_email, "field 'rlEmail'", RelativeLayout.class);
    target.rlMobile = Utils.findRequiredViewAsType(source, R.id.rl_mobile, "field 'rlMobile'", RelativeLayout.class);
    target.rlMobileEmail = Utils.findRequiredViewAsType(source, R.id.rl_mobile_email, "field 'rlMobileEmail'", RelativeLayout.class);
    target.etNewAccount = Utils.findRequiredViewAsType(source, R.id.et_new_account, "field 'etNewAccount'", EditText.class);
    target.rlAccount = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rlAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.ivBunding = null;
    target.tvNameBunging = null;
    target.tvLoginName = null;
    target.tvOldAccount = null;
    target.tvNewAccount = null;
    target.etOldAccount = null;
    target.etNewEmail = null;
    target.etNewMobile = null;
    target.etOldPwd = null;
    target.etBunding = null;
    target.btBunding = null;
    target.llBunding = null;
    target.btBdRegistered = null;
    target.rlEmail = null;
    target.rlMobile = null;
    target.rlMobileEmail = null;
    target.etNewAccount = null;
    target.rlAccount = null;

    // Removing the listeners stops these views from holding the anonymous listeners, and through
    // them the target, after unbinding.
    clickIvBack.setOnClickListener(null);
    clickIvBack = null;
    clickTvOldAccount.setOnClickListener(null);
    clickTvOldAccount = null;
    clickTvNewAccount.setOnClickListener(null);
    clickTvNewAccount = null;
    clickBtBunding.setOnClickListener(null);
    clickBtBunding = null;
    clickBtBdRegistered.setOnClickListener(null);
    clickBtBdRegistered = null;
    // Clearing target last marks the binding as released for the check at the top of unbind.
    this.target = null;
  }

  /**
   * Holds the bound activity until unbind. null afterwards means the bindings are already cleared.
   */
  protected T target;

  private View clickIvBack;

  private View clickTvOldAccount;

  private View clickTvNewAccount;

  private View clickBtBunding;

  private View clickBtBdRegistered;
}
