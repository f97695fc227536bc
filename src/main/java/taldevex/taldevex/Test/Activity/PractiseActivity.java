/*
 * Runs a practice or wrong-question answering session. It loads a paper from the server, turns
 * each question into a pager page, records the user's answers back into the loaded question beans,
 * and posts them all as one flattened form. initData picks the request by the intent "type". The
 * parse method fills queryQuestionList and calls initViewPager, which appends an answer card as
 * the last page. Answer fragments report choices through the AnswerInterface callbacks, which
 * change queryQuestionList in place, and mapSub later reads those same beans into subMap. A
 * Handler-driven timer starts only when the "start_to_answer" event arrives and stops on pause or
 * in onDestroy.
 */
package taldevex.taldevex.Test.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Interface.TestFragmentDialog;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.AnswerPagerAdapter;
import taldevex.taldevex.Test.Entity.PractiseEntity;
import taldevex.taldevex.Test.Entity.QuestionInfoEntity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.Extract.TestExtractClass;
import taldevex.taldevex.Test.Fragment.AnswerCardFragment;
import taldevex.taldevex.Test.Fragment.paper.ComprehensiveFragment;
import taldevex.taldevex.Test.Fragment.paper.SingleChooseFragment;
import taldevex.taldevex.Test.Interface.AnswerInterface;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.AnswerGuideDialog;
import taldevex.taldevex.View.TitleBar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides listening to the pager's page changes, the activity receives answers from the page
 * fragments, the countdown-end callback and the results of collection requests made through
 * TestExtractClass.
 */
public class PractiseActivity extends FragmentActivity implements AnswerInterface, ViewPager.OnPageChangeListener, TestFragmentDialog.CountdownDilalog, TestFragmentDialog.TestCollection {

