/*
 * Connects a PractiseActivity to its layout. The constructor looks up ten views by id under source
 * and stores them on the target. The collection, back, another-do, pause/start and sheet-submit
 * views get debouncing click listeners that all call target.onViewClicked with the view clicked.
 * unbind() clears the target's view fields, detaches those five listeners and finally nulls
 * target, so it can succeed only once per binding.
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

public class PractiseActivity_ViewBinding<T extends PractiseActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), which uses the null to reject a second call.
   */
  protected T target;

  /**
   * Remembered only so unbind() can remove its listener; the four other ViewRef fields work the
   * same way.
   */
  private View tvCollectionViewRef;

  private View ivBackViewRef;

  private View ivAnotherDoViewRef;

  private View ivPauseStartViewRef;

  private View ivSheetSubmitViewRef;

  @UiThread
  public PractiseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'onViewClicked'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    tvCollectionViewRef = view;
    // Debounced, so a rapid double tap on a view produces one onViewClicked call, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are fetched and cast in one step and need no ViewRef, since
    // there is no listener to remove later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_another_do, "field 'ivAnotherDo' and method 'onViewClicked'");
    target.ivAnotherDo = Utils.castView(view, R.id.iv_another_do, "field 'ivAnotherDo'", ImageView.class);
    ivAnotherDoViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pause_start, "field 'ivPauseStart' and method 'onViewClicked'");
    target.ivPauseStart = Utils.castView(view, R.id.iv_pause_start, "field 'ivPauseStart'", ImageView.class);
    ivPauseStartViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tv_question_count, "field 'tvQuestionCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_sheet_submit, "field 'ivSheetSubmit' and method 'onViewClicked'");
    target.ivSheetSubmit = Utils.castView(view, R.id.iv_sheet_submit, "field 'ivSheetSubmit'", ImageView.class);
    ivSheetSubmitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() stops here instead of dereferencing the ViewRef fields already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCollection = null;
    target.title = null;
    target.vpContent = null;
    target.ivBack = null;
    target.ivAnotherDo = null;
    target.tvTiming = null;
    target.ivPauseStart = null;
    target.tvCurrentNum = null;
    target.tvQuestionCount = null;
    target.ivSheetSubmit = null;

    // The listeners capture target, so detaching them keeps a view that is still referenced
    // elsewhere from holding the activity.
    tvCollectionViewRef.setOnClickListener(null);
    tvCollectionViewRef = null;
    ivBackViewRef.setOnClickListener(null);
    ivBackViewRef = null;
    ivAnotherDoViewRef.setOnClickListener(null);
    ivAnotherDoViewRef = null;
    ivPauseStartViewRef.setOnClickListener(null);
    ivPauseStartViewRef = null;
    ivSheetSubmitViewRef.setOnClickListener(null);
    ivSheetSubmitViewRef = null;

    this.target = null;
  }
}
