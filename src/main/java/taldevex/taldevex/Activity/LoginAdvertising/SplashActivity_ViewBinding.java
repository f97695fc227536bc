/*
 * Wires the splash layout's bt_jump view into the activity's btJump field, and unbind nulls it
 * again. findRequiredViewAsType throws if that id is missing or the view is not a TextView.
 */
package taldevex.taldevex.Activity.LoginAdvertising;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.btJump = Utils.findRequiredViewAsType(source, R.id.bt_jump, "field 'btJump'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btJump = null;

    this.target = null;
  }
}