    private Unbinder unbinder;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_another_do)
    ImageView ivAnotherDo;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.iv_pause_start)
    ImageView ivPauseStart;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.iv_sheet_submit)
    ImageView ivSheetSubmit;
    /**
     * Holds one fragment per answerable page in display order, with the answer card always last
     * once initViewPager has run, so list indexes match ViewPager indexes.
     */
    private List<BaseFragment> pagerList;
    private ProgressDialog progressDialog;
    private int questionsNum;
    private String id;
    private List<QuestionBean> queryQuestionList;
    /**
     * Index of the currently selected pager page. It stays -1 until onPageSelected first fires,
     * which is why readers clamp it with Math.max.
     */
    private int qstPosition = -1;
    /**
     * Collected state of the current page, refreshed on every page change and flipped by the
     * collection callbacks; it decides whether the next tap adds or cancels.
     */
    private boolean isCollect;
    private TestExtractClass testExtractClass;
    public static final int COUNTDOWN = 1;
    private Dialog dialog;
    /**
     * Page to return to when leaving the answer card with back; -1 means none, so back finishes
     * the activity.
     */
    private int lastPageNumber = -1;
    /**
     * Form fields for the submit request, reused across submissions: keys are overwritten, never
     * removed.
     */
    private volatile Map<String, String> subMap = new HashMap<>();
    /**
     * Next record index for the "record[n]" keys built by mapSub; it is reset to 0 only in the
     * submit callbacks.
     */
    private int position = 0;
    private String subType = "1";
    /**
     * These are the values sent when nothing replaces them; only parsePractiseData overwrites
     * subjectId, epId and totalTime, so the wrong-question path submits these initial values.
     */
    private int subjectId = 293;
    /**
     * Counts timer ticks, so it holds whole seconds of running time with paused periods left out.
     */
    private int testTime = 0;             //答题用时
    private int epId = 2;                //试题编号id
    /**
     * Sent as the "id" form field; nothing here assigns it, so it is always 0.
     */
    private int jiLuId = 0;             //练习记录id
    /**
     * In milliseconds; it starts at the paper's reply time, grows by 1000 per tick and is what the
     * timing label shows.
     */
    private int totalTime = 0;         //总时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        // Views must be bound before initView touches them, and the EventBus registration must
        // come before any "start_to_answer" post, or the timer never starts.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this);
        testExtractClass = new TestExtractClass();
        initView();
        initData();
    }

    private void initView() {
        // The guide dialog is shown on every open; the counters and buttons made visible here are
        // hidden again on the answer card by onPageSelected.
        final AnswerGuideDialog dialog = new AnswerGuideDialog(this);
        dialog.show();
        tvCollection.setVisibility(View.VISIBLE);
        tvQuestionCount.setVisibility(View.VISIBLE);
        tvCurrentNum.setVisibility(View.VISIBLE);
        ivSheetSubmit.setVisibility(View.VISIBLE);
    }

    private void initData() {
        Intent intent = getIntent();
        // questionsNum defaults to 0 when absent and is sent as questionsNum for practice and as
        // random for wrong questions; id is sent as the paper id for practice and as qstIds for
        // wrong questions.
        questionsNum = intent.getIntExtra("questionsNum", 0);
        id = intent.getStringExtra("id");
        String type = intent.getStringExtra("type");
        pagerList = new ArrayList<>();
        // Any type other than exactly "Practise", including null, takes the wrong-question path.
        if (TextUtils.equals(type, "Practise")) {        //练习
            getPractiseData();
        } else {
            getErrorData();                 //错题
        }

    }

    /**
     * 获取练习题试卷数据
     */
    private void getPractiseData() {
        // The progress dialog shown here is dismissed on both callback paths, and initViewPager
        // dismisses it again once the pages are built.
        Utils.showProgressDialog(progressDialog);
        Log.e("TAG", "获取练习题数据成功=11111==" + "https://www.edu-app.example/webapp/exam/practiceQuestion?" + "&userId=" + Constants.ID + "&id=" + id + "&questionsNum=" + questionsNum);
        OkHttpUtils.get().url("https://www.edu-app.example/webapp/exam/practiceQuestion?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("id", id)
                .addParams("questionsNum", String.valueOf(questionsNum))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("获取练习题数据失败===" + e);
                Utils.exitProgressDialog(progressDialog);
            }

            @Override
            public void onResponse(String response, int id) {
                // The response can arrive after the activity has started finishing; returning
                // early avoids building fragments for a closing screen.
                if (isFinishing()) return;
                Utils.exitProgressDialog(progressDialog);
                try {
                    JSONObject object = new JSONObject(response);
                    // getBoolean throws JSONException when "success" is missing or not a boolean;
                    // the catch below only logs it, so a malformed or unsuccessful reply leaves
                    // the pager empty with no message.
                    boolean success = object.getBoolean("success");
                    if (success) {
                        parsePractiseData(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取错题试卷数据
     */
    private void getErrorData() {
        // No progress dialog is shown for this request, and a failure only logs, leaving the pager
        // empty.
        LogUtil.e("getErrorData==" + "https://www.edu-app.example/webapp/exam/questionInfo?" + "userId=" + Constants.ID + "&qstIds=" + id + "&random=" + questionsNum);
        OkHttpUtils.post().url("https://www.edu-app.example/webapp/exam/questionInfo?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("qstIds", id)
                .addParams("random", String.valueOf(questionsNum))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("错题详情失败" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                if (isFinishing()) return;
                LogUtil.e("错题详情成功" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    boolean success = object.getBoolean("success");
                    if (success) {
                        parseErrorData(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void parseErrorData(String response) {
        // Only the question list is read from this reply; no subject, paper id or reply time is
        // taken, unlike the practice path.
        QuestionInfoEntity questionInfoEntity = new Gson().fromJson(response, QuestionInfoEntity.class);
        queryQuestionList = questionInfoEntity.getEntity();
        if (queryQuestionList != null && queryQuestionList.size() > 0) {
            AnswerCardFragment fragment = new AnswerCardFragment();
            Bundle bundle = new Bundle();
            // The answer card is built with a position of -1; onPageSelected hides the question
            // counters for a page whose position is -1.
            bundle.putInt("position", -1);
            bundle.putSerializable("QuestionInfoEntity", questionInfoEntity);
            fragment.setArguments(bundle);
            initViewPager(queryQuestionList, fragment);
        }
    }

    /**
     * 解析练习题试卷数据
     */
    private void parsePractiseData(String response) {
        PractiseEntity practiseEntity = new Gson().fromJson(response, PractiseEntity.class);
        // getEntity() and getExamPaper() are dereferenced without checks, so a successful reply
        // must contain the exam paper object.
        subjectId = practiseEntity.getEntity().getExamPaper().getSubjectId();
        epId = practiseEntity.getEntity().getExamPaper().getId();
        // Reply time is in minutes and is converted to milliseconds: 30 becomes 30 * 60 * 1000 =
        // 1,800,000, and the timer counts up from there.
        totalTime = practiseEntity.getEntity().getExamPaper().getReplyTime() * 60 * 1000;
        Log.e("TAG", "==============" + practiseEntity.getEntity().getExamPaper().getReplyTime());
        queryQuestionList = practiseEntity.getEntity().getQueryQuestionList();
        if (queryQuestionList != null && queryQuestionList.size() > 0) {
            AnswerCardFragment fragment = new AnswerCardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", -1);
            bundle.putSerializable("PractiseEntity", practiseEntity);
            fragment.setArguments(bundle);
            initViewPager(queryQuestionList, fragment);
        }
    }

    /**
     * Builds the page list. A comprehensive question (type 4) gets one ComprehensiveFragment per
     * sub-question, any other question gets one SingleChooseFragment, and the answer card is
     * appended last. It appends to pagerList and adds a page listener each time, so it is meant to
     * run once per activity.
     */
    private void initViewPager(List<QuestionBean> queryQuestionList, AnswerCardFragment fragment) {
        // This local counter shadows the field and gives each question page a 1-based number,
        // counting sub-questions separately: a single-choice, a comprehensive question with 2
        // sub-questions and another single-choice are numbered 1, 2, 3, 4.
        int qstPosition = 0;
        for (int i = 0; i < queryQuestionList.size(); i++) {
            QuestionBean questionBean = queryQuestionList.get(i);
            if (questionBean.getQstType() == 4) {           //综合题
                List<QuestionBean> qstMiddleList = questionBean.getQueryQuestionList();
                // Copying id into qstId, here and on each sub-question below, provides the value
                // mapSub later sends as qstIdsLite.
                questionBean.setQstId(questionBean.getId());
                for (int j = 0; j < qstMiddleList.size(); j++) {
                    qstPosition++;
                    ComprehensiveFragment comprehensiveFragment = new ComprehensiveFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", qstPosition);
                    // i is the index into queryQuestionList, the same index the AnswerInterface
                    // callbacks below expect as paperPosition; zhquestionnumber carries the
                    // sub-question index j.
                    bundle.putInt("questionnumber", i);
                    bundle.putInt("questionsort", i);
                    bundle.putInt("zhquestionnumber", j);
                    bundle.putBoolean("isAllowShowParse", true);     //是否允许显示解析
                    questionBean.getQueryQuestionList().get(j).setQstId(questionBean.getQueryQuestionList().get(j).getId());
                    questionBean.getQueryQuestionList().get(j).setSort(qstPosition);
                    // Each sub-question page receives the whole parent bean, and zhquestionnumber
                    // tells it which sub-question to show.
                    bundle.putSerializable("QstMiddleListBean", questionBean);
                    comprehensiveFragment.setArguments(bundle);
                    pagerList.add(comprehensiveFragment);
                }
            } else {                               //普通试题
                qstPosition++;
                SingleChooseFragment singleChooseFragment = new SingleChooseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", qstPosition);
                bundle.putInt("questionnumber", i);
                bundle.putInt("questionsort", i);
                bundle.putBoolean("isAllowShowParse", true);
                // -1 marks a page that is not part of a comprehensive question.
                bundle.putInt("zhquestionnumber", -1);
                bundle.putString("testtype", "练习题");
                questionBean.setQstId(questionBean.getId());
                questionBean.setSort(qstPosition);
                bundle.putSerializable("QstMiddleListBean", questionBean);
                singleChooseFragment.setArguments(bundle);
                pagerList.add(singleChooseFragment);
            }
        }
        // The answer card always ends up at index pagerList.size() - 1, which the back and
        // sheet-button logic rely on.
        pagerList.add(fragment);
        AnswerPagerAdapter pagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList); //添加试卷fragment对象
        vpContent.setAdapter(pagerAdapter);
        Utils.exitProgressDialog(progressDialog);
        // The total is the number of top-level questions, while page numbers count each
        // sub-question, so the two differ when comprehensive questions are present.
        tvQuestionCount.setText("/" + queryQuestionList.size());
        tvCurrentNum.setText("1");
        // The listener is added after setAdapter, so nothing the pager does while setting the
        // adapter reaches onPageSelected.
        vpContent.addOnPageChangeListener(this);
    }

    /**
     * True while the pause button has stopped the timer.
     */
    private boolean isPause;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        // Only this event starts the timer, and the first tick comes one second later.
        if (TextUtils.equals(messageEvent.message, "start_to_answer")) {
            handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
        }
    }

    //每秒累加答题计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick adds a second to both counters, redraws the label and schedules the next
            // tick, so the chain runs until pause or onDestroy removes its messages.
            if (msg.what == COUNTDOWN) {
                totalTime = totalTime + 1000;
                testTime++;
                // Guards a tick that is handled after the views have been unbound.
                if (tvTiming != null) {
                    tvTiming.setText(Utils.getTimeShort(totalTime));
                }
                handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.iv_another_do, R.id.iv_pause_start, R.id.tv_collection,R.id.iv_sheet_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // If a page was remembered when jumping to the answer card, back returns there
                // instead of leaving.
                if (lastPageNumber >= 0) {
                    vpContent.setCurrentItem(lastPageNumber);     //返回跳转到答题卡之前的题目
                    lastPageNumber = -1;
                } else {
                    finish();
                }
                break;
            case R.id.iv_another_do:
                // Submits with optype 1, while the sheet button and the countdown end use 0; the
                // value is only passed through as the "optype" field.
                submitExamPaper(1);
                break;
            case R.id.iv_pause_start:
                if (isPause) {
                    // Resuming schedules the next tick after 500 ms. Pausing removes every pending
                    // message, which breaks the self-rescheduling chain.
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 500);
                    ivPauseStart.setImageResource(R.drawable.answer_pause);
                    isPause = false;
                } else {
                    handler.removeCallbacksAndMessages(null);
                    ivPauseStart.setImageResource(R.drawable.answer_start);
                    isPause = true;
                }
                break;
            case R.id.tv_collection:
                // qstPosition is -1 before any page change, so this treats that as page 0; the
                // size check ignores a tap while no pages exist yet.
                int collectPosition = Math.max(qstPosition, 0);   //未翻页时为第一题
                if (collectPosition >= pagerList.size()) {
                    break;
                }
                // qstId is read from the page fragment; the outcome comes back asynchronously
                // through AddCollection or CancelCollection.
                int qstId = pagerList.get(collectPosition).qstId;
                if (isCollect) {
                    testExtractClass.cancelCollection(String.valueOf(qstId), PractiseActivity.this);
                } else {
                    testExtractClass.addCollection(String.valueOf(qstId), PractiseActivity.this);
                }
                break;
            case R.id.iv_sheet_submit:
                // On the answer card (the last page) this submits with optype 0; on a question
                // page it remembers the page and jumps to the card so back can return to it.
                if ((pagerList.size() - 1) == qstPosition) {
                    Log.i("TAG", "。。。。=交卷。。。。。");
                    submitExamPaper(0);        //交卷
                }else{
                    lastPageNumber = qstPosition;
                    vpContent.setCurrentItem(pagerList.size() - 1);     //跳转到答题卡
                }
                break;
        }
    }

    /**
     * 交卷
     */
    private void submitExamPaper(int optype) {
        // mapSub must fill subMap before the request is built, because the map is passed in whole
        // as form params.
        Utils.showProgressDialog(progressDialog);
        mapSub(optype);
        OkHttpUtils.post().url("https://www.edu-app.example/webapp/exam/addPaperRecord?").addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .params(subMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "提交试卷网络请求失败:" + e.getMessage()
                        + "=getLocalizedMessage=" + e.getLocalizedMessage()
                        + "=getCause=" + e.getCause());
                // Resetting position means the next submission numbers its records from record[0]
                // again, overwriting the previous keys.
                position = 0;
                Utils.exitProgressDialog(progressDialog);
                Utils.setToast(PractiseActivity.this, "网络不给力呀，重新交卷");
            }

            @Override
            public void onResponse(String response, int id) {
                position = 0;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    Utils.exitProgressDialog(progressDialog);
                    Log.e("TAG", "onResponse: success===" + success);
                    // A successful submission closes the activity; otherwise the server message is
                    // shown and the user can submit again.
                    if (success) {
                        finish();
                    } else {
                        Log.e("TAG", "onResponse: message===" + message);
                        Utils.setToast(PractiseActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "联系题库提交试卷返回参数解析：" + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Flattens every answered unit into record[n].* keys. A comprehensive question (type 4)
     * contributes one record per sub-question, any other question contributes one record, and n
     * runs on across the whole paper. For example, a single-choice followed by a comprehensive
     * question with two sub-questions gives record[0], record[1] and record[2]. With no loaded
     * questions it writes nothing.
     */
    private void mapSub(int optype) {
        if (queryQuestionList != null && queryQuestionList.size() > 0) {
            subMap.put("optype", String.valueOf(optype));
            subMap.put("userId", String.valueOf(Constants.ID));
            subMap.put("paperRecord.type", String.valueOf(1));
            subMap.put("paperRecord.subjectId", String.valueOf(subjectId));
            subMap.put("paperRecord.testTime", String.valueOf(testTime));         //答题用时
            subMap.put("paperRecord.epId", String.valueOf(epId));
            subMap.put("id", String.valueOf(jiLuId));
            Log.e("TAG", "subMap==" + subMap);
            for (int i = 0; i < queryQuestionList.size(); i++) {
                // Wrapping an ordinary question in singletonList lets it go through the same inner
                // loop as sub-questions.
                List<QuestionBean> qstMiddleList = queryQuestionList.get(i).getQstType() == 4 ? queryQuestionList.get(i).getQueryQuestionList() : Collections.singletonList(queryQuestionList.get(i));
                int questionType = queryQuestionList.get(i).getQstType();
                Log.i("TAG", "=type=" + questionType);
                Log.i("TAG", "qstMiddleList.size()大小=" + qstMiddleList.size() + "=paperMiddleList.size()=" + queryQuestionList.size());
                for (int k = 0; k < qstMiddleList.size(); k++) {
                    QuestionBean questionBean = qstMiddleList.get(k);
                    // Type 7 keeps its answers as a fill list rather than a single userAnswer, so
                    // the blanks are joined below.
                    if (questionBean.getQstType() == 7) {
                        subMap.put("record[" + position + "].paperMiddle", String.valueOf(questionBean.getPaperMiddleId()));  //中间表id
                        subMap.put("record[" + position + "].pointId", String.valueOf(questionBean.getPointId()));   //知识点id
                        subMap.put("record[" + position + "].answerLite", String.valueOf(questionBean.getOptAnswer()));  //正确答案
                        subMap.put("record[" + position + "].qstIdsLite", String.valueOf(questionBean.getQstId()));   //题目id
                        subMap.put("record[" + position + "].qstType", String.valueOf(questionBean.getQstType()));    //题目类型
                        subMap.put("record[" + position + "].score", String.valueOf(questionBean.getScore()));     //分值
                        List<String> userFillList = questionBean.getUserFillList();
                        for (int j = 0; j < userFillList.size(); j++) {
                            // Joins the blanks with commas: for ["a", "b"] the first pass stores
                            // "a" and the second "a,b". An empty fill list puts no userAnswer key
                            // for this record.
                            subMap.put("record[" + position + "].userAnswer", (j == 0 ? "" : subMap.get("record[" + position + "].userAnswer") + ",") + userFillList.get(j));
                        }
                        // Advancing after every record keeps each question's keys under their own
                        // index.
                        position++;
                    } else {                                   //其他题型
                        subMap.put("record[" + position + "].paperMiddle", String.valueOf(questionBean.getPaperMiddleId()));  //中间表id
                        subMap.put("record[" + position + "].pointId", String.valueOf(questionBean.getPointId()));   //知识点id
                        subMap.put("record[" + position + "].answerLite", String.valueOf(questionBean.getOptAnswer()));  //正确答案
                        subMap.put("record[" + position + "].qstIdsLite", String.valueOf(questionBean.getQstId()));   //题目id
                        subMap.put("record[" + position + "].userAnswer", String.valueOf(questionBean.getUserAnswer())); //用户答案
                        subMap.put("record[" + position + "].qstType", String.valueOf(questionBean.getQstType()));    //题目类型
                        subMap.put("record[" + position + "].score", String.valueOf(questionBean.getScore()));     //分值
                        position++;
                    }
                }
            }
        } else {
            Log.i("TAG", "=PractiseActivity答题页面数据为空==");
        }

    }


    /**
     * 跳转到ViewPager指定位置
     */
    public void scrollToViewPager(int position) {
        vpContent.setCurrentItem(position);
    }

    @Override
    protected void onDestroy() {
        Log.e("TAG", "onDestroy: ");
        // Unregistering and clearing handler messages keep events and timer ticks from reaching
        // the activity after teardown.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void setUserAnswer(int paperPosition, int middlePosition, String optAnswer) {
        Log.e("TAG", "setUserAnswer: queryQuestionList===" + queryQuestionList);
        queryQuestionList.get(paperPosition).setUserAnswer(optAnswer);
    }

    @Override
    public void setUserAnswer(int paperPosition, int qstPosition, int middlePosition, String optAnswer) {
        queryQuestionList.get(paperPosition).getQueryQuestionList().get(middlePosition).setUserAnswer(optAnswer);
    }

    @Override
    public void setUserFillList(int paperPosition, int middlePosition, int xiaoQuestionPosition, String fillItem) {
        List<String> userAnswerList = queryQuestionList.get(paperPosition).getUserFillList();
        if (userAnswerList.size() <= xiaoQuestionPosition + 1) {
            for (int i = userAnswerList.size(); i < xiaoQuestionPosition + 1; i++) {
                userAnswerList.add(i, "");
            }
            userAnswerList.set(xiaoQuestionPosition, fillItem);
        } else {
            userAnswerList.set(xiaoQuestionPosition, fillItem);
        }
        queryQuestionList.get(paperPosition).setUserFillList(userAnswerList);
    }


    @Override
    public void setUserFillList(int paperPosition, int qstPosition, int middlePosition, int xiaoQuestionPosition, String fillItem) {
        List<String> userAnswerList = queryQuestionList.get(paperPosition).getQueryQuestionList().get(middlePosition).getUserFillList();
        if (userAnswerList.size() <= xiaoQuestionPosition + 1) {
            for (int i = userAnswerList.size(); i < xiaoQuestionPosition + 1; i++) {
                userAnswerList.add(i, "");
            }
            userAnswerList.set(xiaoQuestionPosition, fillItem);
        } else {
            userAnswerList.set(xiaoQuestionPosition, fillItem);
        }
        queryQuestionList.get(paperPosition).getQueryQuestionList().get(middlePosition).setUserFillList(userAnswerList);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Remembered for the collection tap, the sheet button and the back target.
        this.qstPosition = position;
        // The answer card hides the counters and the collection label but leaves the sheet button
        // visible, since tapping it there submits.
        if (pagerList.get(position).position == -1) {
            tvCollection.setVisibility(View.GONE);  //收藏
            tvQuestionCount.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
        } else {
            tvCollection.setVisibility(View.VISIBLE);  //收藏
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            ivSheetSubmit.setVisibility(View.VISIBLE);
            tvCurrentNum.setText(pagerList.get(position).position + "");
            // A positive favoritesId on the page marks it as collected, which decides what the
            // next collection tap does.
            if (pagerList.get(position).favoritesId > 0) {
                isCollect = true;
                tvCollection.setText("已收藏");
            } else {
                isCollect = false;
                tvCollection.setText("收藏试题");
            }
        }
        // The last page shows the submit icon, matching the sheet button's submit branch.
        if (position == (pagerList.size() - 1)) {
            ivSheetSubmit.setImageResource(R.drawable.answer_submit);
        } else {
            ivSheetSubmit.setImageResource(R.drawable.sheet_img);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onBackPressed() {
        // Follows the same rule as the back icon: return to the remembered question if the card
        // was opened from the sheet button, otherwise finish.
        if (lastPageNumber >= 0) {
            vpContent.setCurrentItem(lastPageNumber);     //返回跳转到答题卡之前的题目
            lastPageNumber = -1;
        } else {
            finish();
        }
    }

    @Override
    public void CountodownEnd() {
        if (dialog != null) {
            dialog.dismiss();
        }
        submitExamPaper(0);
    }

    /**
     * 收藏的回调方法：the pages learn the new state through the event
     */
    @Override
    public void AddCollection(String result) {
        // The result can arrive after the activity has started finishing, in which case nothing is
        // updated.
        if (isFinishing()) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("success")) {
                tvCollection.setText("已收藏");
                isCollect = true;
                // Posting the question id in an event lets the pages update their own collected
                // state.
                EventBus.getDefault().post(new MessageEvent("addCollection", String.valueOf(pagerList.get(Math.max(qstPosition, 0)).qstId)));
            }
            // The toast shows the server message whether or not success was true.
            Utils.setToast(this, "收藏" + jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏的回调方法
     */
    @Override
    public void CancelCollection(String result) {
        // Mirrors AddCollection, with the cancel label, state and event.
        if (isFinishing()) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getBoolean("success")) {
                tvCollection.setText("收藏试题");
                isCollect = false;
                EventBus.getDefault().post(new MessageEvent("cancelCollection", String.valueOf(pagerList.get(Math.max(qstPosition, 0)).qstId)));
            }
            Utils.setToast(this, "取消收藏" + jsonObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
