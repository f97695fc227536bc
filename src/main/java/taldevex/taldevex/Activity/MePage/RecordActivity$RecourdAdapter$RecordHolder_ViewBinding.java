/*
 * Copies six required views from one inflated record row into a RecordHolder so getView can fill
 * them, and lets unbind clear those references again. The constructor and unbind must each run
 * once, in that order.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class RecordActivity$RecourdAdapter$RecordHolder_ViewBinding<T extends RecordActivity.RecourdAdapter.RecordHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecordActivity$RecourdAdapter$RecordHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so a row
    // layout lacking any of these six ids fails here at bind time rather than later in getView.
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvOrderAss = Utils.findRequiredViewAsType(source, R.id.tv_order_ass, "field 'tvOrderAss'", TextView.class);
    target.tvTimeAss = Utils.findRequiredViewAsType(source, R.id.tv_time_ass, "field 'tvTimeAss'", TextView.class);
    target.tvMoneyAss = Utils.findRequiredViewAsType(source, R.id.tv_money_ass, "field 'tvMoneyAss'", TextView.class);
    target.tvDataAss = Utils.findRequiredViewAsType(source, R.id.tv_data_ass, "field 'tvDataAss'", TextView.class);
    target.imagePmg = Utils.findRequiredViewAsType(source, R.id.image_pmg, "field 'imagePmg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGold = null;
    target.tvOrderAss = null;
    target.tvTimeAss = null;
    target.tvMoneyAss = null;
    target.tvDataAss = null;
    target.imagePmg = null;

    this.target = null;
  }
}
