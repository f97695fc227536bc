/*
 * Binds the login layout: two EditTexts, the ll_forget_pwd row, the login button, the ll_qq and
 * ll_weixin rows, the register text, a head ImageView and the rl_account_login container. Five of
 * these are click sources that all call onViewClicked(View), so the activity tells them apart by
 * id. Each click source is also saved in this binding so unbind can remove its listener.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class LoginPageActivity_ViewBinding<T extends LoginPageActivity> implements Unbinder {
  protected T target;

  /**
   * Saved click views. Their declaration order differs from bind order, which does not matter
   * because unbind handles each one independently.
   */
  private View btLoginView;

  private View LlForgetPwdView;

  private View llQqView;

  private View llWeixinView;

  private View tvRegisteredView;

  @UiThread
  public LoginPageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain field bindings come first. The local view variable is only used for views that also
    // get a listener.
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // The ll_forget_pwd view is cast to RelativeLayout, so the layout must declare that type under
    // this id or castView throws.
    view = Utils.findRequiredView(source, R.id.ll_forget_pwd, "field 'LlForgetPwd' and method 'onViewClicked'");
    target.LlForgetPwd = Utils.castView(view, R.id.ll_forget_pwd, "field 'LlForgetPwd'", RelativeLayout.class);
    LlForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Login button taps reach the same handler as every other click here, and the debounce keeps a
    // double tap from firing it twice.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_qq and ll_weixin are cast to LinearLayout and bound both as fields and as click sources.
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    llQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    llWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_registered, "field 'tvRegistered' and method 'onViewClicked'");
    target.tvRegistered = Utils.castView(view, R.id.tv_registered, "field 'tvRegistered'", TextView.class);
    tvRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivHead and rl_account_login have no listener, so only the target fields reference them.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.rl_account_login = Utils.findRequiredViewAsType(source, R.id.rl_account_login, "field 'rl_account_login'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUser = null;
    target.etPwd = null;
    target.LlForgetPwd = null;
    target.btLogin = null;
    target.llQq = null;
    target.llWeixin = null;
    target.tvRegistered = null;
    target.ivHead = null;
    target.rl_account_login = null;

    // Each saved click view is detached and dropped. target is cleared last, so a second unbind
    // fails at the null check.
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    LlForgetPwdView.setOnClickListener(null);
    LlForgetPwdView = null;
    llQqView.setOnClickListener(null);
    llQqView = null;
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
    tvRegisteredView.setOnClickListener(null);
    tvRegisteredView = null;

    this.target = null;
  }
}
