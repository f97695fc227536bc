/*
 * Fills and clears the three view fields of an LvTestHotAdapter row holder. The constructor looks
 * up each view by id in the row view with ButterKnife's required lookup, which throws if a view is
 * missing or of another type. unbind nulls the fields and throws if it is called a second time.
 */
package taldevex.taldevex.Test.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class LvTestHotAdapter$ViewHolder_ViewBinding<T extends LvTestHotAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LvTestHotAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTestText = Utils.findRequiredViewAsType(source, R.id.tv_test_text, "field 'tvTestText'", TextView.class);
    target.ivTestImage = Utils.findRequiredViewAsType(source, R.id.iv_test_image, "field 'ivTestImage'", ImageView.class);
    target.tvTestName = Utils.findRequiredViewAsType(source, R.id.tv_test_name, "field 'tvTestName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTestText = null;
    target.ivTestImage = null;
    target.tvTestName = null;

    this.target = null;
  }
}
