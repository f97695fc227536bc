/*
 * Finds the seven child views of one downloading-list row in source and stores them on that row's
 * holder: state text, progress bar, size, image, title text, checkbox and the row layout. unbind
 * nulls them all.
 */
package taldevex.taldevex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class DownloadingFragmen$DownloadingAdapter$HolderDownLoad_ViewBinding<T extends DownloadingFragmen.DownloadingAdapter.HolderDownLoad> implements Unbinder {
  protected T target;

  /**
   * No click listeners are attached here, so unbind has only fields to clear.
   */
  @UiThread
  public DownloadingFragmen$DownloadingAdapter$HolderDownLoad_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout, and the message names the
    // holder field.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.dlProgressbar = Utils.findRequiredViewAsType(source, R.id.dl_progressbar, "field 'dlProgressbar'", ProgressBar.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.ivDlImage = Utils.findRequiredViewAsType(source, R.id.iv_dl_image, "field 'ivDlImage'", ImageView.class);
    target.tvDownloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
    target.dlCbSelectAll = Utils.findRequiredViewAsType(source, R.id.dl_cb_select_all, "field 'dlCbSelectAll'", CheckBox.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Drops the holder's references to the row's views.
    target.tvState = null;
    target.dlProgressbar = null;
    target.tvSize = null;
    target.ivDlImage = null;
    target.tvDownloading = null;
    target.dlCbSelectAll = null;
    target.rlItem = null;

    this.target = null;
  }
}
