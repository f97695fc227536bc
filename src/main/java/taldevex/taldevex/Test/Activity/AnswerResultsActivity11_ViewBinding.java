/*
 * Uses ButterKnife to attach the views of AnswerResultsActivity11's layout to its fields and to
 * send clicks to its onClicView method. The constructor finds each required view under source,
 * casts it to the field's type and assigns it to target. Four of those views also get a debouncing
 * click listener, and each of those views is kept in a private field. unbind undoes this: it nulls
 * every bound field, detaches the four listeners and drops target, so it can succeed only once per
 * binding.
 */
package taldevex.taldevex.Test.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;

public class AnswerResultsActivity11_ViewBinding<T extends AnswerResultsActivity11> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind, which treats null here as proof that
   * unbinding already happened.
   */
  protected T target;

  /**
   * Holds the ivBack view so unbind can detach its listener; the next three fields do the same for
   * tvAllParsing, tvErrorParsing and tvTijiaoCorrection.
   */
  private View view2131296802;

  private View view2131297442;

  private View view2131297510;

  private View view2131297651;

  @UiThread
  public AnswerResultsActivity11_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that fills a field and also takes a click is fetched once as a plain View and then
    // cast, so one reference serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClicView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296802 = view;
    // The debouncing listener ignores a click that follows too quickly after one it has just
    // handled. All four clickable views share onClicView, which can tell them apart only by the
    // View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicView(p0);
      }
    });
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tv_timing, "field 'tvTiming'", TextView.class);
    target.ivAnotherDo = Utils.findRequiredViewAsType(source, R.id.iv_another_do, "field 'ivAnotherDo'", ImageView.class);
    target.ivPauseStart = Utils.findRequiredViewAsType(source, R.id.iv_pause_start, "field 'ivPauseStart'", ImageView.class);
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
    // view_ is bound as a plain View, so no cast or type check is made for it.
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
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call stops here with an exception instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvTiming = null;
    target.ivAnotherDo = null;
    target.ivPauseStart = null;
    target.tvAllParsing = null;
    target.tvErrorParsing = null;
    target.llAnswerResultsTopic = null;
    target.view_ = null;
    target.llAnswerResults = null;
    target.tvTijiaoCorrection = null;
    target.etErrorCorrection = null;
    target.rlEditCorrection = null;
    target.lv = null;

    // Listeners are removed before the references are dropped, because each listener captures
    // target and would otherwise keep the activity reachable from its views.
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;
    view2131297510.setOnClickListener(null);
    view2131297510 = null;
    view2131297651.setOnClickListener(null);
    view2131297651 = null;

    this.target = null;
  }
}
