/*
 * Uses ButterKnife helpers to find the detail screen's views by id in the source view and store
 * them in the target fragment's fields. Clicks on the back and share icons are routed to
 * target.onViewClicked. unbind reverses this: it nulls the fields, detaches both click listeners
 * and drops the target, so a second call throws. Construction throws if the layout lacks any of
 * these ids or holds a view of the wrong type.
 */
package taldevex.taldevex.Test.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.TitleBar;

public class InfomationDetailFragment_ViewBinding<T extends InfomationDetailFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener, because target.ivBack has already been nulled by then.
   */
  private View ivBackViewRef;

  private View ivShareViewRef;

  @UiThread
  public InfomationDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field, then given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackViewRef = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself, so
    // a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCenter = null;
    target.ivShare = null;
    target.title = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.ivImage = null;
    target.tvContent = null;
    target.tvClass = null;

    ivBackViewRef.setOnClickListener(null);
    ivBackViewRef = null;
    ivShareViewRef.setOnClickListener(null);
    ivShareViewRef = null;

    this.target = null;
  }
}
