/*
 * Connects a QuestionInfoActivity to its layout: five views are found by id under source and
 * stored on the target, and the back and collection views get debouncing click listeners that
 * forward to target.onViewClicked. unbind() clears the fields, removes both listeners and nulls
 * target, so a second call throws IllegalStateException.
 */
package taldevex.taldevex.Test.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.TitleBar;

public class QuestionInfoActivity_ViewBinding<T extends QuestionInfoActivity> implements Unbinder {
  protected T target;

  private View ivBackViewRef;

  /**
   * Held only so unbind() can remove the listener from this view, as ivBackViewRef does for the
   * back view.
   */
  private View ivCollectionViewRef;

  @UiThread
  public QuestionInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    ivCollectionViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vpQuestion = Utils.findRequiredViewAsType(source, R.id.vp_question, "field 'vpQuestion'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvCenter = null;
    target.ivCollection = null;
    target.vpQuestion = null;
    target.title = null;

    // Removing the listeners drops their captured reference to target, so the views no longer keep
    // the activity reachable.
    ivBackViewRef.setOnClickListener(null);
    ivBackViewRef = null;
    ivCollectionViewRef.setOnClickListener(null);
    ivCollectionViewRef = null;

    this.target = null;
  }
}
