/*
 * Connects a QuestionDetailFragment to its inflated layout. The constructor finds each required
 * view by id, casts it into the matching fragment field, and attaches click listeners to the
 * collapse and note-edit icons that forward to onViewClicked. unbind sets those fields to null,
 * detaches the two listeners, and may run only once per binding.
 */
package taldevex.taldevex.Test.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.PullView;

public class QuestionDetailFragment_ViewBinding<T extends QuestionDetailFragment> implements Unbinder {
  protected T target;

  /**
   * The two icon views are kept here so unbind can remove their click listeners after the target's
   * fields have been cleared.
   */
  private View view2131296878;

  private View view2131296872;

  @UiThread
  public QuestionDetailFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field when the id is absent from the layout
    // or the view has another type.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.wvQuestion = Utils.findRequiredViewAsType(source, R.id.wv_question, "field 'wvQuestion'", WebView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'tvYourAnswer'", TextView.class);
    target.textYourAnswer = Utils.findRequiredViewAsType(source, R.id.text_your_answer, "field 'textYourAnswer'", TextView.class);
    // The raw view is fetched first and cast afterwards, because that same view is also needed to
    // attach the listener and to be stored for unbind.
    view = Utils.findRequiredView(source, R.id.iv_packup, "field 'ivPackup' and method 'onViewClicked'");
    target.ivPackup = Utils.castView(view, R.id.iv_packup, "field 'ivPackup'", ImageView.class);
    view2131296878 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvParsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'tvParsing'", TextView.class);
    target.tvTestPoint = Utils.findRequiredViewAsType(source, R.id.tv_test_point, "field 'tvTestPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_note_edit_parsing, "field 'ivNoteEdit' and method 'onViewClicked'");
    target.ivNoteEdit = Utils.castView(view, R.id.iv_note_edit_parsing, "field 'ivNoteEdit'", ImageView.class);
    view2131296872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.pullView = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullView.class);
    target.ll_parsing = Utils.findRequiredViewAsType(source, R.id.layout_parsing1, "field 'll_parsing'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so an unbind during this one sees it as already
    // done.
    this.target = null;

    target.tvNumber = null;
    target.wvQuestion = null;
    target.llOptions = null;
    target.tvCorrectAnswer = null;
    target.tvYourAnswer = null;
    target.textYourAnswer = null;
    target.ivPackup = null;
    target.tvParsing = null;
    target.tvTestPoint = null;
    target.ivNoteEdit = null;
    target.etNote = null;
    target.pullView = null;
    target.ll_parsing = null;

    // Removing the listeners stops the icon views from holding a reference to the fragment.
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296872.setOnClickListener(null);
    view2131296872 = null;
  }
}
