/*
 * Binds the three views of an option-proportion row into a ViewHolderOptions and later clears them
 * again. The constructor looks up each view by id under the given row root and casts it to the
 * field's type. unbind nulls those fields and the stored target, so each binding can be released
 * only once.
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
import taldevex.taldevex.Test.View.OptionsProPortionProgressView;

public class OptionsProportionAdapter$ViewHolderOptions_ViewBinding<T extends OptionsProportionAdapter.ViewHolderOptions> implements Unbinder {
  protected T target;

  @UiThread
  public OptionsProportionAdapter$ViewHolderOptions_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name only labels the error that is raised when the id is absent under
    // source or belongs to a view of another type.
    target.ivOptionProportion = Utils.findRequiredViewAsType(source, R.id.iv_option_proportion, "field 'ivOptionProportion'", ImageView.class);
    target.progressProportion = Utils.findRequiredViewAsType(source, R.id.progress_proportion, "field 'progressProportion'", OptionsProPortionProgressView.class);
    target.tvOptionProportion = Utils.findRequiredViewAsType(source, R.id.tv_option_proportion, "field 'tvOptionProportion'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOptionProportion = null;
    target.progressProportion = null;
    target.tvOptionProportion = null;

    this.target = null;
  }
}
