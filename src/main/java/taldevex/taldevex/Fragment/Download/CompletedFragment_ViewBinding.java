/*
 * Finds CompletedFragment's list, pause label, start label and bottom bar in source, and stores
 * them on the fragment. Both labels send their clicks to the fragment's single onViewClicked.
 * unbind clears the fields and listeners and can run only once.
 */
package taldevex.taldevex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class CompletedFragment_ViewBinding<T extends CompletedFragment> implements Unbinder {
  protected T target;

  /**
   * The label views are kept so unbind can remove their click listeners.
   */
  private View tvStartView;

  private View tvPauseView;

  @UiThread
  public CompletedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, and the message names the
    // quoted field.
    target.downloadListview = Utils.findRequiredViewAsType(source, R.id.download_listview, "field 'downloadListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_pause, "field 'tvPause' and method 'onViewClicked'");
    target.tvPause = Utils.castView(view, R.id.tv_pause, "field 'tvPause'", TextView.class);
    tvPauseView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Pause and start share one handler, so onViewClicked must tell them apart by the view's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.downloadListview = null;
    target.tvPause = null;
    target.tvStart = null;
    target.llBottom = null;

    // Removing the listeners stops the views from pointing back at the fragment.
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvPauseView.setOnClickListener(null);
    tvPauseView = null;

    this.target = null;
  }
}
