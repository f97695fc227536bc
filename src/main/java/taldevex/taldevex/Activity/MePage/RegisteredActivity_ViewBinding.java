/*
 * Wires RegisteredActivity's fields to the views of its layout and routes both button clicks to
 * onViewClicked, then undoes all of it in unbind. The button views are kept in their own fields
 * because unbind must detach their listeners after the target's fields are cleared.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class RegisteredActivity_ViewBinding<T extends RegisteredActivity> implements Unbinder {
  protected T target;

  private View btValidationView;

  private View btRegisteredView;

  @UiThread
  public RegisteredActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etUserZh = Utils.findRequiredViewAsType(source, R.id.et_user_zh, "field 'etUserZh'", EditText.class);
    target.etUserSj = Utils.findRequiredViewAsType(source, R.id.et_user_sj, "field 'etUserSj'", EditText.class);
    target.etUserYx = Utils.findRequiredViewAsType(source, R.id.et_user_yx, "field 'etUserYx'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etValidation = Utils.findRequiredViewAsType(source, R.id.et_validation, "field 'etValidation'", EditText.class);
    View view;
    // Looked up as a plain View first so the same object can be cast into the field, kept for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.bt_validation, "field 'btValidation' and method 'onViewClicked'");
    target.btValidation = Utils.castView(view, R.id.bt_validation, "field 'btValidation'", Button.class);
    btValidationView = view;
    // DebouncingOnClickListener filters repeated clicks before passing one to onViewClicked, which
    // tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_registered, "field 'btRegistered' and method 'onViewClicked'");
    target.btRegistered = Utils.castView(view, R.id.bt_registered, "field 'btRegistered'", Button.class);
    btRegisteredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_number = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'll_number'", LinearLayout.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.ll_validation = Utils.findRequiredViewAsType(source, R.id.ll_validation, "field 'll_validation'", LinearLayout.class);
    target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etUserZh = null;
    target.etUserSj = null;
    target.etUserYx = null;
    target.etPwd = null;
    target.etValidation = null;
    target.btValidation = null;
    target.btRegistered = null;
    target.ll_number = null;
    target.ll_email = null;
    target.ll_validation = null;
    target.ll_account = null;

    // Listeners are removed through the saved views rather than through target, because target's
    // button fields were set to null just above.
    btValidationView.setOnClickListener(null);
    btValidationView = null;
    btRegisteredView.setOnClickListener(null);
    btRegisteredView = null;

    this.target = null;
  }
}
