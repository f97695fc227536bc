/*
 * Binds the back button and the tvCenter label to the activity's fields. It attaches one debounced
 * listener each to the back button and to four ll_*_distribution views, all calling
 * onViewClicked(View). The four distribution views have no field on the activity, so the
 * references kept in this binding are unbind's only way to detach them.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class DistributionActivity_ViewBinding<T extends DistributionActivity> implements Unbinder {
  protected T target;

  /**
   * Click-only bindings: findRequiredView gets just the method description, and the view is never
   * cast or stored on the target.
   */
  private View llWbDistributionView;

  private View llFriendDistributionView;

  private View llWxDistributionView;

  private View llQqDistributionView;

  private View ivBackView;

  @UiThread
  public DistributionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The back view is both a field and a click source, so it is cast to ImageView after the
    // required lookup.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    // The description string names only the method, so a missing id is reported against the click
    // binding rather than a field.
    view = Utils.findRequiredView(source, R.id.ll_wb_distribution, "method 'onViewClicked'");
    llWbDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend_distribution, "method 'onViewClicked'");
    llFriendDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_distribution, "method 'onViewClicked'");
    llWxDistributionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_distribution, "method 'onViewClicked'");
    llQqDistributionView = view;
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
    target.tvCenter = null;

    // Each saved view loses its listener and is dropped, independent of bind order. Of these, the
    // target itself only had ivBack and tvCenter to null.
    llWbDistributionView.setOnClickListener(null);
    llWbDistributionView = null;
    llFriendDistributionView.setOnClickListener(null);
    llFriendDistributionView = null;
    llWxDistributionView.setOnClickListener(null);
    llWxDistributionView = null;
    llQqDistributionView.setOnClickListener(null);
    llQqDistributionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
