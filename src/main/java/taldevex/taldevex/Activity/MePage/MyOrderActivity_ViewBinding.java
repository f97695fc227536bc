/*
 * Wires a MyOrderActivity to its layout. The constructor looks up each required view in source,
 * stores it in the activity's fields and attaches a debounced click handler to the back image, and
 * unbind later reverses all of it. The constructor must run after the layout exists, and unbind
 * may be called only once.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;

import taldevex.taldevex.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own ivBack field is cleared
   * separately.
   */
  private View ivBackView;

  @UiThread
  public MyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming this field and method if the layout has no iv_back, so a layout
    // change shows up at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further taps until the current one has been dispatched, so a
    // quick double tap does not run the no-argument handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlOrder = Utils.findRequiredViewAsType(source, R.id.tl_order, "field 'tlOrder'", TabLayout.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.lvOrder = Utils.findRequiredViewAsType(source, R.id.lv_order, "field 'lvOrder'", PullableListView.class);
    target.ivOrderMe = Utils.findRequiredViewAsType(source, R.id.iv_order_me, "field 'ivOrderMe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tlOrder = null;
    target.refreshView = null;
    target.lvOrder = null;
    target.ivOrderMe = null;

    // Removing the listener drops the anonymous class's reference to the activity, so this view no
    // longer keeps the activity alive or calls into it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
