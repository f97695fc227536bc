/*
 * Shows the results of one submitted exam paper and lets the user send an error report about a
 * single question. onCreate shows a progress dialog and calls mainUrl, which posts the paperReport
 * request. parseData decodes the reply with Gson, fills a header view and picks a header mode from
 * showResult, then starts dataManagement. That task flattens the paper's sections into
 * questionEntities and the wrongly answered subset into erroQuestionEntities, then messages
 * handle, which builds or refreshes the list adapter on the main thread. The adapter's correction
 * callback stores qstId and opens the edit panel; its submit button posts qstId to
 * addQuestErrorCheck.
 */
package taldevex.taldevex.Test.Activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import taldevex.taldevex.Test.Adapter.AnswerResultsAdapter11;
import taldevex.taldevex.Test.Entity.AnswerEntity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.View.SoftKeyBoardListener;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.ResultsStepView;

import okhttp3.Call;

public class AnswerResultsActivity11 extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;//返回键
    /**
     * Created by whichever of QuestionEntites or ErrorQuestionEntities runs first, and reused
     * after that through setDataType.
     */
    private AnswerResultsAdapter11 answerResultsAdapter;
    /**
     * Sections of the report. This stays null until parseData succeeds, and dataManagement reads
     * it from its first callback on.
     */
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;


    @BindView(R.id.lv)
    ListView lv;
    /**
     * Record id taken from the "paperId" extra. It is sent as paperRecordId in the report URL and
     * as paperId in the correction request.
     */
    private String paperId;

    @BindView(R.id.tv_timing)
    TextView tvTiming;//计时

    @BindView(R.id.iv_another_do)
    ImageView ivAnotherDo;//再做一套

    @BindView(R.id.iv_pause_start)
    ImageView ivPauseStart;//暂停开始

    TextView tvResultsName;//试卷名称

    TextView tvDisplayTotalScroe;//显示总分数

    @BindView(R.id.tv_error_parsing)
    TextView tvErrorParsing;//显示错题解析

    @BindView(R.id.tv_all_parsing)
    TextView tvAllParsing;//全部解析

    TextView tvGetScroe;//得多少分
    ResultsStepView progressRound;// 自定义结果展示


    //主观题分数
    TextView tvSubjectiveNumber;
    //客观题分数
    TextView tvPoticNumber;

    //答题时长
    TextView tvAnswerTime;
    //试卷交稿
    TextView tvVolumeTime;
    /**
     * Total score of the paper. Only startAnimator sets it, so it is filled only in "score" mode.
     */
    private int score = 0;
    private AnswerEntity.EntityBean entity;
    private String stringUrl = "";
    /**
     * Every question of every section, flattened in report order. dataManagement fills it on a
     * worker thread, and the main thread reads it only after handle receives its message.
     */
    private volatile List<QuestionBean> questionEntities = new ArrayList<>();
    /**
     * The same bean objects as questionEntities, limited to those whose stored answer differs from
     * the user's.
     */
    private volatile List<QuestionBean> erroQuestionEntities = new ArrayList<>();
    /**
     * Running sort number that starts at 1 and is shared by every flattening pass. For example, a
     * first section of 3 questions gets 1 to 3, and the next section starts at 4.
     */
    private int position = 1;
    /**
     * Display mode handed to the adapter; for an "optionRate" report parseData switches it to
     * "optionRate" before the list is first built.
     */
    private String SHOWRESULT = "showResult";
    private ProgressDialog progressDialog;


    @BindView(R.id.ll_answer_results)
    LinearLayout llAnswerResults;

    @BindView(R.id.rl_edit_correction)
    RelativeLayout rlEditCorrection;//纠错编辑

    @BindView(R.id.tv_tijiao_correction)
    TextView tvTijiaoCorrection;//提交纠错

    @BindView(R.id.et_error_correction)
    EditText etErrorCorrection;

    @BindView(R.id.ll_answer_results_topic)
    volatile LinearLayout llAnswerResultsTopic;//题目列表

    @BindView(R.id.view_)
    View view_;

    /**
     * Question chosen through the adapter's correction callback and sent with the next submit. It
     * is 0 until a question has been chosen.
     */
    private int qstId = 0;

    //输入法管理器
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_results);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // that was just set.
        ButterKnife.bind(this);

        // Only the back button stays visible on this screen; the timer, redo and pause controls
        // are hidden.
        tvTiming.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivAnotherDo.setVisibility(View.GONE);
        ivPauseStart.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this);
        // Closed again once the question list is shown or the report is refused or fails, or when a
        // correction request returns.
        Utils.showProgressDialog(progressDialog);
        //获取系统键盘
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // mainUrl builds its URL from paperId, which only initData sets, so it relies on initData
        // having run before this point.
        mainUrl();
    }

    @Override
    public void initData() {
        super.initData();
        paperId = getIntent().getStringExtra("paperId");

        // While the keyboard is up, the results bar and view_ are hidden to make room. When the
        // keyboard goes away, they come back after a 150 ms delay, and the correction panel closes
        // at once.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                llAnswerResults.setVisibility(View.GONE);
                view_.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view_.setVisibility(View.VISIBLE);
                        llAnswerResults.setVisibility(View.VISIBLE);
                    }
                }, 150);//延迟150毫秒
                // Closing the keyboard in any way also closes the correction panel, and any text
                // typed so far stays in etErrorCorrection.
                rlEditCorrection.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_error_parsing, R.id.tv_all_parsing, R.id.tv_tijiao_correction})
    public void onClicView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_error_parsing://错题解析
                // If the error list already exists, message 2 shows it without running the
                // flattening pass again.
                if (erroQuestionEntities == null) {
                    new dataManagement("error").execute();
                } else {
                    handle.sendEmptyMessage(2);
                }
                break;
            case R.id.tv_all_parsing://全部解析
                // Without a report (not answered yet, or failed) there is nothing to fill the list from.
                if (paperMiddleList == null) break;
                // The list is rebuilt only while it is empty; otherwise message 1 shows the list
                // built by the first pass.
                if (questionEntities.size() <= 0) {
                    new dataManagement("All").execute();
                } else {
                    handle.sendEmptyMessage(1);
                }
                break;
            case R.id.tv_tijiao_correction://提交纠错
                // The text is trimmed and the field is cleared before sending, so an empty or
                // blank report is still posted with the current qstId.
                String content = etErrorCorrection.getText().toString().trim();
                etErrorCorrection.setText("");
                inputMethodManager.hideSoftInputFromWindow(etErrorCorrection.getWindowToken(), 0);
                llAnswerResults.setVisibility(View.VISIBLE);
                rlEditCorrection.setVisibility(View.GONE);
                view_.setVisibility(View.VISIBLE);
                QuestErrorCheck(content);
                break;
        }
    }

    /**
     * 添加纠错内容
     */
    private void QuestErrorCheck(String content) {
        Log.i("TAG", "添加纠错内容url:https://www.exam-portal.example/webapp/exam/addQuestErrorCheck?paperId=" + paperId + "&qstId=" + qstId + "&content=" + content);
        // Sends paperId, qstId and content as form parameters. Both callbacks only log and close
        // the progress dialog from onCreate, so the user gets no result message on screen.
        OkHttpUtils.post().url("https://www.exam-portal.example/webapp/exam/addQuestErrorCheck?").
                addParams("paperId", paperId).
                addParams("qstId", String.valueOf(qstId)).
                addParams("content", content).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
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

    /**
     * 获取所有错题列表
     */
    private void ErrorQuestionEntities() {
        // Creates the adapter on the error list if none exists yet, otherwise swaps its data.
        // Unlike QuestionEntites, it sets no callbacks and leaves the dialog alone.
        if (answerResultsAdapter == null) {
            answerResultsAdapter = new AnswerResultsAdapter11(this, erroQuestionEntities, SHOWRESULT);
            lv.setAdapter(answerResultsAdapter);


        } else {
            answerResultsAdapter.setDataType(erroQuestionEntities, SHOWRESULT);
        }
    }

    private void mainUrl() {

        // paperRecordId goes in the query string, while token, tokenTime and userId are sent as
        // form parameters.
        stringUrl = "https://www.exam-portal.example/webapp/exam/paperReport?paperRecordId=" + paperId;
        Log.i("TAG", "stringUrl==" + stringUrl + "&userId=" + Constants.ID);

        OkHttpUtils.post().url(stringUrl)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        // A reply that arrives while the activity is finishing is dropped, so no
                        // views are touched after finish.
                        if (isFinishing()) return;
                        Log.e("TAG", "考试题目加载失败（AnswerResultsActivity）=" + e.getMessage());
                        // On failure only the dialog is closed; paperMiddleList stays null and the
                        // list stays empty.
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (isFinishing()) return;
                        parseData(response);
                    }
                });
    }

    /**
     * 解析数据，把 相关数据展示完成
     *
     * @param response
     */
    private void parseData(String response) {

        // The whole reply must decode to AnswerEntity; isSuccess then decides between showing the
        // report and showing the server message.
        AnswerEntity answerEntity = new Gson().fromJson(response, AnswerEntity.class);
        if (answerEntity.isSuccess()) {
            entity = answerEntity.getEntity();

            AnswerEntity.EntityBean.PaperRecordBean paperRecord = entity.getPaperRecord();
            final AnswerEntity.EntityBean.PaperTypeBean paperType = entity.getPaperType();
            String showResult = paperType.getShowResult();
            final String name = entity.getExamPaper().getName();
            Log.i("TAG", "name1====" + name);
            // The header is inflated without a parent, and FindViewID must assign the header
            // fields before any of the setText calls below.
            View view = View.inflate(this, R.layout.activity_answer_results_head_view, null);
            FindViewID(view, name);

            //客观题分数
            tvPoticNumber.setText(paperRecord.getObjectiveScore() + "分");
            //主观题分数
            tvSubjectiveNumber.setText(paperRecord.getSubjectiveScore() + "分");

            // The answer-time field shows the record's addTime, and the submission field shows its
            // updateTime.
            tvAnswerTime.setText(paperRecord.getAddTime());
            //试卷交稿
            tvVolumeTime.setText(paperRecord.getUpdateTime());

            if (showResult != null) {
                // "score" shows the ring and the user's score and animates them. "optionRate"
                // hides all three header items and switches SHOWRESULT before the adapter is
                // built. "comment" puts the paper type description in place of the total line.
                // "blank" hides all three. Any other value, or null, leaves the header as
                // inflated.
                switch (showResult) {

                    case "score"://返回得多少分

                        progressRound.setVisibility(View.VISIBLE);
                        tvGetScroe.setVisibility(View.VISIBLE);

                        startAnimator();
                        break;
                    case "optionRate"://显示选项分比
                        progressRound.setVisibility(View.GONE);
                        tvGetScroe.setVisibility(View.GONE);
                        tvDisplayTotalScroe.setVisibility(View.GONE);
                        SHOWRESULT = "optionRate";
                        break;
                    case "comment"://展示描述信息
                        progressRound.setVisibility(View.GONE);
                        tvGetScroe.setVisibility(View.GONE);
                        tvDisplayTotalScroe.setText(paperType.getDescribtion());
                        break;
                    case "blank"://啥也不显示
                        progressRound.setVisibility(View.GONE);
                        tvGetScroe.setVisibility(View.GONE);
                        tvDisplayTotalScroe.setVisibility(View.GONE);

                        break;
                }
            }


            // Must be set before dataManagement starts, because its onPreExecute already reads the
            // list size.
            paperMiddleList = entity.getPaperMiddleList();

            entity.getKeGuanTiSum();


            // The header is added here, before the handler's first message sets the adapter.
            lv.addHeaderView(view);

            // The flattening runs off the main thread and ends with message 1, which builds the
            // full list and closes the dialog.
            new dataManagement("All").execute();//进行数据处理

        } else {
            // On a refused report, the server message is shown and the dialog is closed, and no
            // list is built.
            Utils.setToast(this, answerEntity.getMessage());
            Utils.exitProgressDialog(progressDialog);
        }


    }

    /**
     * 关联id
     *
     * @param view
     */
    private void FindViewID(View view, String name) {

        // All lookups go through the header view passed in, not the activity layout.
        tvResultsName = (TextView) view.findViewById(R.id.tv_results_name);
        progressRound = (ResultsStepView) view.findViewById(R.id.progress_round);
        tvGetScroe = (TextView) view.findViewById(R.id.tv_get_scroe);
        tvDisplayTotalScroe = (TextView) view.findViewById(R.id.tv_display_total_scroe);
        tvSubjectiveNumber = (TextView) view.findViewById(R.id.tv_subjective_number);
        tvPoticNumber = (TextView) view.findViewById(R.id.tv_potic_number);
        tvAnswerTime = (TextView) view.findViewById(R.id.tv_answer_time);
        tvVolumeTime = (TextView) view.findViewById(R.id.tv_volume_time);

        tvResultsName.setText(name);
    }

    /**
     * 同步处理题目数据，并设置题目所属大题名称
     */
    public void HandleData() {
        // Does the same flattening as dataManagement, but synchronously on the caller's thread.
        // For grouped sections it also copies the parent's qstId onto each child.
        for (int i = 0; i < paperMiddleList.size(); i++) {
            int type = paperMiddleList.get(i).getType();
            String name = paperMiddleList.get(i).getName();
            paperMiddleList.get(i).getTitle();

            // A section of type 4, or one with that literal name, holds parent questions whose
            // getQueryQuestionList children are listed instead of the parents. For example, 2
            // parents with 3 children each add 6 beans.
            if (type == 4 || "综合题".equals(name)) {
                Log.i("TAG", "我是综合题的结果页面");
                for (int j = 0; j < paperMiddleList.get(i).getQstMiddleList().size(); j++) {
                    for (int k = 0; k < paperMiddleList.get(i).getQstMiddleList().get(j).getQueryQuestionList().size(); k++) {
                        QuestionBean bean = paperMiddleList.get(i).getQstMiddleList().get(j).getQueryQuestionList().get(k);

                        QuestionBean mQuestionBean = paperMiddleList.get(i).getQstMiddleList().get(j);
                        bean.setQstId(mQuestionBean.getQstId());
                        bean.setFavoritesId(mQuestionBean.getFavoritesId());
                        bean.setPointName(mQuestionBean.getPointName());
                        bean.setSort(position);
                        bean.setTitle(paperMiddleList.get(i).getName());
                        // TextUtils.equals counts two nulls as equal, so a question with neither a
                        // stored nor a user answer counts as correct. Wrong beans go into both
                        // lists.
                        if (TextUtils.equals(bean.getIsAsr(), bean.getUserAnswer())) {
                            bean.setAnswerBoolean(true);
                        } else {
                            bean.setAnswerBoolean(false);
                            erroQuestionEntities.add(bean);
                        }

                        questionEntities.add(bean);
                        position++;
                    }
                }

            } else {
                for (int j = 0; j < paperMiddleList.get(i).getQstMiddleList().size(); j++) {
                    QuestionBean bean = paperMiddleList.get(i).getQstMiddleList().get(j);

                    bean.setTitle(paperMiddleList.get(i).getName());
                    bean.setSort(position);
                    if (TextUtils.equals(bean.getIsAsr(), bean.getUserAnswer())) {
                        bean.setAnswerBoolean(true);
                    } else {
                        bean.setAnswerBoolean(false);
                        erroQuestionEntities.add(bean);
                    }

                    questionEntities.add(bean);
                    position++;
                }
            }
        }
    }

    /**
     * 异步操作数据
     */
    public class dataManagement extends AsyncTask<Void, Void, Void> {
        /**
         * "All" ends with message 1 (full list); any other value ends with message 2 (error list).
         */
        private String type = "";

        public dataManagement(String type) {
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("TAG", "异步操作数据=onPreExecute=" + paperMiddleList.size());
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.e("TAG", "异步操作数据==" + paperMiddleList.size());
            // Same walk as HandleData, but here child questions inherit only favoritesId and
            // pointName from their parent and keep their own qstId.
            for (int i = 0; i < paperMiddleList.size(); i++) {
                int type = paperMiddleList.get(i).getType();
                String name = paperMiddleList.get(i).getName();
                paperMiddleList.get(i).getTitle();

                if (type == 4 || "综合题".equals(name)) {
                    Log.i("TAG", "我是综合题的结果页面");
                    //对数据进行处理
                    for (int j = 0; j < paperMiddleList.get(i).getQstMiddleList().size(); j++) {
                        for (int k = 0; k < paperMiddleList.get(i).getQstMiddleList().get(j).getQueryQuestionList().size(); k++) {
                            QuestionBean bean = paperMiddleList.get(i).getQstMiddleList().get(j).getQueryQuestionList().get(k);

                            QuestionBean mQuestionBean = paperMiddleList.get(i).getQstMiddleList().get(j);
                            bean.setFavoritesId(mQuestionBean.getFavoritesId());
                            bean.setPointName(mQuestionBean.getPointName());
                            bean.setSort(position);
                            bean.setTitle(paperMiddleList.get(i).getName());
                            if (TextUtils.equals(bean.getIsAsr(), bean.getUserAnswer())) {
                                bean.setAnswerBoolean(true);
                            } else {
                                bean.setAnswerBoolean(false);
                                erroQuestionEntities.add(bean);
                            }

                            // These adds to the shared lists happen on the worker thread; the
                            // lists are read only after onPostExecute posts its message.
                            questionEntities.add(bean);
                            position++;
                        }
                    }

                } else {
                    //对数据进行处理
                    for (int j = 0; j < paperMiddleList.get(i).getQstMiddleList().size(); j++) {
                        QuestionBean bean = paperMiddleList.get(i).getQstMiddleList().get(j);

                        bean.setSort(position);
                        bean.setTitle(paperMiddleList.get(i).getName());
                        if (TextUtils.equals(bean.getIsAsr(), bean.getUserAnswer())) {
                            bean.setAnswerBoolean(true);
                        } else {
                            bean.setAnswerBoolean(false);
                            erroQuestionEntities.add(bean);
                        }

                        questionEntities.add(bean);
                        position++;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e("TAG", "显示数据==");

            // onPostExecute runs on the main thread and passes the work on through handle, so the
            // adapter is always touched on the main thread.
            if (type.equals("All")) {
                handle.sendEmptyMessage(1);
            } else {
                handle.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Created while the activity is constructed, so its messages are handled on the main thread.
     * Message 1 shows the full list and message 2 shows the error list.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://全部解析
                    QuestionEntites();
                    break;
                case 2: //错误解析
                    ErrorQuestionEntities();
                    break;
            }
        }
    };

    /**
     * Creates the adapter on the first call, even for a paper without questions; later calls give
     * the existing one the full list. The input and correction callbacks are set on every call.
     */
    private void QuestionEntites() {

        if (answerResultsAdapter == null) {
            answerResultsAdapter = new AnswerResultsAdapter11(this, questionEntities, SHOWRESULT);
            lv.setAdapter(answerResultsAdapter);


        } else {
            answerResultsAdapter.setDataType(questionEntities, SHOWRESULT);
            Log.i("TAG", "questionEntities===" + questionEntities);
        }

        // When isShow is true, the soft keyboard is toggled. Otherwise it is hidden using the
        // window token of the adapter's viewHolderCombination.etNote. A toast shows isShow on
        // every call.
        answerResultsAdapter.setInputMethodManager(new AnswerResultsAdapter11.onInputMethodManager() {
            @Override
            public void InputMethodManager(boolean isShow, View view) {
                Log.i("TAG", "setInputMethodManager吊起软键盘。。。。。。。。=" + isShow);
                Toast.makeText(AnswerResultsActivity11.this, "1111:" + isShow, Toast.LENGTH_SHORT).show();
                if (isShow) {

                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    //其第二个参数下都是指关闭方式
                    inputMethodManager.hideSoftInputFromWindow(answerResultsAdapter.viewHolderCombination.etNote.getWindowToken(), 0);
                }
            }
        });


        // Stores the chosen question id even when the panel is being closed. When opening, it
        // hides the results bar, focuses etErrorCorrection and toggles the keyboard; when closing,
        // it reverses each of these steps.
        answerResultsAdapter.setOnErrorCorrection(new AnswerResultsAdapter11.onErrorCorrection() {
            @Override
            public void OnErrorCorrection(boolean isShow, int selectedQstId) {
                qstId = selectedQstId;
                Log.i("TAG", "bbbb===" + isShow + "=qstId=" + qstId);
                if (isShow) {
                    llAnswerResults.setVisibility(View.GONE);
                    rlEditCorrection.setVisibility(View.VISIBLE);
                    etErrorCorrection.setFocusableInTouchMode(true);
                    etErrorCorrection.setFocusable(true);
                    etErrorCorrection.requestFocus();
                    view_.setVisibility(View.GONE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//初始化显示小可编辑小输入框
                } else {
                    inputMethodManager.hideSoftInputFromWindow(etErrorCorrection.getWindowToken(), 0);
                    llAnswerResults.setVisibility(View.VISIBLE);
                    rlEditCorrection.setVisibility(View.GONE);
                    view_.setVisibility(View.VISIBLE);
                }
            }
        });

        // Closes the dialog opened in onCreate once the list and its callbacks are in place.
        Utils.exitProgressDialog(progressDialog);
    }

    /**
     * 显示弹出键盘
     *
     * @param view
     */
    private void showSoftInput(View view) {
        // Asks the input method manager to show the keyboard for the given view, with no flags.
        InputMethodManager imm = ((InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.showSoftInput(view, 0);
    }


    /**
     * 启动动画
     */
    private void startAnimator() {

        // Reads the paper totals and the user's record, fills the two header texts, then animates
        // the ring from 0 to the accuracy as a percentage.
        score = entity.getExamPaper().getScore();
        int passRate = entity.getExamPaper().getPassRate();
        int userScore = entity.getPaperRecord().getUserScore();
        double accuracy = entity.getPaperRecord().getAccuracy();

        tvGetScroe.setText("得分数：" + userScore);

        // For example, a total of 100 and a pass mark of 60 give "总分数 100      60分及格".
        tvDisplayTotalScroe.setText("总分数 " + score + "      " + passRate + "分及格");

        // A maximum of 100 means accuracy is treated as a fraction from 0 to 1. An accuracy of
        // 0.857 gives a target of 85, because the int cast truncates 85.7.
        progressRound.setStepMax(100);
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0, (int) (accuracy * 100));
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Each frame truncates the animated float, so the ring moves in whole steps over
                // the 1000 ms run.
                progressRound.setCurrentStep((int) value);
            }
        });
        valueAnimator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Binds the activity again and releases that new binding straight away, which clears the
        // @BindView fields.
        ButterKnife.bind(this).unbind();
    }

}
