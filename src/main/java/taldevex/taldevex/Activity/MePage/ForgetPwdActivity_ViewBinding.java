/*
 * Binds the password recovery layout to ForgetPwdActivity's eight fields. It hooks ivBack,
 * btForgetCode and btForgetSubmit to the activity's onViewClicked(View) through debounced
 * listeners. Each clickable view is looked up once, cast for its field and also stored in this
 * binding, so unbind can detach its listener after the fields are nulled. The EditTexts and the
 * title are plain field bindings.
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

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
  protected T target;

  /**
   * One saved reference per clickable id. These are the only handles left once unbind has nulled
   * the activity's fields.
   */
  private View ivBackView;

  private View btForgetCodeView;

  private View btForgetSubmitView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final T target, View source) {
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
    target.etForgetAccount = Utils.findRequiredViewAsType(source, R.id.et_forget_account, "field 'etForgetAccount'", EditText.class);
    target.etForgetCode = Utils.findRequiredViewAsType(source, R.id.et_forget_code, "field 'etForgetCode'", EditText.class);
    // The code button is both a field, so the activity can hand it to its countdown, and a click
    // source.
    view = Utils.findRequiredView(source, R.id.bt_forget_code, "field 'btForgetCode' and method 'onViewClicked'");
    target.btForgetCode = Utils.castView(view, R.id.bt_forget_code, "field 'btForgetCode'", Button.class);
    btForgetCodeView = view;
    // A debounced listener drops repeat taps that come in quick succession, so one burst of taps
    // sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etForgetPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_pwd, "field 'etForgetPwd'", EditText.class);
    target.etForgetAgainPwd = Utils.findRequiredViewAsType(source, R.id.et_forget_again_pwd, "field 'etForgetAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_forget_submit, "field 'btForgetSubmit' and method 'onViewClicked'");
    target.btForgetSubmit = Utils.castView(view, R.id.bt_forget_submit, "field 'btForgetSubmit'", Button.class);
    btForgetSubmitView = view;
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
    target.etForgetAccount = null;
    target.etForgetCode = null;
    target.btForgetCode = null;
    target.etForgetPwd = null;
    target.etForgetAgainPwd = null;
    target.btForgetSubmit = null;

    // Listeners are removed after the fields are nulled, through the views saved at bind time.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btForgetCodeView.setOnClickListener(null);
    btForgetCodeView = null;
    btForgetSubmitView.setOnClickListener(null);
    btForgetSubmitView = null;

    this.target = null;
  }
}
