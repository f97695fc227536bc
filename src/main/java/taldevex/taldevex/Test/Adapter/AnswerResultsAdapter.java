/*
 * Builds each row of a scrolling results list from a list of QuestionBean objects, in one of two
 * modes chosen by the showResult string passed to the constructor. getView inflates or reuses a
 * combination_view row, works out whether the row starts a new run of question type and so shows a
 * numbered section title, and loads the question HTML into a WebView. It then fills one panel:
 * uncertainItem for types 1, 2, 3 and 5, bigQuestion for types 6 and 7, or ProgressDisplay when
 * the mode is optionRate. The helpers write through the holder that getViewAll stores in the
 * viewHolderCombination field, so they only work after getViewAll has set it for the same row.
 * setParsing and setRemov change the shared list in place.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.AnswerResultsActivity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.MyWebViewClient;

public class AnswerResultsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced by a new SingleOptionAdapter each time an option row is filled; only the latest one
     * is kept.
     */
    private SingleOptionAdapter adapter;
    /**
     * Holder of the row currently being filled. getViewAll sets it from the row's tag before
     * calling any helper, and every helper writes through it, so it is valid only during a single
     * getView call.
     */
    private ViewHolderCombination viewHolderCombination;
    /**
     * Held by reference, not copied, so setParsing and setRemov change the caller's list as well,
     * and getCount always reads the current size.
     */
    private List<QuestionBean> questionEntities;
    /**
     * Type of the question above the row being rendered, worked out again on each getView call and
     * compared with that row to decide whether a section title appears.
     */
    private volatile int itemViewTypeName = 0;//判断是否是同一道大题  用于显示标题
    /**
     * Counts the sections up to the row being rendered. It is used as the number printed next to
     * each title.
     */
    private volatile int itemPosition = 0;//所有题的显示题量
    /**
     * Put before every question's HTML before loading, so paragraphs in the WebView render at
     * 15px.
     */
    public String CSS_STYLE = "<style>p {font-size:15px;}</style>";
    /**
     * Only the exact value optionRate selects the option-ratio panel. Any other string, including
     * this default, selects the answer-detail panels. The constructor always overwrites the
     * default.
     */
    private String showResult = "showResult";//判断是显示答题详情 还是显示选项比率

    /**
     * The context is kept only to inflate rows and to create the per-row option adapters.
     */
    public AnswerResultsAdapter(AnswerResultsActivity context, List<QuestionBean> questionEntities, String showResult) {
        this.context = context;
        this.showResult = showResult;
        this.questionEntities = questionEntities;
    }

    @Override
    public int getCount() {
        return questionEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        return itemTypeSingle(position, view, viewGroup);
    }

    private View itemTypeSingle(int position, View view, ViewGroup viewGroup) {
        return getViewAll(position, view);
    }

    @NonNull
    private View getViewAll(final int position, View view) {
        int qstType;
        // A new row is inflated only when no recycled view is given. Its holder is stored as the
        // tag so that a later reuse skips the lookups. Because rows are reused, each widget below
        // has to be set for every position, in both branches of each choice, or it keeps the
        // previous row's state.
        if (view == null) {
            view = View.inflate(context, R.layout.combination_view, null);
            viewHolderCombination = new ViewHolderCombination(view);
            view.setTag(viewHolderCombination);
        }


        viewHolderCombination = (ViewHolderCombination) view.getTag();
        qstType = questionEntities.get(position).getQstType();
        // Taken from the rows above this one, whichever rows were rendered before it.
        itemViewTypeName = 0;
        itemPosition = 0;
        // Scanning again from the first question each time makes the result independent of scroll
        // order, at the cost of one step per earlier row. Example: with types 1,1,2,2,6, position
        // 3 scans types 1,1,2 and ends with itemViewTypeName 2 and itemPosition 2. Its own type 2
        // matches, so no title is shown.
        for (int i = 0; i < position; i++) {
            if (itemViewTypeName != questionEntities.get(i).getQstType()) {
                itemViewTypeName = questionEntities.get(i).getQstType();
                itemPosition++;
            }
        }
        // In the same list, position 2 ends its scan at type 1 with a count of 1. Its type 2
        // differs, so the title shows with number 2. Position 0 always gets a title unless its
        // type is 0, since the scan starts from 0.
        if (itemViewTypeName != qstType) {//和上一题的题型做对比，不同显示标题，相同隐藏掉
            itemViewTypeName = qstType;
            itemPosition++;
            viewHolderCombination.llTitle.setVisibility(View.VISIBLE);
            String title = questionEntities.get(position).getTitle();
            viewHolderCombination.tvTitleName.setText(title);
            viewHolderCombination.tvTitleNum.setText(String.valueOf(itemPosition));
        } else {
            viewHolderCombination.llTitle.setVisibility(View.GONE);
        }


        // JavaScript is turned on and a new MyWebViewClient is attached on each bind, reused rows
        // included.
        WebSettings setting = viewHolderCombination.wvQuestionResults.getSettings();
        setting.setJavaScriptEnabled(true);
        viewHolderCombination.wvQuestionResults.setWebViewClient(new MyWebViewClient(viewHolderCombination.wvQuestionResults));
        // Colour 0 is fully transparent, and setting the background alpha to 0 clears what
        // remains, so the row's own background shows behind the question text.
        viewHolderCombination.wvQuestionResults.setBackgroundColor(0);
        viewHolderCombination.wvQuestionResults.getBackground().setAlpha(0);
        // The question content is wrapped in a paragraph after the style tag. The fixed base URL
        // lets relative links or images in the content resolve against that host. The final null
        // means no history URL.
        viewHolderCombination.wvQuestionResults.loadDataWithBaseURL("https://www.quizhost.example",
                CSS_STYLE + "<p>" + questionEntities.get(position).getQstContent() + "</p>",
                "text/html", "utf-8", null);

        // Positions start at zero, so position 0 shows 1.) and position 9 shows 10.).
        viewHolderCombination.tvNumberResults.setText(String.valueOf(position + 1 + ".)"));
        final QuestionBean questionBean = questionEntities.get(position);

        Log.i("TAG", "showResult==" + showResult);
        // In detail mode, other type values set up no panel at all.
        if (!showResult.equals("optionRate")) {
            //带选项的题型
            if (qstType == 1 || qstType == 2 ||
                    qstType == 3 || qstType == 5) {
                uncertainItem(position, questionBean);
            } else if (qstType == 7 || qstType == 6) {//大题
                bigQuestion(position, qstType);
            }
        } else {
            // In ratio mode every question type uses this panel, whatever its qstType.
            viewHolderCombination.layoutParsingProgress_.setVisibility(View.VISIBLE);
            ProgressDisplay(position, questionBean);
        }

        return view;
    }

    //选项比率的显示
    private void ProgressDisplay(final int position, QuestionBean questionBean) {
        // Fills the ratio panel with the correct answer, the user's answer with a right or wrong
        // mark, the note, and one ratio view per option.
        String correctAnswer = questionEntities.get(position).getIsAsr();//正确答案

        String yourAnswer = questionEntities.get(position).getUserAnswer();//你的答案

        viewHolderCombination.tvCorrectAnswerBlanks.setText(correctAnswer);//设置正确答案

        if (TextUtils.isEmpty(yourAnswer) && (!"null".equals("null"))) {
            viewHolderCombination.tvYourAnswerProgress.setText("");
        } else {
            // TextUtils.equals compares by content and accepts nulls, so two null answers count as
            // equal and get the check mark. Example: correct answer AB with user answer AB shows
            // the check; user answer A shows the cross. The icon goes in the right-hand drawable
            // slot, and passing 0 clears the other slots.
            if (TextUtils.equals(correctAnswer, yourAnswer)) {
                viewHolderCombination.tvYourAnswerProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
            } else {
                viewHolderCombination.tvYourAnswerProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
            }

            viewHolderCombination.tvYourAnswerProgress.setText(yourAnswer);//设置你的答案
        }

        //有笔记时显示笔记
        if (questionEntities.get(position).getNoteContent() != null) {
            // The note is reset to empty when the question has none, so a reused row does not show
            // another question's note.
            viewHolderCombination.etNoteProgress.setText(questionEntities.get(position).getNoteContent());
        } else {
            viewHolderCombination.etNoteProgress.setText("");
        }


        // OptionsProportionAdapter is used only to make views. Its getView is called with no
        // convertView and no parent, so each option gets a new view.
        OptionsProportionAdapter baseOptionAdapter = new OptionsProportionAdapter(context, questionBean);
        //复用的条目先清掉旧的选项
        viewHolderCombination.llProgressCount.removeAllViews();
        // Runs once per option of this question; an empty option list leaves the container empty.
        for (int i = 0; i < questionBean.getOptions().size(); i++) {
            viewHolderCombination.llProgressCount.addView(baseOptionAdapter.getView(i, null, null));
        }

    }

    //大题
    private void bigQuestion(final int position, int qstType) {

        // Hiding the option panel and showing the blanks panel is needed because a reused row may
        // come from an option question.
        viewHolderCombination.layoutParsingXuanze.setVisibility(View.GONE);
        viewHolderCombination.layoutParsingBlanks.setVisibility(View.VISIBLE);
        viewHolderCombination.ivPackupBlanks.setVisibility(View.VISIBLE);

        viewHolderCombination.ivCorrectBlanks.setVisibility(View.GONE);//隐藏对错的图片
        // Only type 6 shows the score. Type 7 hides the score line, so a reused type 6 row does
        // not keep its value.
        if (qstType == 6) {//题型6显示分数
            viewHolderCombination.llScoreAnswerBlanks.setVisibility(View.VISIBLE);
            viewHolderCombination.tvScoreAnswerBlanks.setText(String.valueOf(questionEntities.get(position).getScore()));
        } else {
            viewHolderCombination.llScoreAnswerBlanks.setVisibility(View.GONE);
        }


        String correctAnswer = questionEntities.get(position).getIsAsr();//正确答案

        String yourAnswer = questionEntities.get(position).getUserAnswer();//你的答案

        viewHolderCombination.tvCorrectAnswerBlanks.setText(correctAnswer);//设置正确答案

        if (TextUtils.isEmpty(yourAnswer) && (!"null".equals("null"))) {
            viewHolderCombination.tvYourAnswerBlanks.setText("");
        } else {
            if (TextUtils.equals(correctAnswer, yourAnswer)) {
                viewHolderCombination.tvYourAnswerBlanks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
            } else {
                viewHolderCombination.tvYourAnswerBlanks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
            }

            viewHolderCombination.tvYourAnswerBlanks.setText(yourAnswer);//设置你的答案
        }


        // Html.fromHtml turns the analysis HTML into styled text, because this view is a TextView
        // rather than a WebView.
        viewHolderCombination.wvParsingAnswerBlanks.setText(Html.fromHtml((questionEntities.get(position).getQstAnalyze())));
        String pointName = questionEntities.get(position).getPointName();
        viewHolderCombination.tvTestAnswerBlanks.setText(pointName);

        //有笔记时显示笔记
        if (questionEntities.get(position).getNoteContent() != null) {
            viewHolderCombination.etNoteBlanks_.setText(questionEntities.get(position).getNoteContent());
        } else {
            viewHolderCombination.etNoteBlanks_.setText("");
        }
    }

    //带选项的题
    private void uncertainItem(final int position, QuestionBean questionBean) {
        // A new SingleOptionAdapter is made for each bind. As in ProgressDisplay, it only builds
        // new option views, which are added in order.
        adapter = new SingleOptionAdapter(context, questionBean);
        Log.e("TAG", "qstMiddleListBean.getOptionList().size()=" + questionEntities.get(position).getOptions().size());
        //复用的条目先清掉旧的选项
        viewHolderCombination.llOptionsResults.removeAllViews();
        for (int i1 = 0; i1 < questionEntities.get(position).getOptions().size(); i1++) {
            final View v = adapter.getView(i1, null, null);

            viewHolderCombination.llOptionsResults.addView(v);

        }

        //隐藏大题收起按钮，显示小题收起按钮
        viewHolderCombination.ivPackup.setVisibility(View.GONE);
        // Set together with the line above, so a row reused from a big question does not keep that
        // question's collapse button.
        viewHolderCombination.ivPackupParsing.setVisibility(View.VISIBLE);

        // Showing the option panel and hiding the blanks panel reverses what bigQuestion sets, so
        // either kind of row can be recycled into the other.
        viewHolderCombination.layoutParsingXuanze.setVisibility(View.VISIBLE);
        viewHolderCombination.layoutParsingBlanks.setVisibility(View.GONE);

        String correctAnswer = questionEntities.get(position).getIsAsr();

        String yourAnswer = questionEntities.get(position).getUserAnswer();


        viewHolderCombination.tvCorrectAnswer.setText(correctAnswer);

        if (TextUtils.isEmpty(yourAnswer) && (!"null".equals("null"))) {
            viewHolderCombination.tvYourAnswer.setText("");
        } else {
            if (TextUtils.equals(correctAnswer, yourAnswer)) {
                viewHolderCombination.tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
            } else {
                viewHolderCombination.tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
            }

            viewHolderCombination.tvYourAnswer.setText(yourAnswer);
        }

        viewHolderCombination.wvParsing.setText(Html.fromHtml((questionEntities.get(position).getQstAnalyze())));

        viewHolderCombination.tvTestPoint.setText(questionEntities.get(position).getPointName());

        //有笔记时显示笔记
        if (questionEntities.get(position).getNoteContent() != null) {
            viewHolderCombination.etNote.setText(questionEntities.get(position).getNoteContent());
        } else {
            viewHolderCombination.etNote.setText("");
        }
    }

    //替换数据集
    public void setParsing(List<QuestionBean> questionBeen) {
        // Copies into the held list instead of replacing it, so the caller's list changes too.
        // Passing that same list object leaves it empty, because it is cleared before the copy.
        // Neither this method nor setRemov notifies the list, so the rows change only once the
        // adapter is notified.
        questionEntities.clear();
        questionEntities.addAll(questionBeen);
        Log.i("TAG", "我要更新了。。。。。");
    }

    //清空数据集
    public void setRemov(){
        // After this, getCount returns 0.
        questionEntities.clear();
        Log.i("TAG", "我要更新了。。。。。");
    }

        /**
         * Holds the views of combination_view for three panels: option questions, big questions
         * and option ratios. ButterKnife fills the annotated fields through the binding class when
         * the constructor runs. Fields marked public can also be reached from outside this
         * package.
         */
        public static class ViewHolderCombination {
            @BindView(R.id.tv_number_results)
            TextView tvNumberResults;
            @BindView(R.id.wv_question_results)
            WebView wvQuestionResults;
            @BindView(R.id.ll_options_results)
            LinearLayout llOptionsResults;
            @BindView(R.id.wv_parsing_answer_blanks)
            TextView wvParsingAnswerBlanks;//大题解析的内容
            @BindView(R.id.ll_title)
            LinearLayout llTitle;
            @BindView(R.id.tv_title_num)
            TextView tvTitleNum;
            @BindView(R.id.tv_title_name)
            TextView tvTitleName;
            //选择
            @BindView(R.id.layout_parsing_xuanze)
            public LinearLayout layoutParsingXuanze;
            @BindView(R.id.tv_correct_answer)
            TextView tvCorrectAnswer;
            @BindView(R.id.tv_your_answer)
            TextView tvYourAnswer;
            @BindView(R.id.tv_parsing)
            TextView wvParsing;//小题解析的内容

            @BindView(R.id.tv_test_point)
            TextView tvTestPoint;//考点
            @BindView(R.id.iv_packup_parsing)
            public ImageView ivPackupParsing;//小题收起按钮
            @BindView(R.id.iv_packup)
            ImageView ivPackup;//大题的收起按钮
            @BindView(R.id.ll_parsing_shouqi)
            public LinearLayout llParsingShouqi;
            @BindView(R.id.iv_note_edit_parsing)
            public ImageView ivNoteEditParsing;//小题笔记编辑按钮
            @BindView(R.id.et_note)
            public EditText etNote;//小题的笔记
            //大题
            @BindView(R.id.tv_your_answer_blanks)
            TextView tvYourAnswerBlanks;
            @BindView(R.id.et_your_answer_blanks)
            EditText etYourAnswerBlanks;//大题你的答案

            @BindView(R.id.iv_correct_blanks)
            public ImageView ivCorrectBlanks;//大题回答正确或者错误的图片

            @BindView(R.id.tv_correct_answer_blanks)
            TextView tvCorrectAnswerBlanks;//大题正确答案

            @BindView(R.id.ll_score_answer_blanks)
            LinearLayout llScoreAnswerBlanks;//是否显示分数

            @BindView(R.id.tv_score_answer_blanks)
            TextView tvScoreAnswerBlanks;//获取的分数

            @BindView(R.id.tv_test_answer_blanks)
            TextView tvTestAnswerBlanks;//大题考点


            @BindView(R.id.layout_parsing_blanks)
            LinearLayout layoutParsingBlanks;//大题布局
            @BindView(R.id.iv_note_edit_blanks)
            public ImageView ivNoteEditBlanks;//大题笔记编辑按钮
            @BindView(R.id.ll_parsing_blanks_shouqi)
            public LinearLayout llParsingBlanksShouqi;//大题笔记编辑布局

            @BindView(R.id.et_note_blanks_)
            public EditText etNoteBlanks_;//大题题编辑的笔记
            @BindView(R.id.iv_packup_blanks)
            public ImageView ivPackupBlanks;//大题收起按钮


            @BindView(R.id.layout_parsing_progress_)
            LinearLayout layoutParsingProgress_;//选项比率界面
            @BindView(R.id.tv_your_answer_progress)
            TextView tvYourAnswerProgress;
            @BindView(R.id.ll_progress_count)
            LinearLayout llProgressCount;
            @BindView(R.id.iv_note_edit_progress)
            public ImageView ivNoteEditProgress;//选项比率界面的笔记编辑按钮
            @BindView(R.id.et_note_progress)
            public EditText etNoteProgress;//选项比率界面的笔记
            @BindView(R.id.iv_packup_progress)
            public ImageView ivPackupProgress;//选项比率界面的收起按钮
            /**
             * Runs once for each inflated row; the holder is then kept as the view's tag.
             */
            ViewHolderCombination(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
