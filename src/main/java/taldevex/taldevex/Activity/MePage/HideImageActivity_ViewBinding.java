/*
 * Binds HideImageActivity's back icon, title, rl_hide_image row, avatar ImageView and name label.
 * The back icon and the row are routed to the activity's onViewClicked(View) through debounced
 * listeners. The two clickable views are kept in this binding so unbind can detach their listeners
 * after nulling the activity's fields. A second unbind throws because target is cleared last.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class HideImageActivity_ViewBinding<T extends HideImageActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  private View rlHideImageView;

  @UiThread
  public HideImageActivity_ViewBinding(final T target, View source) {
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
    // The row is both a field and a click source, so it is cast to RelativeLayout. A different
    // type in the layout makes castView throw.
    view = Utils.findRequiredView(source, R.id.rl_hide_image, "field 'rlHideImage' and method 'onViewClicked'");
    target.rlHideImage = Utils.castView(view, R.id.rl_hide_image, "field 'rlHideImage'", RelativeLayout.class);
    rlHideImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The avatar view is the one GlideImageLoader later loads into. It has no listener and
    // therefore no saved reference.
    target.ivHideImage = Utils.findRequiredViewAsType(source, R.id.iv_hide_image, "field 'ivHideImage'", ImageView.class);
    target.tvHideName = Utils.findRequiredViewAsType(source, R.id.tv_hide_name, "field 'tvHideName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.rlHideImage = null;
    target.ivHideImage = null;
    target.tvHideName = null;

    // Listeners are detached through the saved views, since the target fields are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlHideImageView.setOnClickListener(null);
    rlHideImageView = null;

    this.target = null;
  }
}
