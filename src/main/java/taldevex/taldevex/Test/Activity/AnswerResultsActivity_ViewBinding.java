/*
 * Does the same ButterKnife binding for AnswerResultsActivity, whose layout adds a score and
 * timing summary to the shared results screen. The constructor looks up each required view under
 * source, casts it and stores it in the matching target field. The ivBack, tvAllParsing,
 * tvErrorParsing and tvTijiaoCorrection views are also given a debouncing listener that calls
 * onClicView, and each is kept in a private field. unbind clears all twenty bound fields, removes
 * those four listeners and then nulls target, which makes any later unbind call fail.
 */
package taldevex.taldevex.Test.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.ResultsStepView;

public class AnswerResultsActivity_ViewBinding<T extends AnswerResultsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind relies on that to reject a second
   * call.
   */
  protected T target;

  /**
   * Remembers the ivBack view so unbind can take its listener off; the three fields below play the
   * same role for the other clickable views.
   */
  private View view2131296802;

  private View view2131297442;

  private View view2131297510;

  private View view2131297651;

  @UiThread
  public AnswerResultsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched once as View and cast afterwards, so the same object is both
    // stored in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClicView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296802 = view;
    // Each click on the four views goes to the single onClicView handler, and repeated clicks
    // arriving too fast after a handled one are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicView(p0);
      }
    });
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.ivAnotherDo = Utils.findRequiredViewAsType(source, R.id.iv_another_do, "field 'ivAnotherDo'", ImageView.class);
    target.ivPauseStart = Utils.findRequiredViewAsType(source, R.id.iv_pause_start, "field 'ivPauseStart'", ImageView.class);
    target.tvResultsName = Utils.findRequiredViewAsType(source, R.id.tv_results_name, "field 'tvResultsName'", TextView.class);
    // progressRound must be a ResultsStepView in the layout; castView fails if the view at that id
    // is of any other class.
    target.progressRound = Utils.findRequiredViewAsType(source, R.id.progress_round, "field 'progressRound'", ResultsStepView.class);
    target.tvGetScroe = Utils.findRequiredViewAsType(source, R.id.tv_get_scroe, "field 'tvGetScroe'", TextView.class);
    target.tvDisplayTotalScroe = Utils.findRequiredViewAsType(source, R.id.tv_display_total_scroe, "field 'tvDisplayTotalScroe'", TextView.class);
    target.tvPoticNumber = Utils.findRequiredViewAsType(source, R.id.tv_potic_number, "field 'tvPoticNumber'", TextView.class);
    target.tvSubjectiveNumber = Utils.findRequiredViewAsType(source, R.id.tv_subjective_number, "field 'tvSubjectiveNumber'", TextView.class);
    target.tvAnswerTime = Utils.findRequiredViewAsType(source, R.id.tv_answer_time, "field 'tvAnswerTime'", TextView.class);
    target.tvVolumeTime = Utils.findRequiredViewAsType(source, R.id.tv_volume_time, "field 'tvVolumeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_parsing, "field 'tvAllParsing' and method 'onClicView'");
    target.tvAllParsing = Utils.castView(view, R.id.tv_all_parsing, "field 'tvAllParsing'", TextView.class);
    view2131297442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_error_parsing, "field 'tvErrorParsing' and method 'onClicView'");
    target.tvErrorParsing = Utils.castView(view, R.id.tv_error_parsing, "field 'tvErrorParsing'", TextView.class);
    view2131297510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicView(p0);
      }
    });
    target.llAnswerResultsTopic = Utils.findRequiredViewAsType(source, R.id.ll_answer_results_topic, "field 'llAnswerResultsTopic'", LinearLayout.class);
    // view_ is kept as a plain View without a cast, so any view type at that id is accepted.
    target.view_ = Utils.findRequiredView(source, R.id.view_, "field 'view_'");
    target.llAnswerResults = Utils.findRequiredViewAsType(source, R.id.ll_answer_results, "field 'llAnswerResults'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tijiao_correction, "field 'tvTijiaoCorrection' and method 'onClicView'");
    target.tvTijiaoCorrection = Utils.castView(view, R.id.tv_tijiao_correction, "field 'tvTijiaoCorrection'", TextView.class);
    view2131297651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicView(p0);
      }
    });
    target.etErrorCorrection = Utils.findRequiredViewAsType(source, R.id.et_error_correction, "field 'etErrorCorrection'", EditText.class);
    target.rlEditCorrection = Utils.findRequiredViewAsType(source, R.id.rl_edit_correction, "field 'rlEditCorrection'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null check is what stops a repeated unbind; without it the listener removal below would
    // throw a NullPointerException on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTiming = null;
    target.ivAnotherDo = null;
    target.ivPauseStart = null;
    target.tvResultsName = null;
    target.progressRound = null;
    target.tvGetScroe = null;
    target.tvDisplayTotalScroe = null;
    target.tvPoticNumber = null;
    target.tvSubjectiveNumber = null;
    target.tvAnswerTime = null;
    target.tvVolumeTime = null;
    target.tvAllParsing = null;
    target.tvErrorParsing = null;
    target.llAnswerResultsTopic = null;
    target.view_ = null;
    target.llAnswerResults = null;
    target.tvTijiaoCorrection = null;
    target.etErrorCorrection = null;
    target.rlEditCorrection = null;

    // The listeners hold target through their closures, so they are detached before the view
    // references go.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;
    view2131297510.setOnClickListener(null);
    view2131297510 = null;
    view2131297651.setOnClickListener(null);
    view2131297651 = null;

    // Clearing target last leaves the object in the state the guard above checks for.
    this.target = null;
  }
}
