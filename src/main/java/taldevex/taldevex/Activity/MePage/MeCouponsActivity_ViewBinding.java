/*
 * Binds the views of a MeCouponsActivity layout to the target's fields and sends clicks on the
 * back icon and the three coupon rows to target.onViewClicked. The constructor looks up every view
 * by id inside source, keeps the four clickable views in its own fields, and gives each a
 * debouncing listener. unbind undoes all of this: it clears the target's fields, detaches the four
 * listeners and then drops target. The instance can be unbound only once, because target going
 * null is what marks the bindings as cleared.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class MeCouponsActivity_ViewBinding<T extends MeCouponsActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the fields it set; becomes null once unbind has run.
   */
  protected T target;

  /**
   * This field and the three below hold the views that got click listeners, so unbind can remove
   * those listeners without looking the views up again.
   */
  private View view2131296802;

  private View view2131297245;

  private View view2131297246;

  private View view2131297247;

  @UiThread
  public MeCouponsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error raised when the id is absent from source,
    // so every bound view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored in the typed field.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296802 = view;
    // A DebouncingOnClickListener drops a click that follows another too closely, so a quick
    // double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so the target has to tell the views apart from
        // the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.textcanuse = Utils.findRequiredViewAsType(source, R.id.textcanuse, "field 'textcanuse'", TextView.class);
    target.canUseOne = Utils.findRequiredViewAsType(source, R.id.can_use_one, "field 'canUseOne'", TextView.class);
    target.canUseTwo = Utils.findRequiredViewAsType(source, R.id.can_use_two, "field 'canUseTwo'", TextView.class);
    target.canUseThree = Utils.findRequiredViewAsType(source, R.id.can_use_three, "field 'canUseThree'", TextView.class);
    // The lookup has no cast because viewCanUse is typed as a plain View.
    target.viewCanUse = Utils.findRequiredView(source, R.id.view_can_use, "field 'viewCanUse'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse' and method 'onViewClicked'");
    target.rlCouponsCanuse = Utils.castView(view, R.id.rl_coupons_canuse, "field 'rlCouponsCanuse'", RelativeLayout.class);
    view2131297245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textorecord = Utils.findRequiredViewAsType(source, R.id.textorecord, "field 'textorecord'", TextView.class);
    target.recordOne = Utils.findRequiredViewAsType(source, R.id.record_one, "field 'recordOne'", TextView.class);
    target.recordTwo = Utils.findRequiredViewAsType(source, R.id.record_two, "field 'recordTwo'", TextView.class);
    target.recordThree = Utils.findRequiredViewAsType(source, R.id.record_three, "field 'recordThree'", TextView.class);
    target.viewRecord = Utils.findRequiredView(source, R.id.view_record, "field 'viewRecord'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_record, "field 'rlCouponsRecord' and method 'onViewClicked'");
    target.rlCouponsRecord = Utils.castView(view, R.id.rl_coupons_record, "field 'rlCouponsRecord'", RelativeLayout.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textoverdue = Utils.findRequiredViewAsType(source, R.id.textoverdue, "field 'textoverdue'", TextView.class);
    target.overdueOne = Utils.findRequiredViewAsType(source, R.id.overdue_one, "field 'overdueOne'", TextView.class);
    target.overdueTwo = Utils.findRequiredViewAsType(source, R.id.overdue_two, "field 'overdueTwo'", TextView.class);
    target.overdueThree = Utils.findRequiredViewAsType(source, R.id.overdue_three, "field 'overdueThree'", TextView.class);
    target.viewOverdue = Utils.findRequiredView(source, R.id.view_overdue, "field 'viewOverdue'");
    view = Utils.findRequiredView(source, R.id.rl_coupons_using, "field 'rlCouponsUsing' and method 'onViewClicked'");
    target.rlCouponsUsing = Utils.castView(view, R.id.rl_coupons_using, "field 'rlCouponsUsing'", RelativeLayout.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last two views are bound as fields only and get no click listener.
    target.llCouponsAll = Utils.findRequiredViewAsType(source, R.id.ll_coupons_all, "field 'llCouponsAll'", LinearLayout.class);
    target.flCoupons = Utils.findRequiredViewAsType(source, R.id.fl_coupons, "field 'flCoupons'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the target's references to the view tree.
    target.ivBack = null;
    target.tvTitle = null;
    target.textcanuse = null;
    target.canUseOne = null;
    target.canUseTwo = null;
    target.canUseThree = null;
    target.viewCanUse = null;
    target.rlCouponsCanuse = null;
    target.textorecord = null;
    target.recordOne = null;
    target.recordTwo = null;
    target.recordThree = null;
    target.viewRecord = null;
    target.rlCouponsRecord = null;
    target.textoverdue = null;
    target.overdueOne = null;
    target.overdueTwo = null;
    target.overdueThree = null;
    target.viewOverdue = null;
    target.rlCouponsUsing = null;
    target.llCouponsAll = null;
    target.flCoupons = null;

    // Removing the listeners matters because each anonymous listener captures target, which the
    // views would otherwise keep reachable.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;

    // Cleared last, because a null target is the flag the guard above checks.
    this.target = null;
  }
}
