/*
 * Binds the five view fields of a MeTestViewHolder test-collection row to views found by id under
 * the row's root view. Each lookup checks the view's class and fails if the id is missing. unbind
 * then nulls every field and the held target, so the holder keeps no views.
 */
package taldevex.taldevex.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class MeCollectionAdapter$MeTestViewHolder_ViewBinding<T extends MeCollectionAdapter.MeTestViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MeCollectionAdapter$MeTestViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitleCollection = Utils.findRequiredViewAsType(source, R.id.tv_title_collection, "field 'tvTitleCollection'", TextView.class);
    target.tvTimeCollection = Utils.findRequiredViewAsType(source, R.id.tv_time_collection, "field 'tvTimeCollection'", TextView.class);
    target.tvPriceCollection = Utils.findRequiredViewAsType(source, R.id.tv_price_collection, "field 'tvPriceCollection'", TextView.class);
    target.rlTestFavorites = Utils.findRequiredViewAsType(source, R.id.rl_test_favorites, "field 'rlTestFavorites'", RelativeLayout.class);
    target.tvCancelCollection = Utils.findRequiredViewAsType(source, R.id.tv_cancel_collection, "field 'tvCancelCollection'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; after the first one the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleCollection = null;
    target.tvTimeCollection = null;
    target.tvPriceCollection = null;
    target.rlTestFavorites = null;
    target.tvCancelCollection = null;

    // Clearing the target last is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
