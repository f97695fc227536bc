/*
 * Fills the image, title and info views of an AssociatorHolder from one item_associator row and
 * clears them again in unbind. Each lookup throws when the holder is built if its id is missing
 * from the row or its view has another type, so a layout change fails on the first row shown.
 */
package taldevex.taldevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class AssociatorAdapter$AssociatorHolder_ViewBinding<T extends AssociatorAdapter.AssociatorHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AssociatorAdapter$AssociatorHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivAssociatorItem = Utils.findRequiredViewAsType(source, R.id.iv_associator_item, "field 'ivAssociatorItem'", ImageView.class);
    target.tvAssociatorTitle = Utils.findRequiredViewAsType(source, R.id.tv_associator_title, "field 'tvAssociatorTitle'", TextView.class);
    target.tvAssociatorInfo = Utils.findRequiredViewAsType(source, R.id.tv_associator_info, "field 'tvAssociatorInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once per binding; a second call throws because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAssociatorItem = null;
    target.tvAssociatorTitle = null;
    target.tvAssociatorInfo = null;

    this.target = null;
  }
}
