/*
 * Looks up three views in an inflated layout by id and assigns them to a CanUseFragment's list,
 * pull-to-refresh and image fields, then sets those fields back to null on unbind.
 */
package taldevex.taldevex.Fragment.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import taldevex.taldevex.R;

public class CanUseFragment_ViewBinding<T extends CanUseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CanUseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type, so the
    // layout must hold all three views.
    target.lvMeCoupons = Utils.findRequiredViewAsType(source, R.id.lv_me_coupons, "field 'lvMeCoupons'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.ivCouponsMe = Utils.findRequiredViewAsType(source, R.id.iv_coupons_me, "field 'ivCouponsMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind finds null and throws; each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvMeCoupons = null;
    target.refreshView = null;
    target.ivCouponsMe = null;

    // Dropping the reference lets the fragment be collected even if this binder object is still
    // reachable.
    this.target = null;
  }
}
