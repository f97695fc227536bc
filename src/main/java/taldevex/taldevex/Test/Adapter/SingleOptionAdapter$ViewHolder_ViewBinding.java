/*
 * Binds the option image and the option's web view into a SingleOptionAdapter.ViewHolder, and
 * clears both fields again in unbind. After unbind has run, the target is null, so a second unbind
 * throws IllegalStateException instead of clearing anything.
 */
package taldevex.taldevex.Test.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.MyWebView;

public class SingleOptionAdapter$ViewHolder_ViewBinding<T extends SingleOptionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SingleOptionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivOptionImage = Utils.findRequiredViewAsType(source, R.id.iv_option_image, "field 'ivOptionImage'", ImageView.class);
    target.wvOptionContent = Utils.findRequiredViewAsType(source, R.id.wv_option_content, "field 'wvOptionContent'", MyWebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOptionImage = null;
    target.wvOptionContent = null;

    this.target = null;
  }
}
