/*
 * Loads the report for one finished paper and shows it as a read-only results screen. The fetched
 * report fills the header with scores and times, then the paper type's showResult value picks how
 * the total is shown: an animated accuracy ring, a text description, or nothing. dataManagement
 * flattens the report's sections into a numbered list of all questions plus a list of the wrong
 * ones. One of those lists is inflated row by row through AnswerResultsAdapter into
 * llAnswerResultsTopic. Row buttons either open the shared correction box, storing the question id
 * in qstId for the later submit, or toggle note editing and post the note.
 */
package taldevex.taldevex.Test.Activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Base.BaseActivity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.AnswerResultsAdapter;
import taldevex.taldevex.Test.Entity.AnswerEntity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.View.SoftKeyBoardListener;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.ResultsStepView;

import okhttp3.Call;

//答题结果
public class AnswerResultsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_another_do)
    ImageView ivAnotherDo;
    @BindView(R.id.progress_round)
    ResultsStepView progressRound;
    @BindView(R.id.ll_answer_results_topic)
    volatile LinearLayout llAnswerResultsTopic;
    @BindView(R.id.tv_potic_number)
    TextView tvPoticNumber;
    @BindView(R.id.tv_subjective_number)
    TextView tvSubjectiveNumber;
    @BindView(R.id.tv_answer_time)
    TextView tvAnswerTime;
    @BindView(R.id.tv_volume_time)
    TextView tvVolumeTime;
    @BindView(R.id.iv_pause_start)
    ImageView ivPauseStart;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.tv_results_name)
    TextView tvResultsName;
    @BindView(R.id.view_)
    View view_;
    @BindView(R.id.ll_answer_results)
    LinearLayout llAnswerResults;
    @BindView(R.id.tv_get_scroe)
    TextView tvGetScroe;
    @BindView(R.id.tv_display_total_scroe)
    TextView tvDisplayTotalScroe;
    @BindView(R.id.tv_all_parsing)
    TextView tvAllParsing;
    @BindView(R.id.tv_error_parsing)
    TextView tvErrorParsing;
    @BindView(R.id.rl_edit_correction)
    RelativeLayout rlEditCorrection;
    @BindView(R.id.tv_tijiao_correction)
    TextView tvTijiaoCorrection;
    @BindView(R.id.et_error_correction)
    EditText etErrorCorrection;
    /**
     * Total score of the paper, filled in by startAnimator from the exam paper and used only in
     * the total-score line.
     */
    private int score = 0;
    private String paperId;
    /**
     * Report URL built in mainUrl; it carries paperId as the paperRecordId query value.
     */
    private String stringUrl = "";
    /**
     * Sections of the report as parsed in parseData; dataManagement iterates it, so the parsing
     * buttons can only rebuild lists after a successful load.
     */
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;
    private ProgressDialog progressDialog;
    private AnswerEntity.EntityBean entity;
    /**
     * Stays null until the first list of rows is built; the click handler treats null as "report
     * not loaded yet" and ignores the parsing buttons.
     */
    private volatile AnswerResultsAdapter answerResultsAdapter;
    /**
     * Every question in display order, including the sub-questions of combined sections; row
     * listeners index into it by row position.
     */
    private volatile List<QuestionBean> questionEntities = new ArrayList<>();
    /**
     * Subset of questionEntities whose user answer differs from the correct one; the same bean
     * objects appear in both lists.
     */
    private volatile List<QuestionBean> erroQuestionEntities = new ArrayList<>();
    /**
     * Running 1-based number given to each question as its sort value, continued across sections.
     */
    private int position = 1;
    /**
     * Display mode handed to the adapter when it is constructed; it stays "showResult" unless the
     * paper type asks for "optionRate".
     */
    private String SHOWRESULT = "showResult";
    private Dialog dialog;
    /**
     * Id of the question whose correction box was opened most recently; QuestErrorCheck reads it
     * when the correction is submitted.
     */
    private int qstId = 0;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_results);
        ButterKnife.bind(this);
        // Timer, redo and pause controls belong to the answering screen, so they are hidden here;
        // only the back button stays.
        tvTiming.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivAnotherDo.setVisibility(View.GONE);
        ivPauseStart.setVisibility(View.GONE);
        // The dialog stays up while the report loads. It is closed by QuestionEntites after the
        // rows are added, by a network error, or by a failed report.
        progressDialog = new ProgressDialog(this);
        Utils.showProgressDialog(progressDialog);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts the asynchronous report request; the screen is filled later from its callback,
        // not here.
        mainUrl();
    }

    @Override
    public void initData() {
        super.initData();
        // The same id goes out as paperRecordId in the report request and as paperId in correction
        // submissions.
        paperId = getIntent().getStringExtra("paperId");
        //软键盘监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llAnswerResults.setVisibility(View.GONE);
                view_.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // The summary comes back after a 150 ms delay instead of at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view_.setVisibility(View.VISIBLE);
                        llAnswerResults.setVisibility(View.VISIBLE);
                    }
                }, 150);
                // The correction box closes on every keyboard hide, so dismissing the keyboard
                // abandons a correction without sending it.
                rlEditCorrection.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_all_parsing, R.id.tv_error_parsing, R.id.tv_tijiao_correction})
    public void onClicView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_parsing://全部解析
                if (answerResultsAdapter == null) break;//报告还没有加载出来
                // Rows are removed and the adapter is reset before the lists are rebuilt.
                // dataManagement clears both lists first, so pressing this button repeatedly does
                // not duplicate questions.
                llAnswerResultsTopic.removeAllViews();
                answerResultsAdapter.setRemov();
                dataManagement();
                QuestionEntites();
                break;
            case R.id.tv_error_parsing://查看错题解析
                if (answerResultsAdapter == null) break;//报告还没有加载出来
                // The adapter reference is dropped here; ErrorQuestionEntities creates a new one
                // bound to the wrong-answer list.
                llAnswerResultsTopic.removeAllViews();
                answerResultsAdapter.setRemov();
                answerResultsAdapter = null;
                Log.i("TAG", "=erroQuestionEntities=" + erroQuestionEntities);
                if (erroQuestionEntities == null) {
                    dataManagement();
                    ErrorQuestionEntities();
                } else {
                    // Reuses the wrong-answer list left by the last dataManagement run.
                    ErrorQuestionEntities();
                }
                break;
            case R.id.tv_tijiao_correction://提交纠错内容
                // The trimmed text is sent even when it is empty; nothing here checks its length.
                String content = etErrorCorrection.getText().toString().trim();

                inputMethodManager.hideSoftInputFromWindow(etErrorCorrection.getWindowToken(), 0);
                Utils.showProgressDialog(progressDialog);
                // The target question is the qstId stored when the correction box was opened, not
                // anything read from the view.
                QuestErrorCheck(content);
                break;
        }
    }

    /*添加纠错*/
    private void QuestErrorCheck(String content) {
        // paperId, qstId and content are posted as form parameters. Both callbacks only log and
        // close the dialog; the response is not parsed and the box text is not cleared.
        Log.i("TAG", "添加纠错内容url:" + "https://www.exam-portal.example/webapp/exam/addQuestErrorCheck?" + "paperId=" + paperId + "&qstId=" + qstId + "&content=" + content);
        OkHttpUtils.post().url("https://www.exam-portal.example/webapp/exam/addQuestErrorCheck?")
                .addParams("paperId", paperId)
                .addParams("qstId", String.valueOf(qstId))
                .addParams("content", content)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "添加纠错内容联网失败：" + e.getMessage());
                Utils.exitProgressDialog(progressDialog);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("TAG", "response====" + response);
                Utils.exitProgressDialog(progressDialog);
            }
        });
    }

    /*错题解析展示数据*/
    private void ErrorQuestionEntities() {
        // Builds rows only for wrong answers. The single listener per row toggles the explanation
        // panel, where isBoolean true means collapsed. Example: the first tap on a row whose flag
        // is false sets it to true and hides llParsingShouqi; the second tap restores it.
        answerResultsAdapter = new AnswerResultsAdapter(AnswerResultsActivity.this, erroQuestionEntities, SHOWRESULT);
        for (int i = 0; i < erroQuestionEntities.size(); i++) {
            // Passing null as convertView and parent makes the adapter create a fresh row each
            // time. Its tag holds the view holder used below.
            View view = answerResultsAdapter.getView(i, null, null);
            if (view != null) {
                llAnswerResultsTopic.addView(view);
            }
            final AnswerResultsAdapter.ViewHolderCombination viewTag = (AnswerResultsAdapter.ViewHolderCombination) view.getTag();
            // The loop index is copied into a final local so each listener refers to its own row
            // in the list.
            final int index = i;
            viewTag.ivPackupParsing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!erroQuestionEntities.get(index).isBoolean()) {
                        erroQuestionEntities.get(index).setBoolean(true);
                        viewTag.llParsingShouqi.setVisibility(View.GONE);
                    } else {
                        erroQuestionEntities.get(index).setBoolean(false);
                        viewTag.llParsingShouqi.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    //联接服务器
    private void mainUrl() {
        // paperId is sent in the query string, while the token, token time and user id go as form
        // parameters of the POST.
        stringUrl = "https://www.exam-portal.example/webapp/exam/paperReport?paperRecordId=" + paperId;
        Log.i("TAG", "stringUrl==" + stringUrl + "&userId=" + Constants.ID);
        OkHttpUtils.post().url(stringUrl)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Callbacks that arrive after the activity started finishing are dropped,
                        // so no views of a closing screen are touched.
                        if (isFinishing()) return;
                        Log.e("TAG", "考试题目加载失败（AnswerResultsActivity）=" + e.getMessage());
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isFinishing()) return;
                        // Parsing and all UI filling run directly in this callback.
                        parseData(response);
                    }
                });
    }

    //解析数据
    private void parseData(String response) {
        // Gson maps the whole response onto AnswerEntity. When success is false, the server
        // message is shown as a toast and the screen closes.
        AnswerEntity answerEntity = new Gson().fromJson(response, AnswerEntity.class);
        if (answerEntity.isSuccess()) {
            entity = answerEntity.getEntity();
            AnswerEntity.EntityBean.PaperRecordBean paperRecord = entity.getPaperRecord();
            // Objective and subjective scores are shown with the score unit appended, followed by
            // the record's add and update times.
            tvPoticNumber.setText(paperRecord.getObjectiveScore() + "分");
            tvSubjectiveNumber.setText(paperRecord.getSubjectiveScore() + "分");
            tvAnswerTime.setText(paperRecord.getAddTime());
            tvVolumeTime.setText(paperRecord.getUpdateTime());
            AnswerEntity.EntityBean.PaperTypeBean paperType = entity.getPaperType();
            String showResult = paperType.getShowResult();
            String name = entity.getExamPaper().getName();
            tvResultsName.setText(name);
            //判断显示结果paperType
            if (showResult != null) {

                switch (showResult) {
                    case "score":
                        progressRound.setVisibility(View.VISIBLE);
                        tvGetScroe.setVisibility(View.VISIBLE);
                        startAnimator();
                        break;
                    case "comment":
                        progressRound.setVisibility(View.GONE);
                        tvGetScroe.setVisibility(View.GONE);
                        String describtion = paperType.getDescribtion();
                        tvDisplayTotalScroe.setText(describtion);
                        break;
                    case "blank":
                        progressRound.setVisibility(View.GONE);
                        tvGetScroe.setVisibility(View.GONE);
                        tvDisplayTotalScroe.setVisibility(View.GONE);
                        break;
                    case "optionRate":
                        progressRound.setVisibility(View.GONE);
                        tvGetScroe.setVisibility(View.GONE);
                        tvDisplayTotalScroe.setVisibility(View.GONE);
                        // This must happen before QuestionEntites below, because the adapter reads
                        // the mode only in its constructor.
                        SHOWRESULT = "optionRate";
                        break;
                }
            }
            // Kept so the parsing buttons can later rebuild the lists from the same sections.
            paperMiddleList = entity.getPaperMiddleList();
            dataManagement();
            QuestionEntites();
        } else {
            Utils.setToast(this, answerEntity.getMessage());
            Utils.exitProgressDialog(progressDialog);
            finish();
        }
    }

    /*数据处理*/
    private void dataManagement() {
        // rebuild the lists from scratch so repeated calls don't duplicate questions
        questionEntities.clear();
        erroQuestionEntities.clear();
        // Numbering restarts on every rebuild, so a question keeps the same sort value no matter
        // how many times the lists are rebuilt.
        position = 1;
        for (int i = 0; i < paperMiddleList.size(); i++) {
            int type = paperMiddleList.get(i).getType();
            String name = paperMiddleList.get(i).getName();
            paperMiddleList.get(i).getTitle();
            // A section counts as combined when its type is 4 or its name equals this literal.
            // Each parent in QstMiddleList then holds sub-questions in QueryQuestionList, and
            // every sub-question becomes its own row. Other sections use their QstMiddleList
            // entries directly as rows.
            if (type == 4 || "综合题".equals(name)) {
                Log.i("TAG", "我是综合题的结果页面");
                for (int j = 0; j < paperMiddleList.get(i).getQstMiddleList().size(); j++) {
                    for (int k = 0; k < paperMiddleList.get(i).getQstMiddleList().get(j).getQueryQuestionList().size(); k++) {
                        QuestionBean combinationBean = paperMiddleList.get(i).getQstMiddleList().get(j).getQueryQuestionList().get(k);
                        QuestionBean parentBean = paperMiddleList.get(i).getQstMiddleList().get(j);
                        //已做综合题
                        combinationBean.setQstId(parentBean.getQstId());
                        combinationBean.setFavoritesId(parentBean.getFavoritesId());
                        combinationBean.setPointName(parentBean.getPointName());
                        combinationBean.setSort(position);
                        // TextUtils.equals counts two equal strings, or two nulls, as correct.
                        // Example: isAsr "A" with userAnswer "A" is right, while "A" with a null
                        // answer is marked wrong and also added to the wrong list.
                        if (TextUtils.equals(combinationBean.getIsAsr(), combinationBean.getUserAnswer())) {
                            combinationBean.setAnswerBoolean(true);
                        } else {
                            combinationBean.setAnswerBoolean(false);
                            erroQuestionEntities.add(combinationBean);
                        }
                        questionEntities.add(combinationBean);
                        position++;
                    }
                }
            } else {
                for (int j = 0; j < paperMiddleList.get(i).getQstMiddleList().size(); j++) {
                    QuestionBean questionBean = paperMiddleList.get(i).getQstMiddleList().get(j);
                    // Plain questions get the next sort number and are judged by the same isAsr
                    // versus userAnswer comparison.
                    questionBean.setSort(position);
                    if (TextUtils.equals(questionBean.getIsAsr(), questionBean.getUserAnswer())) {
                        questionBean.setAnswerBoolean(true);
                    } else {
                        questionBean.setAnswerBoolean(false);
                        erroQuestionEntities.add(questionBean);
                    }
                    questionEntities.add(questionBean);
                    position++;
                }
            }
        }

    }

    /*增加布局填充答题结果*/
    private void QuestionEntites() {
        // Builds one row per question. The holder exposes a correction button and a note button
        // for each of three row variants: parsing, blanks and progress. Each pair is wired the
        // same way below.
        answerResultsAdapter = new AnswerResultsAdapter(AnswerResultsActivity.this, questionEntities, SHOWRESULT);
        for (int i = 0; i < questionEntities.size(); i++) {
            View view = answerResultsAdapter.getView(i, null, null);
            if (view != null) {
                llAnswerResultsTopic.addView(view);
            }
            final AnswerResultsAdapter.ViewHolderCombination viewTag = (AnswerResultsAdapter
                    .ViewHolderCombination) view.getTag();
            final int index = i;
            /*编辑按钮---添加纠错*/
            viewTag.ivPackupParsing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening the box makes the shared field focusable, wipes any earlier text,
                    // forces the keyboard up, and records which question the correction is for.
                    rlEditCorrection.setVisibility(View.VISIBLE);
                    etErrorCorrection.setFocusable(true);
                    etErrorCorrection.setFocusableInTouchMode(true);
                    etErrorCorrection.requestFocus();
                    etErrorCorrection.setText("");
                    inputMethodManager.showSoftInput(etErrorCorrection, InputMethodManager.SHOW_FORCED);
                    // The field is overwritten on every open, so the question whose button was
                    // tapped last is the one that gets corrected.
                    qstId = questionEntities.get(index).getQstId();
                }
            });
            /*笔记---添加笔记*/
            viewTag.ivNoteEditParsing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // noteBoolean false means the note is not being edited. The first tap enables
                    // the note field and shows the submit icon. The second tap locks the field,
                    // hides the keyboard and posts the trimmed text. Example: tap once and the
                    // flag becomes true with the tijiao icon; tap again and it becomes false with
                    // the notes_edit icon, and SubmitNotes runs.
                    if (!questionEntities.get(index).isNoteBoolean()) {
                        questionEntities.get(index).setNoteBoolean(true);
                        viewTag.etNote.setFocusable(true);
                        viewTag.etNote.setFocusableInTouchMode(true);
                        viewTag.etNote.requestFocus();
                        viewTag.ivNoteEditParsing.setImageResource(R.drawable.tijiao);
                        inputMethodManager.showSoftInput(viewTag.etNote, InputMethodManager.SHOW_FORCED);
                    } else {
                        questionEntities.get(index).setNoteBoolean(false);
                        String trim = viewTag.etNote.getText().toString().trim();
                        viewTag.etNote.setFocusable(false);
                        viewTag.etNote.setFocusableInTouchMode(false);
                        viewTag.ivNoteEditParsing.setImageResource(R.drawable.notes_edit);
                        inputMethodManager.hideSoftInputFromWindow(viewTag.etNote.getWindowToken(), 0);
                        // This local shadows the qstId field, so saving a note never changes the
                        // target of a pending correction.
                        int qstId = questionEntities.get(index).getQstId();
                        Log.i("TAG", "trim==" + trim + "=qstId=" + qstId);
                        SubmitNotes(trim, qstId);
                    }
                }
            });
            /*空-----纠错*/
            viewTag.ivCorrectBlanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlEditCorrection.setVisibility(View.VISIBLE);
                    etErrorCorrection.setFocusable(true);
                    etErrorCorrection.setFocusableInTouchMode(true);
                    etErrorCorrection.requestFocus();
                    etErrorCorrection.setText("");
                    inputMethodManager.showSoftInput(etErrorCorrection, InputMethodManager.SHOW_FORCED);
                    qstId = questionEntities.get(index).getQstId();
                }
            });

            /*空----添加笔记*/
            viewTag.ivNoteEditBlanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same per-question noteBoolean flag drives all three note buttons, so
                    // switching layouts keeps the editing state of that question.
                    if (!questionEntities.get(index).isNoteBoolean()) {
                        questionEntities.get(index).setNoteBoolean(true);
                        viewTag.etNoteBlanks_.setFocusable(true);
                        viewTag.etNoteBlanks_.setFocusableInTouchMode(true);
                        viewTag.etNoteBlanks_.requestFocus();
                        viewTag.ivNoteEditBlanks.setImageResource(R.drawable.tijiao);
                        inputMethodManager.showSoftInput(viewTag.etNoteBlanks_,
                                InputMethodManager.SHOW_FORCED);
                    } else {
                        questionEntities.get(index).setNoteBoolean(false);
                        String trim = viewTag.etNoteBlanks_.getText().toString().trim();
                        viewTag.etNoteBlanks_.setFocusable(false);
                        viewTag.etNoteBlanks_.setFocusableInTouchMode(false);
                        viewTag.ivNoteEditBlanks.setImageResource(R.drawable.notes_edit);
                        inputMethodManager.hideSoftInputFromWindow(viewTag.etNoteBlanks_.getWindowToken(), 0);
                        int qstId = questionEntities.get(index).getQstId();
                        Log.i("TAG", "trim==" + trim + "=qstId=" + qstId);
                        SubmitNotes(trim, qstId);
                    }
                }
            });

            /*进度 ---添加纠错内容*/
            viewTag.ivPackupProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlEditCorrection.setVisibility(View.VISIBLE);
                    etErrorCorrection.setFocusable(true);
                    etErrorCorrection.setFocusableInTouchMode(true);
                    etErrorCorrection.requestFocus();
                    etErrorCorrection.setText("");
                    inputMethodManager.showSoftInput(etErrorCorrection, InputMethodManager.SHOW_FORCED);
                    // Same behaviour as the other correction buttons: clear the field, focus it,
                    // force the keyboard, and remember this row's question id.
                    qstId = questionEntities.get(index).getQstId();
                }
            });

            /*笔记----添加笔记*/
            viewTag.ivNoteEditProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress variant follows the same two-tap cycle on etNoteProgress. The
                    // first tap opens editing; the second locks the field and submits.
                    if (!questionEntities.get(index).isNoteBoolean()) {
                        questionEntities.get(index).setNoteBoolean(true);
                        viewTag.etNoteProgress.setFocusable(true);
                        viewTag.etNoteProgress.setFocusableInTouchMode(true);
                        viewTag.etNoteProgress.requestFocus();
                        viewTag.ivNoteEditProgress.setImageResource(R.drawable.tijiao);
                        inputMethodManager.showSoftInput(viewTag.etNoteProgress,
                                InputMethodManager.SHOW_FORCED);
                    } else {
                        questionEntities.get(index).setNoteBoolean(false);
                        String trim = viewTag.etNoteProgress.getText().toString().trim();
                        viewTag.etNoteProgress.setFocusable(false);
                        viewTag.etNoteProgress.setFocusableInTouchMode(false);
                        viewTag.ivNoteEditProgress.setImageResource(R.drawable.notes_edit);
                        inputMethodManager.hideSoftInputFromWindow(viewTag.etNoteProgress.getWindowToken(), 0);
                        int qstId = questionEntities.get(index).getQstId();
                        SubmitNotes(trim, qstId);
                    }
                }
            });
        }
        // On a successful load, this is where the initial spinner ends, once every row has been
        // added.
        Utils.exitProgressDialog(progressDialog);
    }

    /*提交笔记*/
    private void SubmitNotes(String trim, int qstId) {
        // Posts the user id, the note text (sent even when empty) and the question id. The result
        // is only logged; the user gets no feedback either way.
        OkHttpUtils.post().url("https://www.exam-portal.example/webapp/exam/addOrUpdNote?")
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("noteContent", trim)
                .addParams("qstId", String.valueOf(qstId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "答题结果提交笔记失败=" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "我是提交笔记=" + response);
                    }
                });
    }

    //数字滚动函数
    private void startAnimator() {
        // The score line and the total/pass line are filled first. The ring is then capped at 100
        // steps and animated from 0 to the accuracy as a percentage, over one second with
        // deceleration.
        score = entity.getExamPaper().getScore();
        int passRate = entity.getExamPaper().getPassRate();
        int userScore = entity.getPaperRecord().getUserScore();
        double accuracy = entity.getPaperRecord().getAccuracy();
        tvGetScroe.setText("得分数：" + userScore);
        tvDisplayTotalScroe.setText("总分数 " + score + "      " + passRate + "分及格");
        progressRound.setStepMax(100);
        // The int cast truncates the percentage. Example: an accuracy of 0.857 gives (int) 85.7 =
        // 85, so the ring ends at step 85.
        ValueAnimator animator = ObjectAnimator.ofFloat(0f, (int) (accuracy * 100));
        animator.setDuration(1000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame's float is truncated to a whole step before being handed to the ring.
                float value = (Float) animation.getAnimatedValue();
                progressRound.setCurrentStep((int) value);
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }
}
