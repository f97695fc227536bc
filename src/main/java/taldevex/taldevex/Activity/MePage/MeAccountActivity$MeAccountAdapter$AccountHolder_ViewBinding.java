/*
 * Looks up an account row's three TextViews by resource id and stores them in an AccountHolder's
 * fields, and clears those fields again on unbind. The constructor must run before unbind, and
 * unbind may run only once.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding<T extends MeAccountActivity.MeAccountAdapter.AccountHolder>
  implements Unbinder
{
  protected T target;
  
  @UiThread
  public MeAccountActivity$MeAccountAdapter$AccountHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // findRequiredViewAsType throws when the id is missing, so the row view passed in must contain
    // all three ids.
    target.tvAccountTitle = Utils.findRequiredViewAsType(view, R.id.tv_account_title, "field 'tvAccountTitle'", TextView.class);
    target.tvAccountTime = Utils.findRequiredViewAsType(view, R.id.tv_account_time, "field 'tvAccountTime'", TextView.class);
    target.tvAccountMoney = Utils.findRequiredViewAsType(view, R.id.tv_account_money, "field 'tvAccountMoney'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.tvAccountTitle = null;
    target.tvAccountTime = null;
    target.tvAccountMoney = null;
    this.target = null;
  }
}
