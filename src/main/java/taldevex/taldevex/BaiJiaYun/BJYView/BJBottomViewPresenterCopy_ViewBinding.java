/*
 * Binds the play and full-screen labels of BJBottomViewPresenterCopy and routes taps on both to
 * its single onViewClicked. The tapped view is passed on, and the handler switches on its id. The
 * constructor throws if either id is missing from source or is not a TextView. unbind clears the
 * fields and listeners once and throws if repeated.
 */
package taldevex.taldevex.BaiJiaYun.BJYView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class BJBottomViewPresenterCopy_ViewBinding<T extends BJBottomViewPresenterCopy> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields so unbind can still detach the listeners after those
   * fields are nulled.
   */
  private View viewTvBjyPlay;

  private View viewTvBjyFullScreen;

  @UiThread
  public BJBottomViewPresenterCopy_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_bjy_play, "field 'tvBjyPlay' and method 'onViewClicked'");
    target.tvBjyPlay = Utils.castView(view, R.id.tv_bjy_play, "field 'tvBjyPlay'", TextView.class);
    viewTvBjyPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so one handler can tell the two buttons apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bjy_full_screen, "field 'tvBjyFullScreen' and method 'onViewClicked'");
    target.tvBjyFullScreen = Utils.castView(view, R.id.tv_bjy_full_screen, "field 'tvBjyFullScreen'", TextView.class);
    viewTvBjyFullScreen = view;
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

    target.tvBjyPlay = null;
    target.tvBjyFullScreen = null;

    // Listeners are removed so the views no longer reach the target after unbinding.
    viewTvBjyPlay.setOnClickListener(null);
    viewTvBjyPlay = null;
    viewTvBjyFullScreen.setOnClickListener(null);
    viewTvBjyFullScreen = null;

    this.target = null;
  }
}
