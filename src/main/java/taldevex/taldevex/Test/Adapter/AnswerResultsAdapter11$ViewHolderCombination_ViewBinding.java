/*
 * Binds the views of one combination row to the fields of an
 * AnswerResultsAdapter11.ViewHolderCombination and later releases them. The constructor looks up
 * each view by id in the inflated row and stores it in the matching holder field. unbind() sets
 * every one of those fields back to null and forgets the holder, so it can run only once per
 * binding. The holder's own constructor triggers the binding through ButterKnife.bind. This class
 * must stay in the holder's package because it writes the holder's package-private fields
 * directly.
 */
package taldevex.taldevex.Test.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taldevex.taldevex.R;
import taldevex.taldevex.View.NoScrollListView;

   /**
    * Works with any holder type T that is a ViewHolderCombination, and implements Unbinder so the
    * caller can release the views through that interface.
    */
   public class AnswerResultsAdapter11$ViewHolderCombination_ViewBinding<T extends AnswerResultsAdapter11.ViewHolderCombination> implements Unbinder {
    /**
     * The holder whose fields were filled. It is non-null from construction until unbind() runs;
     * unbind() uses null here to detect a second call.
     */
    protected T target;

    /**
     * Must run on the UI thread, with source being the row root that contains every listed id. The
     * order of the lookups does not matter because each one only reads from source and writes one
     * field.
     */
    @UiThread
    public AnswerResultsAdapter11$ViewHolderCombination_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing from source or
        // the view found is not the given class, so the whole bind stops at the first missing
        // view.
        target.tvNumberResults = Utils.findRequiredViewAsType(source, R.id.tv_number_results, "field 'tvNumberResults'", TextView.class);
        target.wvQuestionResults = Utils.findRequiredViewAsType(source, R.id.wv_question_results, "field 'wvQuestionResults'", WebView.class);
        target.lvOptionsResults = Utils.findRequiredViewAsType(source, R.id.lv_options_results, "field 'lvOptionsResults'", NoScrollListView.class);
        target.llOptionsResults = Utils.findRequiredViewAsType(source, R.id.ll_options_results, "field 'llOptionsResults'", LinearLayout.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'tvTitleNum'", TextView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.layoutParsingXuanze = Utils.findRequiredViewAsType(source, R.id.layout_parsing_xuanze, "field 'layoutParsingXuanze'", LinearLayout.class);
        target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
        target.tvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'tvYourAnswer'", TextView.class);
        // The id tv_parsing is bound as a TextView into the field wvParsing. The field name does
        // not decide the type; the class argument does, and it has to match the holder field's
        // declared type.
        target.wvParsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'wvParsing'", TextView.class);
        target.tvTestPoint = Utils.findRequiredViewAsType(source, R.id.tv_test_point, "field 'tvTestPoint'", TextView.class);
        target.ivPackupParsing = Utils.findRequiredViewAsType(source, R.id.iv_packup_parsing, "field 'ivPackupParsing'", ImageView.class);
        target.ivPackup = Utils.findRequiredViewAsType(source, R.id.iv_packup, "field 'ivPackup'", ImageView.class);
        target.llParsingShouqi = Utils.findRequiredViewAsType(source, R.id.ll_parsing_shouqi, "field 'llParsingShouqi'", LinearLayout.class);
        target.ivNoteEditParsing = Utils.findRequiredViewAsType(source, R.id.iv_note_edit_parsing, "field 'ivNoteEditParsing'", ImageView.class);
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
        target.tvYourAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.tv_your_answer_blanks, "field 'tvYourAnswerBlanks'", TextView.class);
        target.etYourAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.et_your_answer_blanks, "field 'etYourAnswerBlanks'", EditText.class);
        target.ivCorrectBlanks = Utils.findRequiredViewAsType(source, R.id.iv_correct_blanks, "field 'ivCorrectBlanks'", ImageView.class);
        target.tvCorrectAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer_blanks, "field 'tvCorrectAnswerBlanks'", TextView.class);
        target.llScoreAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.ll_score_answer_blanks, "field 'llScoreAnswerBlanks'", LinearLayout.class);
        target.tvScoreAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.tv_score_answer_blanks, "field 'tvScoreAnswerBlanks'", TextView.class);
        target.wvParsingAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.wv_parsing_answer_blanks, "field 'wvParsingAnswerBlanks'", TextView.class);
        target.tvTestAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.tv_test_answer_blanks, "field 'tvTestAnswerBlanks'", TextView.class);
        target.layoutParsingBlanks = Utils.findRequiredViewAsType(source, R.id.layout_parsing_blanks, "field 'layoutParsingBlanks'", LinearLayout.class);
        target.ivNoteEditBlanks = Utils.findRequiredViewAsType(source, R.id.iv_note_edit_blanks, "field 'ivNoteEditBlanks'", ImageView.class);
        target.llParsingBlanksShouqi = Utils.findRequiredViewAsType(source, R.id.ll_parsing_blanks_shouqi, "field 'llParsingBlanksShouqi'", LinearLayout.class);
        target.etNoteBlanks_ = Utils.findRequiredViewAsType(source, R.id.et_note_blanks_, "field 'etNoteBlanks_'", EditText.class);
        target.ivPackupBlanks = Utils.findRequiredViewAsType(source, R.id.iv_packup_blanks, "field 'ivPackupBlanks'", ImageView.class);
        target.layoutParsingProgress_ = Utils.findRequiredViewAsType(source, R.id.layout_parsing_progress_, "field 'layoutParsingProgress_'", LinearLayout.class);
        target.tvYourAnswerProgress = Utils.findRequiredViewAsType(source, R.id.tv_your_answer_progress, "field 'tvYourAnswerProgress'", TextView.class);
        target.llProgressCount = Utils.findRequiredViewAsType(source, R.id.ll_progress_count, "field 'llProgressCount'", LinearLayout.class);
        target.ivNoteEditProgress = Utils.findRequiredViewAsType(source, R.id.iv_note_edit_progress, "field 'ivNoteEditProgress'", ImageView.class);
        target.etNoteProgress = Utils.findRequiredViewAsType(source, R.id.et_note_progress, "field 'etNoteProgress'", EditText.class);
        target.ivPackupProgress = Utils.findRequiredViewAsType(source, R.id.iv_packup_progress, "field 'ivPackupProgress'", ImageView.class);
    }

    /**
     * Subclasses that override this must call super, or the holder keeps its view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() reaches here with target already null and throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNumberResults = null;
        target.wvQuestionResults = null;
        target.lvOptionsResults = null;
        target.llOptionsResults = null;
        target.llTitle = null;
        target.tvTitleNum = null;
        target.tvTitleName = null;
        target.layoutParsingXuanze = null;
        target.tvCorrectAnswer = null;
        target.tvYourAnswer = null;
        target.wvParsing = null;
        target.tvTestPoint = null;
        target.ivPackupParsing = null;
        target.ivPackup = null;
        target.llParsingShouqi = null;
        target.ivNoteEditParsing = null;
        target.etNote = null;
        target.tvYourAnswerBlanks = null;
        target.etYourAnswerBlanks = null;
        target.ivCorrectBlanks = null;
        target.tvCorrectAnswerBlanks = null;
        target.llScoreAnswerBlanks = null;
        target.tvScoreAnswerBlanks = null;
        target.wvParsingAnswerBlanks = null;
        target.tvTestAnswerBlanks = null;
        target.layoutParsingBlanks = null;
        target.ivNoteEditBlanks = null;
        target.llParsingBlanksShouqi = null;
        target.etNoteBlanks_ = null;
        target.ivPackupBlanks = null;
        target.layoutParsingProgress_ = null;
        target.tvYourAnswerProgress = null;
        target.llProgressCount = null;
        target.ivNoteEditProgress = null;
        target.etNoteProgress = null;
        target.ivPackupProgress = null;

        // Clearing the reference after the fields makes any further unbind() fail at the check
        // above.
        this.target = null;
    }
}
