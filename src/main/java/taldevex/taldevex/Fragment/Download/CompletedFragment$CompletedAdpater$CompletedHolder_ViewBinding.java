/*
 * Binds the four views of one completed-download row onto a holder. The constructor looks each
 * view up by id in the row and stores it in the holder's field, and unbind clears those fields and
 * drops the target.
 */
package taldevex.taldevex.Fragment.Download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class CompletedFragment$CompletedAdpater$CompletedHolder_ViewBinding<T extends CompletedFragment.CompletedAdpater.CompletedHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CompletedFragment$CompletedAdpater$CompletedHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required. The quoted field name is only used in the error raised when the id
    // is missing from the row layout or has a different view type.
    target.tvDlComplete = Utils.findRequiredViewAsType(source, R.id.tv_dl_complete, "field 'tvDlComplete'", TextView.class);
    target.tvTimeComplete = Utils.findRequiredViewAsType(source, R.id.tv_time_complete, "field 'tvTimeComplete'", TextView.class);
    target.tvSizeComplete = Utils.findRequiredViewAsType(source, R.id.tv_size_complete, "field 'tvSizeComplete'", TextView.class);
    target.idCbSelectAll = Utils.findRequiredViewAsType(source, R.id.id_cb_select_all, "field 'idCbSelectAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null, because the first call clears it below, and fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvDlComplete = null;
    target.tvTimeComplete = null;
    target.tvSizeComplete = null;
    target.idCbSelectAll = null;

    this.target = null;
  }
}
