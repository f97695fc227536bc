/*
 * Binds the bar container of BJTopViewPresenterCopy and sets a click on the back label that calls
 * onViewClicked. The back label has no field on the target, so only this binding holds it, to
 * detach its listener in unbind. A missing id throws at construction, and a second unbind throws.
 */
package taldevex.taldevex.BaiJiaYun.BJYView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class BJTopViewPresenterCopy_ViewBinding<T extends BJTopViewPresenterCopy> implements Unbinder {
  protected T target;

  private View viewTvBjyBack;

  @UiThread
  public BJTopViewPresenterCopy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llBjyTop = Utils.findRequiredViewAsType(source, R.id.ll_bjy_top, "field 'llBjyTop'", LinearLayout.class);
    // Looked up only for its click; a missing back label still throws here.
    view = Utils.findRequiredView(source, R.id.tv_bjy_back, "method 'onViewClicked'");
    viewTvBjyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBjyTop = null;

    // Removing the listener stops the back label from reaching the target after unbinding.
    viewTvBjyBack.setOnClickListener(null);
    viewTvBjyBack = null;

    this.target = null;
  }
}
