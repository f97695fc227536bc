/*
 * Fills a ListView with one row per QuestionBean on an answer-results screen, using a single
 * combination layout for every question type. getView rebinds a recycled row's
 * ViewHolderCombination into the shared field viewHolderCombination. The helper methods read that
 * field, so they must run inside that same getView call. If the mode is "optionRate", the row
 * shows each option's share. Otherwise the row shows the choice view or the written-answer view,
 * depending on the question type. The note and collapse icons change flags on the QuestionBean and
 * then call back to the host. Notes go to the server through SubmitNotes.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.AnswerResultsActivity11;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.MyWebViewClient;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.NoScrollListView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public  class AnswerResultsAdapter11 extends BaseAdapter {
    /**
     * Holds the option adapter for the last row bound in choice mode. Each bind of such a row
     * replaces it.
     */
    private SingleOptionAdapter adapter;

    private Context context;
    private List<QuestionBean> questionEntities;
    /**
     * Holds the holder of the row currently being bound. It is overwritten on every getView call,
     * so click listeners capture their own final copy instead of reading this field later.
     */
    public  ViewHolderCombination viewHolderCombination;
    private List<EditText> etView = new ArrayList<>();
    /**
     * Holds values used as scratch space while one row is bound. getViewAll recomputes both from
     * position 0 each time, so their values from earlier rows never carry over.
     */
    private  volatile int itemViewTypeName = 0;//題型
    private  volatile int itemPosition = 0;
    /**
     * Prepended to each question's HTML so that paragraph text in the question WebView uses a 15px
     * font.
     */
    public String CSS_STYLE="<style>p {font-size:15px;}</style>";
    /**
     * Holds the display mode. The value "optionRate" switches every row to the option-share
     * layout, and any other value shows answers and analysis. It must not be null, because
     * getViewAll calls equals on it.
     */
    private String showResult = "showResult";

    /**
     * Only the activity is kept, as the Context used to inflate rows and show toasts. The question
     * list is stored by reference, not copied.
     */
    public AnswerResultsAdapter11(AnswerResultsActivity11 answerResultsActivity, List<QuestionBean> questionEntities, String showResult){
        this.context = answerResultsActivity;
        this.showResult= showResult;
        this.questionEntities = questionEntities;
    }


    /**
     * Replaces both the list and the mode, then redraws every visible row, which also rebuilds
     * their section headers.
     */
    public   void setDataType( List<QuestionBean> questionEntities, String showResult){
        this.questionEntities = questionEntities;
        this.showResult= showResult;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return questionEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return  itemTypeSingle(position, convertView, parent);
    }

    //组合题
    private View itemTypeSingle(final int position, View convertView, ViewGroup parent) {
       return   getViewAll(position, convertView);
    }

    @NonNull
    private View getViewAll(final int position, View convertView) {
        if(null == convertView){
            convertView = View.inflate(context, R.layout.combination_view, null);
            viewHolderCombination = new ViewHolderCombination(convertView);
            convertView.setTag(viewHolderCombination);
            Log.i("TAG", "空空。。。。。。。 ");
        }else {
            Log.i("TAG", " viewHolderCombination=="+ viewHolderCombination+"=="+convertView.getTag());
            viewHolderCombination = (ViewHolderCombination)convertView.getTag();
        }
        etView.add(viewHolderCombination.etNote);
        int qstTypebiaozhi = questionEntities.get(position).getQstType();
        // The type of the question above this row and the number of sections up to it, whichever
        // rows the list drew before.
        itemViewTypeName = 0;
        itemPosition = 0;
        // Example with types [1,1,3,3,6] at position 2: i=0 changes 0 to 1 and counts 1, and i=1
        // matches. The loop ends with type 1 and count 1. Type 3 differs, so the header shows
        // section 2. At position 3 the loop ends on type 3, so the header is hidden. A first
        // question whose type is 0 never gets a header.
        for (int i = 0; i < position; i++) {
            if (itemViewTypeName != questionEntities.get(i).getQstType()) {
                itemViewTypeName = questionEntities.get(i).getQstType();
                itemPosition += 1;
            }
        }
        // A header appears only on the first row of each run of the same type. A type that comes
        // back after a different one starts a new section with a higher number.
        if(itemViewTypeName != qstTypebiaozhi){
            itemViewTypeName = qstTypebiaozhi;
            itemPosition += 1;
            viewHolderCombination.llTitle.setVisibility(View.VISIBLE);
            String typeName = questionEntities.get(position).getTitle();
            viewHolderCombination.tvTitleName.setText(typeName);
            viewHolderCombination.tvTitleNum.setText(String.valueOf(itemPosition));
        }else {
            viewHolderCombination.llTitle.setVisibility(View.GONE);
        }
        // The WebView is set up again on every bind, because a recycled row's WebView still holds
        // the previous question. Making its background fully transparent lets the row's own
        // background show through.
        viewHolderCombination.wvQuestionResults.getSettings().setJavaScriptEnabled(true);
        viewHolderCombination.wvQuestionResults.setWebViewClient(new MyWebViewClient(viewHolderCombination.wvQuestionResults));
        viewHolderCombination.wvQuestionResults.setBackgroundColor(0);
        viewHolderCombination.wvQuestionResults.getBackground().setAlpha(0);
        viewHolderCombination.wvQuestionResults.loadDataWithBaseURL("https://www.learning.example", CSS_STYLE+"<p>" + questionEntities.get(position).getQstContent() + "</p>", "text/html", "utf-8", null);
        // The row number is based on the list position, so "3.)" means position 2 no matter which
        // section it is in.
        viewHolderCombination.tvNumberResults.setText(String.valueOf(position+1)+".)");
        QuestionBean qstMiddleListBean = questionEntities.get(position);
        ///单选题目、单选题图片、多选、判断、
        if(showResult.equals("optionRate")){
            viewHolderCombination.layoutParsingProgress_.setVisibility(View.VISIBLE);
            ProgressDisplay(position,qstMiddleListBean);//选项占比
        }else {
            viewHolderCombination.layoutParsingProgress_.setVisibility(View.GONE);
            // Types 1, 2, 3 and 5 use the option list with its analysis, and types 6 and 7 use the
            // written-answer layout. Other types leave those parts of the row as they were set for
            // the previous question.
            switch (qstTypebiaozhi) {
                case 1:
                case 2:
                case 3:
                case 5://不确定
                    uncertainItem(position, qstMiddleListBean, convertView);
                    break;
                case 6:
                case 7:
                    bigQuestion(position,qstTypebiaozhi);
                    break;
            }
        }
        return convertView;
    }

    /*
    选择题进度显示
     */
    private void ProgressDisplay(final int banlkPosition, QuestionBean qstMiddleListBean) {
        String answer = questionEntities.get(banlkPosition).getIsAsr();
        String myAnswer=questionEntities.get(banlkPosition).getUserAnswer();
        viewHolderCombination.tvCorrectAnswerBlanks.setText(answer);
        if (!TextUtils.isEmpty(myAnswer)||"null".equals("null")) {
            if (TextUtils.equals(answer, myAnswer)) {
                viewHolderCombination.tvYourAnswerProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
            } else {
                viewHolderCombination.tvYourAnswerProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
            }
            viewHolderCombination.tvYourAnswerProgress.setText(myAnswer);
        }else {
            viewHolderCombination.tvYourAnswerProgress.setText("");
        }
        if (questionEntities.get(banlkPosition).getNoteContent()!=null){
            viewHolderCombination.etNoteProgress.setText(questionEntities.get(banlkPosition).getNoteContent());
        }else {
            viewHolderCombination.etNoteProgress.setText("");
        }
        // One view is built per option index, without recycling. For a question with 4 options,
        // llProgressCount ends up with exactly 4 children once the old ones are removed.
        OptionsProportionAdapter adapter = new OptionsProportionAdapter(context,qstMiddleListBean);
        viewHolderCombination.llProgressCount.removeAllViews();//复用的条目先清掉旧的选项
        for (int i = 0; i < qstMiddleListBean.getOptions().size(); i++) {
            View view = adapter.getView(i, null, null);
            viewHolderCombination.llProgressCount.addView(view);
        }
        // Note editing that was left on for this question survives recycling. The icon switches to
        // the submit drawable, and the note box is cleared and focused instead of showing the
        // saved text.
        if (questionEntities.get(banlkPosition).isNoteBoolean()){
            viewHolderCombination.ivNoteEditProgress.setImageResource(R.drawable.tijiao);
            viewHolderCombination.etNoteProgress.requestFocus();
            viewHolderCombination.etNoteProgress.setText("");
        }else {
            viewHolderCombination.ivNoteEditProgress.setImageResource(R.drawable.notes_edit);
        }
        // The listeners capture this holder, because viewHolderCombination will point at another
        // row once getView binds it.
        final ViewHolderCombination tag = viewHolderCombination;
        viewHolderCombination.ivNoteEditProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click turns on editing and empties the box. The second click turns
                // editing off, makes the box unfocusable, and submits the trimmed text. The
                // QuestionBean flag, not the view, decides which step runs.
                if(!questionEntities.get(banlkPosition).isNoteBoolean()){
                    questionEntities.get(banlkPosition).setNoteBoolean(true);
                    tag.etNoteProgress.setFocusable(true);
                    tag.etNoteProgress.setFocusableInTouchMode(true);
                    tag.etNoteProgress.requestFocus();
                    tag.etNoteProgress.setText("");
                    tag.ivNoteEditProgress.setImageResource(R.drawable.tijiao);
                }else {
                    questionEntities.get(banlkPosition).setNoteBoolean(false);
                    String trim = tag.etNoteProgress.getText().toString().trim();
                    tag.etNoteProgress.setFocusable(false);
                    tag.etNoteProgress.setFocusableInTouchMode(false);
                    tag.ivNoteEditProgress.setImageResource(R.drawable.notes_edit);
                    int qstId = questionEntities.get(banlkPosition).getQstId();
                    Log.i("TAG", "trim==" + trim+"=qstId="+qstId);
                    SubmitNotes(trim, qstId, banlkPosition, tag.etNoteProgress);//提交笔记
                }
            }
        });
        // This flips the question's collapse flag and reports the new state with its id. A host
        // listener must be set through setOnErrorCorrection before any click, because the call has
        // no null check.
        viewHolderCombination.ivPackupProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!questionEntities.get(banlkPosition).isBoolean()) {//判断改变状态
                    questionEntities.get(banlkPosition).setBoolean(true);
                    errorCorrection.OnErrorCorrection(true,questionEntities.get(banlkPosition).getQstId());
                } else {
                    questionEntities.get(banlkPosition).setBoolean(false);
                    errorCorrection.OnErrorCorrection(false,questionEntities.get(banlkPosition).getQstId());
                }
            }
        });
    }

    /**
     * 大题、简答
     * @param position
     * @param qstTypebiaozhi
     */
    private void bigQuestion(final int position, int qstTypebiaozhi) {
        viewHolderCombination.layoutParsingXuanze.setVisibility(View.GONE);
        viewHolderCombination.layoutParsingBlanks.setVisibility(View.VISIBLE);
        viewHolderCombination.ivPackupBlanks.setVisibility(View.VISIBLE);
        viewHolderCombination.ivCorrectBlanks.setVisibility(View.GONE);
        // Only type 6 shows a score row. Type 7 hides it, so a recycled row does not keep the last
        // score.
        if(qstTypebiaozhi==6) {//大题分数显示
            viewHolderCombination.llScoreAnswerBlanks.setVisibility(View.VISIBLE);
            viewHolderCombination.tvScoreAnswerBlanks.setText(String.valueOf(questionEntities.get(position).getScore()));
        }else {
            viewHolderCombination.llScoreAnswerBlanks.setVisibility(View.GONE);
        }

        String answer = questionEntities.get(position).getIsAsr();
        String myAnswer=questionEntities.get(position).getUserAnswer();
        viewHolderCombination.tvCorrectAnswerBlanks.setText(answer);
        if (!TextUtils.isEmpty(myAnswer)||"null".equals("null")) {
            if (TextUtils.equals(answer, myAnswer)) {
                viewHolderCombination.tvYourAnswerBlanks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);

            } else {
                viewHolderCombination.tvYourAnswerBlanks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);

            }
            viewHolderCombination.tvYourAnswerBlanks.setText(myAnswer);
        }else {
            viewHolderCombination.tvYourAnswerBlanks.setText("");
        }

        // The analysis is HTML and is rendered into a TextView, not a WebView.
        viewHolderCombination.wvParsingAnswerBlanks.setText(Html.fromHtml(questionEntities.get(position).getQstAnalyze()));//题目解析
        String testName = questionEntities.get(position).getPointName();
        viewHolderCombination.tvTestAnswerBlanks.setText(testName);
        if (questionEntities.get(position).getNoteContent()!=null){
            viewHolderCombination.etNoteBlanks_.setText(questionEntities.get(position).getNoteContent());
        }else {
            viewHolderCombination.etNoteBlanks_.setText("");
        }
        if (questionEntities.get(position).isNoteBoolean()){
            viewHolderCombination.ivNoteEditBlanks.setImageResource(R.drawable.tijiao);
            viewHolderCombination.etNoteBlanks_.requestFocus();
            viewHolderCombination.etNoteBlanks_.setText("");
        }else {
            viewHolderCombination.ivNoteEditBlanks.setImageResource(R.drawable.notes_edit);
        }
        // Listeners capture this holder so that later clicks edit this row's views, not those of
        // whichever row is bound last.
        final ViewHolderCombination tag = viewHolderCombination;
        viewHolderCombination.ivNoteEditBlanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!questionEntities.get(position).isNoteBoolean()){
                    questionEntities.get(position).setNoteBoolean(true);
                    tag.etNoteBlanks_.setFocusable(true);
                    tag.etNoteBlanks_.setFocusableInTouchMode(true);
                    tag.etNoteBlanks_.requestFocus();
                    tag.etNoteBlanks_.setText("");
                    tag.ivNoteEditBlanks.setImageResource(R.drawable.tijiao);
                }else {
                    questionEntities.get(position).setNoteBoolean(false);
                    String trim = tag.etNoteBlanks_.getText().toString().trim();
                    tag.etNoteBlanks_.setFocusable(false);
                    tag.etNoteBlanks_.setFocusableInTouchMode(false);
                    tag.ivNoteEditBlanks.setImageResource(R.drawable.notes_edit);
                    int qstId = questionEntities.get(position).getQstId();
                    Log.i("TAG", "trim==" + trim+"=qstId="+qstId);
                    SubmitNotes(trim, qstId, position, tag.etNoteBlanks_);//提交笔记
                }
            }
        });
        viewHolderCombination.ivPackupBlanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!questionEntities.get(position).isBoolean()) {
                    questionEntities.get(position).setBoolean(true);
                    errorCorrection.OnErrorCorrection(true,questionEntities.get(position).getQstId());
                } else {
                    questionEntities.get(position).setBoolean(false);
                    errorCorrection.OnErrorCorrection(false,questionEntities.get(position).getQstId());
                }
            }
        });
    }

    /**
     * 选择、不确定项
     *
     * @param finalPosition
     * @param qstMiddleListBean
     * @param convertView
     */
    private void uncertainItem( final int finalPosition, QuestionBean qstMiddleListBean, View convertView) {
         // The tag is the same holder getViewAll just put into viewHolderCombination. The note
         // listener uses this local copy so the click still finds this row.
         final ViewHolderCombination tag = (ViewHolderCombination) convertView.getTag();

        // A new option adapter is created on every bind. It is used only to build the option views
        // below and is not attached to lvOptionsResults.
        adapter = new SingleOptionAdapter(context, qstMiddleListBean);
        viewHolderCombination.llOptionsResults.removeAllViews();//移除 所有的view

        Log.e("TAG", "qstMiddleListBean.getOptionList().size()="+questionEntities.get(finalPosition).getOptions().size());
        // The options are added as plain children of a LinearLayout, so every option is laid out
        // at full height. A question with 3 options gives 3 children.
        for (int i = 0; i < questionEntities.get(finalPosition).getOptions().size(); i++) {
            View view = adapter.getView(i, null, null);
            viewHolderCombination.llOptionsResults.addView(view);

        }
        // The choice layout is shown and the written-answer layout is hidden, undoing whatever a
        // recycled type 6 or type 7 row had set.
        viewHolderCombination.ivPackup.setVisibility(View.GONE);
        viewHolderCombination.ivPackupParsing.setVisibility(View.VISIBLE);
        viewHolderCombination.layoutParsingXuanze.setVisibility(View.VISIBLE);
        viewHolderCombination.layoutParsingBlanks.setVisibility(View.GONE);

        String answer = questionEntities.get(finalPosition).getIsAsr();
        String myAnswer = questionEntities.get(finalPosition).getUserAnswer();
        viewHolderCombination.tvCorrectAnswer.setText(answer);
        if (!TextUtils.isEmpty(myAnswer) || "null".equals("null")) {
            if (TextUtils.equals(answer, myAnswer)) {
                viewHolderCombination.tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
            } else {
                viewHolderCombination.tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
            }
            viewHolderCombination.tvYourAnswer.setText(myAnswer);
        } else {
            viewHolderCombination.tvYourAnswer.setText("");

        }

        viewHolderCombination.wvParsing.setText(Html.fromHtml(questionEntities.get(finalPosition).getQstAnalyze()));//题目解析
        viewHolderCombination.tvTestPoint.setText(questionEntities.get(finalPosition).getPointName());

        if (questionEntities.get(finalPosition).getNoteContent() != null) {
            viewHolderCombination.etNote.setText(questionEntities.get(finalPosition).getNoteContent());
        } else {
            viewHolderCombination.etNote.setText("");
        }
        if (questionEntities.get(finalPosition).isNoteBoolean()) {
            viewHolderCombination.ivNoteEditParsing.setImageResource(R.drawable.tijiao);
            tag.etNote.setText("");
            tag.etNote.requestFocus();

        } else {
            viewHolderCombination.ivNoteEditParsing.setImageResource(R.drawable.notes_edit);
        }

        // The note click goes through toggleNoteEdit, which, unlike the other two modes, also asks
        // the host to show or hide the keyboard.
        tag.ivNoteEditParsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNoteEdit(v, finalPosition, tag);
            }
        });
        viewHolderCombination.ivPackupParsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!questionEntities.get(finalPosition).isBoolean()) {
                    questionEntities.get(finalPosition).setBoolean(true);
                    errorCorrection.OnErrorCorrection(true, questionEntities.get(finalPosition).getQstId());
                } else {
                    questionEntities.get(finalPosition).setBoolean(false);
                    errorCorrection.OnErrorCorrection(false, questionEntities.get(finalPosition).getQstId());
                }
            }
        });

    }

    /**
     * This switches note editing for one question using its noteBoolean flag. Turning editing on
     * clears and focuses etNote, and asks methodManager to show the keyboard. Turning it off locks
     * the box, asks methodManager to hide the keyboard, and posts the trimmed text.
     * setInputMethodManager must be called before this runs, because methodManager is used without
     * a null check.
     */
    private void toggleNoteEdit(View v, int position, ViewHolderCombination combination) {
        Log.e("TAG", "获取焦点====" + position);
        if (!questionEntities.get(position).isNoteBoolean()) {
            Log.i("TAG", "点击编辑");
            questionEntities.get(position).setNoteBoolean(true);
            combination.etNote.setFocusable(true);
            combination.etNote.setFocusableInTouchMode(true);
            combination.etNote.requestFocus();//获取焦点 光标出现
            combination.etNote.setText("");
            combination.ivNoteEditParsing.setImageResource(R.drawable.tijiao);
            // The adapter has no keyboard control of its own, so showing the keyboard is handed to
            // the host through this callback.
            methodManager.InputMethodManager(true, combination.etNote);
        } else {
            Log.e("TAG", "获取焦点==qqqqqqq==" + position);
            questionEntities.get(position).setNoteBoolean(false);
            String trim = combination.etNote.getText().toString().trim();
            combination.etNote.setFocusable(false);
            combination.etNote.setFocusableInTouchMode(false);
            combination.ivNoteEditParsing.setImageResource(R.drawable.notes_edit);
            int qstId = questionEntities.get(position).getQstId();
            Log.i("TAG", "trim==" + trim + "=qstId=" + qstId);
            methodManager.InputMethodManager(false, viewHolderCombination.etNote);
            SubmitNotes(trim, qstId, position, combination.etNote);

        }
    }

    /**
     * 提交笔记
     * @param trim
     * @param qstId
     * @param position
     * @param note 该行的笔记输入框
     */
    private void SubmitNotes(final String trim, final int qstId, final int position, final EditText note) {

        OkHttpUtils.post()
                .url("https://www.learning.example/webapp/exam/addOrUpdNote?")
                .addParams("userId", Constants.ID +"")
                .addParams("noteContent", trim)
                .addParams("qstId", qstId +"")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "答题结果提交笔记失败=" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "我是提交笔记=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // The server message is shown whether or not success is true, so the
                            // user also sees why a save was rejected.
                            Utils. setToast(context,message);
                            // On failure the bean keeps its earlier noteContent, so the next bind
                            // of this row shows the old note again.
                            if(success){
                                note.setText(trim);
                                questionEntities.get(position).setNoteContent(trim);
                            }
                        } catch (JSONException e) {
                            Log.i("TAG", "提交笔记bug："+e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Holds the views of one combination row for all three layouts (choice, written answer and
     * option share). Most fields are package-private and are filled through ButterKnife by the
     * matching binding class.
     */
    public class ViewHolderCombination {
        @BindView(R.id.tv_number_results)
        TextView tvNumberResults;
        @BindView(R.id.wv_question_results)
        WebView wvQuestionResults;
        @BindView(R.id.lv_options_results)
        NoScrollListView lvOptionsResults;
        @BindView(R.id.ll_options_results)
        LinearLayout llOptionsResults;


        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_title_num)
        TextView tvTitleNum;
        @BindView(R.id.tv_title_name)
        TextView tvTitleName;


        //选择、不确定项 item
        @BindView(R.id.layout_parsing_xuanze)
        public LinearLayout layoutParsingXuanze;
        @BindView(R.id.tv_correct_answer)
        TextView tvCorrectAnswer;//正确答案
        @BindView(R.id.tv_your_answer)
        TextView tvYourAnswer;//你的答案
        @BindView(R.id.tv_parsing)
        TextView wvParsing;//解析
        @BindView(R.id.tv_test_point)
        TextView tvTestPoint;//考点
        @BindView(R.id.iv_packup_parsing)
        public ImageView ivPackupParsing;
        @BindView(R.id.iv_packup)
        ImageView ivPackup;
        @BindView(R.id.ll_parsing_shouqi)
        public LinearLayout llParsingShouqi;
        @BindView(R.id.iv_note_edit_parsing)
        public ImageView ivNoteEditParsing;
        @BindView(R.id.et_note)
        public EditText etNote;


        //大题、简答
        @BindView(R.id.tv_your_answer_blanks)
        TextView tvYourAnswerBlanks;
        @BindView(R.id.et_your_answer_blanks)
        EditText etYourAnswerBlanks;
        @BindView(R.id.iv_correct_blanks)
        public ImageView ivCorrectBlanks;
        @BindView(R.id.tv_correct_answer_blanks)
        TextView tvCorrectAnswerBlanks;
        @BindView(R.id.ll_score_answer_blanks)
        LinearLayout llScoreAnswerBlanks;
        @BindView(R.id.tv_score_answer_blanks)
        TextView tvScoreAnswerBlanks;
        @BindView(R.id.wv_parsing_answer_blanks)
        TextView wvParsingAnswerBlanks;
        @BindView(R.id.tv_test_answer_blanks)
        TextView tvTestAnswerBlanks;
        @BindView(R.id.layout_parsing_blanks)
        LinearLayout layoutParsingBlanks;
        @BindView(R.id.iv_note_edit_blanks)
        public ImageView ivNoteEditBlanks;
        @BindView(R.id.ll_parsing_blanks_shouqi)
        public LinearLayout llParsingBlanksShouqi;
        @BindView(R.id.et_note_blanks_)
        public EditText etNoteBlanks_;
        @BindView(R.id.iv_packup_blanks)
        public ImageView ivPackupBlanks;

        //选项占比

        @BindView(R.id.layout_parsing_progress_)
        LinearLayout layoutParsingProgress_;
        @BindView(R.id.tv_your_answer_progress)
        TextView tvYourAnswerProgress;//正确答案与你的答案
        @BindView(R.id.ll_progress_count)
        LinearLayout llProgressCount;
        @BindView(R.id.iv_note_edit_progress)
        public ImageView ivNoteEditProgress;
        @BindView(R.id.et_note_progress)
        public EditText etNoteProgress;
        @BindView(R.id.iv_packup_progress)
        public ImageView ivPackupProgress;


        /**
         * Binds every annotated field from the inflated row at once. If any id is missing from
         * combination_view, this constructor fails.
         */
        ViewHolderCombination(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Set by the host and called on each collapse click with the new state and the question id. It
     * stays null until setOnErrorCorrection is called.
     */
    onErrorCorrection errorCorrection;


    public void setOnErrorCorrection(onErrorCorrection errorCorrection) {
        this.errorCorrection = errorCorrection;
    }

    /**
     * isPackup is the question's new boolean flag after the click, and qstId identifies the
     * question for the host.
     */
    public interface onErrorCorrection {
        void OnErrorCorrection(boolean isPackup, int qstId);

    }


    /**
     * Set by the host and used only by toggleNoteEdit to show or hide the keyboard for a note box.
     */
    onInputMethodManager methodManager;
    private InputMethodManager inputMethodManager;


    public void setInputMethodManager(onInputMethodManager inputMethodManager) {
        this.methodManager = inputMethodManager;
    }

    /**
     * isShows is true when editing starts and false when the note is submitted. view is the
     * EditText to show or hide the keyboard for.
     */
    public interface onInputMethodManager {
        void InputMethodManager(boolean isShows, View view);

    }
}
