/*
 * Binds the activity's header controls, a CircleImageView, two labels, two ListViews and a
 * MyScrollView to its fields. ivBack and tvRight both send their debounced clicks to the same
 * onViewClicked(View), which must tell them apart by the passed view's id. unbind reverses this in
 * three steps: it nulls the fields, removes the listeners from the two saved views, then clears
 * target.
 */
package taldevex.taldevex.Activity.MePage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.CircleImageView;
import taldevex.taldevex.View.MyScrollView;

public class AssociatorActivity_ViewBinding<T extends AssociatorActivity> implements Unbinder {
  protected T target;

  private View ivBackView;

  /**
   * Held only so unbind can clear this view's click listener. The local view variable is reused
   * for each clickable lookup.
   */
  private View tvRightView;

  @UiThread
  public AssociatorActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Reassigning view here is harmless because ivBackView already holds the previous one.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType throws if the layout puts a view of another type under these ids,
    // including the custom CircleImageView and MyScrollView.
    target.ivAssociator = Utils.findRequiredViewAsType(source, R.id.iv_associator, "field 'ivAssociator'", CircleImageView.class);
    target.tvNameAssociator = Utils.findRequiredViewAsType(source, R.id.tv_name_associator, "field 'tvNameAssociator'", TextView.class);
    target.tvTimeName = Utils.findRequiredViewAsType(source, R.id.tv_time_name, "field 'tvTimeName'", TextView.class);
    target.lvAsociator = Utils.findRequiredViewAsType(source, R.id.lv_asociator, "field 'lvAsociator'", ListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    target.lvNoAsociator = Utils.findRequiredViewAsType(source, R.id.lv_no_asociator, "field 'lvNoAsociator'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivAssociator = null;
    target.tvNameAssociator = null;
    target.tvTimeName = null;
    target.lvAsociator = null;
    target.scrollView = null;
    target.lvNoAsociator = null;

    // Listeners are detached through the saved views, because the target's fields were nulled
    // above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;

    this.target = null;
  }
}
