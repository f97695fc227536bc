/*
 * Binds the main layout's Rl_main_menu view as a RelativeLayout field on the activity and sends
 * its debounced clicks to onViewClicked along with the clicked view. The raw view is also kept in
 * this binding, so unbind can still detach the listener after the activity's field has been
 * cleared.
 */
package taldevex.taldevex.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View RlMainMenuView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.Rl_main_menu, "field 'RlMainMenu' and method 'onViewClicked'");
    target.RlMainMenu = Utils.castView(view, R.id.Rl_main_menu, "field 'RlMainMenu'", RelativeLayout.class);
    RlMainMenuView = view;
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

    target.RlMainMenu = null;

    // Uses the kept view rather than target.RlMainMenu, because that field was already nulled two
    // lines above.
    RlMainMenuView.setOnClickListener(null);
    RlMainMenuView = null;

    this.target = null;
  }
}
