/*
 * Binds the views of one used-coupon row to a RecordViewHolder and clears them again. The
 * constructor looks up each view by id inside the row's root view and stores it in the holder's
 * field of the same name. unbind nulls those fields and is allowed only once.
 */
package taldevex.taldevex.Fragment.Coupons;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class UsingRecordFragment$MeCouPonsAdapter$RecordViewHolder_ViewBinding<T extends UsingRecordFragment.MeCouPonsAdapter.RecordViewHolder> implements Unbinder {
  /**
   * Remembered so that unbind can null the holder's fields. Setting it to null marks the bindings
   * as released.
   */
  protected T target;

  @UiThread
  public UsingRecordFragment$MeCouPonsAdapter$RecordViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is missing from source or the view has another type, findRequiredViewAsType fails
    // with an error naming the quoted field, so the row layout must contain every id listed here.
    target.tvRecordMoney = Utils.findRequiredViewAsType(source, R.id.tv_record_money, "field 'tvRecordMoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.rlCoupons = Utils.findRequiredViewAsType(source, R.id.rl_coupons, "field 'rlCoupons'", RelativeLayout.class);
    target.tvStates = Utils.findRequiredViewAsType(source, R.id.tv_states, "field 'tvStates'", TextView.class);
    target.llCoupons = Utils.findRequiredViewAsType(source, R.id.ll_coupons, "field 'llCoupons'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reached on a second unbind, because the first call set target to null; the call throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRecordMoney = null;
    target.tvMoney = null;
    target.tvNumber = null;
    target.tvData = null;
    target.rlCoupons = null;
    target.tvStates = null;
    target.llCoupons = null;

    // This makes any later unbind fail at the null check above.
    this.target = null;
  }
}
