/*
 * Runs a timed exam paper screen: it downloads the paper, builds pager pages from it, collects the
 * answers the pages report back, and posts them all as indexed form fields. The pager holds one
 * header page per section, one page per question (or per sub-question for composite sections), and
 * a final submit page. Data flows from getNetData to parseData to initViewPager. The countdown
 * handler starts only when a "start_to_answer" event arrives, and runs until it is paused, the
 * activity is destroyed, or the time reaches zero. paperMiddleList is the shared answer store: the
 * setters write into it, onPageSelected reads the question coordinates from the current page, and
 * mapSub flattens it at submission.
 */
package taldevex.taldevex.Test.Activity;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Interface.TestFragmentDialog;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.AnswerPagerAdapter;
import taldevex.taldevex.Test.Entity.AnswerEntity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.Extract.TestDialog;
import taldevex.taldevex.Test.Extract.TestExtractClass;
import taldevex.taldevex.Test.Fragment.paper.ComprehensiveFragment;
import taldevex.taldevex.Test.Fragment.paper.EndPagerFragment;
import taldevex.taldevex.Test.Fragment.paper.PaperTypeFragment;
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
 * Acts as the answer sink for its pages (AnswerInterface), the receiver of collection results, and
 * the countdown-dialog callback, while the pager listener keeps the toolbar in step with the
 * current page.
 */
public class AnswerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,
        AnswerInterface, TestFragmentDialog.TestCollection, TestFragmentDialog.CountdownDilalog {
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_another_do)
    ImageView ivAnotherDo;
    @BindView(R.id.iv_pause_start)
    ImageView ivPauseStart;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.iv_sheet_submit)
    ImageView ivSheetSubmit;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    private Unbinder unbinder;
    /**
     * Stays null until parseData succeeds; the answer setters change these beans in place, so the
     * same objects carry the answers into mapSub.
     */
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;//试卷大类集合
    private AnswerEntity.EntityBean entity;
    private int paperId;//试卷id
    private Dialog dialog;
    private boolean isPause;//暂停倒计时
    /**
     * Remaining time in milliseconds, set from the reply time in minutes and lowered by 1000 on
     * each tick.
     */
    private int totalTime = 0;//剩余时间
    public static final int COUNTDOWN = 1;//倒计时
    private List<BaseFragment> pagerList;
    /**
     * Index of the selected pager page; -1 until onPageSelected first runs.
     */
    private int qstPosition = -1;//当前试题位置
    /**
     * -1 means there is no page to return to.
     */
    private int lastPageNumber = -1;//上一页位置,用于从题卡返回
    private boolean isCollect;//是否收藏问题的标志
    /**
     * Together with questionsort, locates the current question in paperMiddleList; both are copied
     * from the selected page and used by the collection callbacks.
     */
    private int questionnumber = -1;//当前试题在大类中的序号
    private int questionsort = -1;//当前试题所属大类
    private boolean isGuide;//引导
    private EndPagerFragment endPagerFragment;
    private int currentTime;//剩余时间
    /**
     * Form fields for the submit request; mapSub adds keys to it and never removes any.
     */
    private volatile Map<String, String> subMap = new HashMap<>();
    private String subType = "1";
    /**
     * These defaults are replaced by parseData from the exam paper once the response arrives.
     */
    private int subjectId = 293;//题库id
    private int epId = 2;//模拟考试试卷id
    /**
     * Stays 0 when the response has no paper record.
     */
    private int id = 0;//该试卷的id
    /**
     * Elapsed answering time in seconds, one per countdown tick.
     */
    private int testTime = 0;//答题时间
    private boolean isAllowShowParse;//是否有解析
    private TestExtractClass testExtractClass;//收藏实体
    private ProgressDialog progressDialog;
    /**
     * Running record index used by mapSub; both submit callbacks reset it to 0, so the next
     * submission numbers its records from record[0] again.
     */
    private int position = 0;

    /**
     * Drives the countdown by re-posting COUNTDOWN to itself every second; removing the handler's
     * messages is how pause and teardown stop it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN:
                    // Example: a 30-minute paper starts at 1,800,000 ms, so 1,800 ticks bring it
                    // to 0, and testTime ends at 1,800.
                    if (totalTime > 0) {
                        totalTime = totalTime - 1000;
                        currentTime = totalTime;
                        testTime++;
                        tvTiming.setText(Utils.getTimeShort(totalTime));
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    } else {
                        // At zero no further tick is posted. The dialog's end callback,
                        // CountodownEnd, dismisses this dialog and submits, so dialog must be
                        // assigned here before that callback runs.
                        dialog = new Dialog(AnswerActivity.this, R.style.my_dialog);
                        new TestDialog().setContext(AnswerActivity.this).setDialog(dialog).setType("answer").Countdown();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer);
        unbinder = ButterKnife.bind(this);
        // Registering before the data loads lets the start event arrive before the pager is built;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        progressDialog = new ProgressDialog(this);
        testExtractClass = new TestExtractClass();
        initView();
        // initData sends its request asynchronously, so the pager stays empty until the response
        // arrives.
        initData();
    }


    /**
     * 初始化UI
     */
    private void initView() {
        AnswerGuideDialog answerGuideDialog = new AnswerGuideDialog(this);
        answerGuideDialog.show();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A missing extra gives paper id 0, which is still sent to the server.
        paperId = getIntent().getIntExtra("paperId", 0);//试卷
        getNetData();
    }

    /**
     * 联网获取数据
     */
    private void getNetData() {
        Log.e("TAG", "这个还是请求参数：=https://www.study-portal.example/webapp/exam/paperAnswer?paperId=" + paperId + "&userId=" + Constants.ID);
        // Query parameters carry the token pair, the paper id and the user id. The JSON reply has
        // success and message fields, plus the paper entity on success.
        OkHttpUtils
                .get()
                .url("https://www.study-portal.example/webapp/exam/paperAnswer?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("paperId", String.valueOf(paperId))//题库试卷
                .addParams("userId", String.valueOf(Constants.ID))//学生id
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On failure only a log is written, and the activity stays open with no
                        // pages.
                        LogUtil.i("联网获取试卷做题数据失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The callback can arrive after the user has left; returning here avoids
                        // touching the views of a finishing activity.
                        if (isFinishing()) return;
                        LogUtil.i("联网获取试卷做题数据成功==" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");
                            if (success) {
                                // parseData reads the whole response again, this time through Gson
                                // into AnswerEntity.
                                parseData(response);
                            } else {
                                Utils.setToast(AnswerActivity.this, message);
                                // Clears any pending countdown tick before closing.
                                handler.removeCallbacksAndMessages(null);
                                AnswerActivity.this.finish();
                            }
                        } catch (JSONException e) {
                            // A malformed response leaves the screen without pages.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 解析数据
     *
     * @param result 传送过来的数据
     */
    private void parseData(String result) {
        AnswerEntity answerEntity = new Gson().fromJson(result, AnswerEntity.class);
        entity = answerEntity.getEntity();
        // With a null entity, paperMiddleList stays null and no pager is built, so mapSub later
        // adds no fields.
        if (entity != null) {
            paperMiddleList = entity.getPaperMiddleList();
            subjectId = entity.getExamPaper().getSubjectId();//题库id
            epId = entity.getExamPaper().getId();//试卷id
            if (entity.getPaperRecord() != null) {
                id = entity.getPaperRecord().getId();//paperRecordId
            }
            Log.i("TAG", "id==" + id + "=subjectId=" + subjectId + "=epId=" + epId);
            tvQuestionCount.setText("/" + entity.getExamPaper().getQstCount());
            // replyTime is in minutes; for example, 45 becomes 45 * 60 * 1000 = 2,700,000 ms.
            totalTime = (entity.getExamPaper().getReplyTime()) * 60 * 1000;
            //暂停
            if (entity.getPaperType().getPause().equals("allow")) {
                ivPauseStart.setVisibility(View.VISIBLE);
            } else {
                ivPauseStart.setVisibility(View.GONE);
            }
            //再做一次
            if (entity.getPaperType().getNextTime().equals("allow")) {
                ivAnotherDo.setVisibility(View.VISIBLE);
            } else {
                ivAnotherDo.setVisibility(View.GONE);
            }
            //答案和解析
            if (entity.getPaperType().getAnswerPublish().equals("end")) {
                isAllowShowParse = false;
            } else if (entity.getPaperType().getAnswerPublish().equals("ingEnd")) {
                isAllowShowParse = true;
            } else if (entity.getPaperType().getAnswerPublish().equals("notAllow")) {
                isAllowShowParse = false;
            }
            initViewPager();
        }
    }

    /**
     * 设置ViewPapager
     */
    private void initViewPager() {
        // Each section contributes a header page with position -1 followed by its question pages,
        // and an end page with position -2 comes last, at index pagerList.size() - 1. Example: a
        // section with 2 questions plus a "综合题" section holding one question with 3 sub-questions
        // gives header, 1, 2, header, 3, 4, 5, end, for 8 pages.
        pagerList = new ArrayList<BaseFragment>();
        if (paperMiddleList != null && paperMiddleList.size() > 0) {
            // Display number that runs continuously across all sections, starting at 1 on the
            // first question page; header and end pages do not take a number.
            int position = 0;//设置题号排序
            for (int i = 0; i < paperMiddleList.size(); i++) {
                String name = paperMiddleList.get(i).getName();
                List<QuestionBean> qstMiddleList = paperMiddleList.get(i).getQstMiddleList();
                Log.i("TAG", "qstMiddleList=" + name);
                //题型页面
                PaperTypeFragment paperTypeFragment = new PaperTypeFragment();
                Bundle typeBundle = new Bundle();
                typeBundle.putInt("position", -1);
                typeBundle.putSerializable("PaperMiddleListBean", paperMiddleList.get(i));
                typeBundle.putString("papername", entity.getExamPaper().getName());
                paperTypeFragment.setArguments(typeBundle);
                pagerList.add(paperTypeFragment);
                for (int j = 0; j < qstMiddleList.size(); j++) {
                    // A section named "综合题" gets one page per sub-question. Each page is given its
                    // parent index j and sub-index k, so its answers arrive through the four-index
                    // setters.
                    if (name.equals("综合题")) {
                        List<QuestionBean> queryQuestionList = qstMiddleList.get(j).getQueryQuestionList();
                        for (int k = 0; k < queryQuestionList.size(); k++) {
                            position++;
                            ComprehensiveFragment comprehensiveFragment = new ComprehensiveFragment();
                            Bundle comprehensiveBundle = new Bundle();
                            comprehensiveBundle.putInt("position", position);
                            comprehensiveBundle.putInt("questionnumber", j);
                            comprehensiveBundle.putInt("questionsort", i);
                            comprehensiveBundle.putInt("zhquestionnumber", k);
                            comprehensiveBundle.putBoolean("isAllowShowParse", isAllowShowParse);
                            comprehensiveBundle.putSerializable("QstMiddleListBean", qstMiddleList.get(j));
                            comprehensiveFragment.setArguments(comprehensiveBundle);
                            pagerList.add(comprehensiveFragment);
                        }
                    } else {
                        position++;
                        SingleChooseFragment singleChooseFragment = new SingleChooseFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putInt("questionnumber", j);
                        bundle.putInt("questionsort", i);
                        bundle.putBoolean("isAllowShowParse", isAllowShowParse);
                        bundle.putInt("zhquestionnumber", -1);
                        bundle.putString("testtype", "其他");
                        // Only plain questions have their sort written back to the bean; composite
                        // sub-questions are not numbered this way.
                        qstMiddleList.get(j).setSort(position);
                        bundle.putSerializable("QstMiddleListBean", qstMiddleList.get(j));
                        singleChooseFragment.setArguments(bundle);
                        pagerList.add(singleChooseFragment);
                    }
                }
            }
            endPagerFragment = new EndPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", -2);
            bundle.putSerializable("answerentity", entity);
            endPagerFragment.setArguments(bundle);
            pagerList.add(endPagerFragment);
            LogUtil.i("pagerList.size()" + pagerList.size());
            // The adapter is created only when there is at least one section.
            AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList);
            vpContent.setAdapter(answerPagerAdapter);
        }
        // From here on, onPageSelected sets the toolbar state from the fields of the selected
        // page.
        vpContent.addOnPageChangeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.message, "start_to_answer")) {
            // The countdown begins only on this event, with the first tick one second after it
            // arrives.
            handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
        }
    }

    /**
     * Both overloads write straight into the shared beans. The indexes are section, question
     * within section and, for composites, sub-question; none of them is range-checked.
     */
    @Override
    public void setUserAnswer(int questionsort, int questionnumber, String useranswer) {
        paperMiddleList.get(questionsort).getQstMiddleList().get(questionnumber).setUserAnswer(useranswer);
    }

    @Override
    public void setUserAnswer(int questionsort, int questionnumber, int zhquestion, String userAnswer) {
        paperMiddleList.get(questionsort).getQstMiddleList().get(questionnumber)
                .getQueryQuestionList().get(zhquestion).setUserAnswer(userAnswer);
    }

    @Override
    public void setUserFillList(int questionsort, int position, int ansPosition, String answer) {
        LogUtil.e("questionsort==" + questionsort + "  position==" + position + "  ansPosition=" + ansPosition + "  answer==" + answer);
        List<String> userFillList = paperMiddleList.get(questionsort).getQstMiddleList().get(position).getUserFillList();
        // Pads the list with empty strings so that ansPosition becomes a valid index. Example:
        // with size 1 and ansPosition 2, "" is added at 1 and 2, giving size 3, and then index 2
        // is set. When the size already exceeds ansPosition + 1, the else branch only sets the
        // value.
        if (userFillList.size() <= ansPosition + 1) {
            for (int i = userFillList.size(); i < ansPosition + 1; i++) {
                userFillList.add(i, "");
            }
            userFillList.set(ansPosition, answer);
        } else {
            userFillList.set(ansPosition, answer);
        }
        paperMiddleList.get(questionsort).getQstMiddleList().get(position).setUserFillList(userFillList);
    }

    @Override
    public void setUserFillList(int questionsort, int position, int zhquestion, int ansPosition, String answer) {
        LogUtil.e("questionsort==" + questionsort + "  position==" + position + "  ansPosition=" + ansPosition + "  answer==" + answer);
        List<String> userFillList = paperMiddleList.get(questionsort).getQstMiddleList().get(position)
                .getQueryQuestionList().get(zhquestion).getUserFillList();
        if (userFillList.size() <= ansPosition + 1) {
            for (int i = userFillList.size(); i < ansPosition + 1; i++) {
                userFillList.add(i, "");
            }
            userFillList.set(ansPosition, answer);
        } else {
            userFillList.set(ansPosition, answer);
        }
        paperMiddleList.get(questionsort).getQstMiddleList().get(position)
                .getQueryQuestionList().get(zhquestion).setUserFillList(userFillList);
    }

    /**
     * 总题卡跳转到ViewPapager指定的页面
     * questionsort 当前大类
     * questionnumber 当前试题
     */
    public void scrollToViewPager(int questionsort, int questionnumber) {
        // Converts a section and question index into a pager index. For each earlier section it
        // adds one header page plus one page per question, or per sub-question for "综合题". Example:
        // questionsort 1 and questionnumber 1, with section 0 holding 2 plain questions, gives 1 +
        // 1 + 2 = 4, which is the first question page after section 1's header.
        int number = questionnumber;
        for (int i = questionsort - 1; i >= 0; i--) {
            number += 1;//题型页
            for (QuestionBean qst : paperMiddleList.get(i).getQstMiddleList()) {//综合题每个小题一页
                number += "综合题".equals(paperMiddleList.get(i).getName()) ? qst.getQueryQuestionList().size() : 1;
            }
        }
        vpContent.setCurrentItem(number);
    }

    @OnClick({R.id.iv_back, R.id.iv_pause_start, R.id.iv_sheet_submit, R.id.tv_collection, R.id.iv_another_do})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                // Back first returns to the page that was left when the sheet button jumped to the
                // end page, and closes only when there is no such page.
                if (lastPageNumber >= 0) {
                    vpContent.setCurrentItem(lastPageNumber);//设置到相应的页面
                    lastPageNumber = -1;
                } else {
                    finish();
                }
                break;
            case R.id.iv_pause_start://设置时间暂停和开始
                // Resuming posts a tick after 500 ms rather than 1000. Pausing drops every pending
                // handler message, and the only one in flight is the tick.
                if (isPause) {
                    handler.sendEmptyMessageDelayed(COUNTDOWN, 500);
                    ivPauseStart.setImageResource(R.drawable.answer_pause);
                    isPause = false;
                } else {
                    handler.removeCallbacksAndMessages(null);
                    ivPauseStart.setImageResource(R.drawable.answer_start);
                    isPause = true;
                }
                break;
            case R.id.iv_sheet_submit://试题卡的提交按钮
                // On the end page this button submits; on any other page it saves the current page
                // for the back button and jumps to the end page.
                if (pagerList.size() - 1 == qstPosition) {//结束页面的提交
                    Log.i("TAG", "。。。。=交卷。。。。。");
                    submitExamPaper(0);//0为提交用户的答案
                } else {
                    lastPageNumber = qstPosition;
                    vpContent.setCurrentItem(pagerList.size() - 1);
                }
                break;
            case R.id.tv_collection://收藏或取消收藏
                // The current page supplies the question id, and the result comes back
                // asynchronously through AddCollection or CancelCollection.
                int qstId = pagerList.get(qstPosition).qstId;
                if (isCollect) {
                    testExtractClass.cancelCollection(String.valueOf(qstId), this);
                } else {
                    testExtractClass.addCollection(String.valueOf(qstId), this);
                }
                break;
            case R.id.iv_another_do://再做一次
                // Submits the answers with optype 1; on success the activity just finishes without
                // opening the results screen.
                submitExamPaper(1);//1为再做一次

                break;
        }
    }

    /**
     * 提交试卷
     */
    private void submitExamPaper(final int optype) {
        // Both callbacks close this dialog and also reset position.
        Utils.showProgressDialog(progressDialog);
        // mapSub fills subMap before it is handed to params, so it must run first.
        mapSub(optype);
        OkHttpUtils
                .post()
                .url("https://www.study-portal.example/webapp/exam/addPaperRecord?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .params(subMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("TAG", "提交试卷网络请求失败:" + e.getMessage() +
                                "=getLocalizedMessage=" + e.getLocalizedMessage() + "=getCause=" + e.getCause());
                        position = 0;
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        position = 0;
                        Utils.exitProgressDialog(progressDialog);
                        LogUtil.e("提交试卷网络 response" + response);
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");
                            if (success) {
                                // optype 0 opens the results screen, passing the returned entity
                                // id as a string extra named paperId. Either kind of success then
                                // closes this screen.
                                if (optype == 0) {//optype=0 结束当前答题 1：在次完成
                                    Intent intent = new Intent(AnswerActivity.this, AnswerResultsActivity11.class);
                                    intent.putExtra("paperId", String.valueOf(json.getInt("entity")));
                                    startActivity(intent);
                                }
                                finish();
                            } else {
                                // On a refused submission the screen stays open, so the user can
                                // submit again.
                                Utils.setToast(AnswerActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "提交试卷返回参数解析：" + e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Flattens every answer into indexed form keys of the shape record[n].field, taking n from the
     * position field. Records are therefore numbered in question order across sections,
     * independent of the pages. Composite questions add queryQuestionList[z] keys for each of
     * their sub-questions.
     */
    private void mapSub(int optype) {
        if (paperMiddleList != null && paperMiddleList.size() > 0) {
            Log.e("TAG", "这个是AnswerActivity里面的提交试卷参数=subjectId=" + subjectId + "=epId=" + epId + "=id=" + id + "=testTime=" + testTime);
            subMap.put("optype", String.valueOf(optype));
            subMap.put("userId", String.valueOf(Constants.ID));
            subMap.put("paperRecord.type", String.valueOf(1));
            subMap.put("paperRecord.subjectId", String.valueOf(subjectId));
            subMap.put("paperRecord.testTime", String.valueOf(testTime));
            subMap.put("paperRecord.epId", String.valueOf(epId));
            subMap.put("id", String.valueOf(id));
            Log.e("TAG", "subMap==" + subMap);
            for (int i = 0; i < this.paperMiddleList.size(); i++) {
                List<QuestionBean> qstMiddleList = paperMiddleList.get(i).getQstMiddleList();
                int type = paperMiddleList.get(i).getType();
                String name = paperMiddleList.get(i).getName();
                for (int j = 0; j < qstMiddleList.size(); j++) {
                    QuestionBean questionBean = qstMiddleList.get(j);
                    // A section counts as composite either by type 4 or by its name. A composite
                    // question with no sub-questions produces no record and does not advance
                    // position.
                    if (type == 4 || "综合题".equals(name)) {//综合题
                        int size = questionBean.getQueryQuestionList().size();
                        if (size > 0) {
                            subMap.put("record[" + position + "].paperMiddle", String.valueOf(questionBean.getPaperMiddleId()));
                            subMap.put("record[" + position + "].pointId", String.valueOf(questionBean.getPointId()));
                            subMap.put("record[" + position + "].answerLite", String.valueOf(questionBean.getOptAnswer()));
                            subMap.put("record[" + position + "].qstIdsLite", String.valueOf(questionBean.getQstId()));
                            subMap.put("record[" + position + "].userAnswer", String.valueOf(questionBean.getUserAnswer()));
                            subMap.put("record[" + position + "].qstType", String.valueOf(questionBean.getQstType()));
                            subMap.put("record[" + position + "].score", String.valueOf(questionBean.getScore()));
                            for (int z = 0; z < size; z++) {
                                int qstType = questionBean.getQueryQuestionList().get(z).getQstType();
                                List<String> userFillList = questionBean.getQueryQuestionList().get(z).getUserFillList();
                                subMap.put("record[" + position + "].queryQuestionList[" + z + "].score", String.valueOf(questionBean.getQueryQuestionList().get(z).getScore()));
                                subMap.put("record[" + position + "].queryQuestionList[" + z + "].isAsr", String.valueOf(questionBean.getQueryQuestionList().get(z).getIsAsr()));
                                subMap.put("record[" + position + "].queryQuestionList[" + z + "].id", String.valueOf(questionBean.getQueryQuestionList().get(z).getId()));
                                subMap.put("record[" + position + "].queryQuestionList[" + z + "].pointId", String.valueOf(questionBean.getQueryQuestionList().get(z).getPointId()));
                                subMap.put("record[" + position + "].queryQuestionList[" + z + "].qstType", String.valueOf(questionBean.getQueryQuestionList().get(z).getQstType()));
                                // Fill-in sub-questions (qstType 7) join their blanks with commas.
                                // For ["a", "b"], the first pass stores "a" and the second stores
                                // "a,b". An empty list writes no userAnswer key for that
                                // sub-question.
                                if (qstType == 7) {//填空题
                                    for (int l = 0; l < userFillList.size(); l++) {
                                        subMap.put("record[" + position + "].queryQuestionList[" + z + "].userAnswer", (l == 0 ? "" : subMap.get("record[" + position + "].queryQuestionList[" + z + "].userAnswer") + ",") + userFillList.get(l));
                                    }
                                } else {
                                    subMap.put("record[" + position + "].queryQuestionList[" + z + "].userAnswer", String.valueOf(questionBean.getQueryQuestionList().get(z).getUserAnswer()));
                                }
                            }
                            position++;
                        }
                    } else if (type == 7 || "填空题".equals(name)) {
                        subMap.put("record[" + position + "].paperMiddle", String.valueOf(questionBean.getPaperMiddleId()));
                        subMap.put("record[" + position + "].pointId", String.valueOf(questionBean.getPointId()));
                        subMap.put("record[" + position + "].answerLite", String.valueOf(questionBean.getOptAnswer()));
                        subMap.put("record[" + position + "].qstIdsLite", String.valueOf(questionBean.getQstId()));
                        subMap.put("record[" + position + "].qstType", String.valueOf(questionBean.getQstType()));
                        subMap.put("record[" + position + "].score", String.valueOf(questionBean.getScore()));
                        List<String> userFillList = questionBean.getUserFillList();
                        for (int z = 0; z < userFillList.size(); z++) {
                            subMap.put("record[" + position + "].userAnswer", (z == 0 ? "" : subMap.get("record[" + position + "].userAnswer") + ",") + userFillList.get(z));
                        }
                        position++;
                    } else {//其他题
                        subMap.put("record[" + position + "].paperMiddle", String.valueOf(questionBean.getPaperMiddleId()));
                        subMap.put("record[" + position + "].pointId", String.valueOf(questionBean.getPointId()));
                        subMap.put("record[" + position + "].answerLite", String.valueOf(questionBean.getOptAnswer()));
                        subMap.put("record[" + position + "].qstIdsLite", String.valueOf(questionBean.getQstId()));
                        subMap.put("record[" + position + "].userAnswer", String.valueOf(questionBean.getUserAnswer()));
                        subMap.put("record[" + position + "].qstType", String.valueOf(questionBean.getQstType()));
                        subMap.put("record[" + position + "].score", String.valueOf(questionBean.getScore()));
                        position++;
                    }
                }
            }

        } else {
            Log.i("TAG", "=AnswerActivity答题页面数据为空==");
        }
    }

    /**
     * Returns the field itself, so callers see and can change the same beans the answer setters
     * update.
     */
    public List<AnswerEntity.EntityBean.PaperMiddleListBean> getPaperMiddleList() {
        return paperMiddleList;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.e("TAG", "onPageSelected: " + position);
        // Stores the page index and question coordinates for later use by the collection button
        // and its callbacks; questionnumber is one less than the page's value.
        qstPosition = position;
        questionnumber = pagerList.get(position).questionnumber - 1;
        questionsort = pagerList.get(position).questionsort;
        LogUtil.e("pagerList.get(position).position"+pagerList.get(position).position);
        // Header pages hide the counter, the collection label and the sheet button. The end page
        // keeps the sheet button, which then shows the submit image.
        if (pagerList.get(position).position == -1) {//题型页
            tvCollection.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
            ivSheetSubmit.setVisibility(View.GONE);
        } else if (pagerList.get(position).position == -2) {//结束页
            tvCollection.setVisibility(View.GONE);
            tvQuestionCount.setVisibility(View.GONE);
            tvCurrentNum.setVisibility(View.GONE);
        } else {
            // Collection is hidden when the paper type says "notAllow". A positive favoritesId
            // marks the question as already collected.
            if (entity.getPaperType().getCollect().equals("notAllow")) {
                tvCollection.setVisibility(View.GONE);
            } else {
                tvCollection.setVisibility(View.VISIBLE);
            }
            tvQuestionCount.setVisibility(View.VISIBLE);
            tvCurrentNum.setVisibility(View.VISIBLE);
            ivSheetSubmit.setVisibility(View.VISIBLE);
            tvCurrentNum.setText(pagerList.get(position).position + "");
            if (pagerList.get(position).favoritesId > 0) {
                isCollect = true;
                tvCollection.setText("已收藏");
            } else {
                isCollect = false;
                tvCollection.setText("收藏试题");
            }
        }
        // Only the last page, the end page, turns the sheet button into submit, matching the check
        // in onViewClicked.
        if (position == pagerList.size() - 1) {
            ivSheetSubmit.setImageResource(R.drawable.answer_submit);
        } else {
            ivSheetSubmit.setImageResource(R.drawable.sheet_img);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    @Override
    public void onBackPressed() {
        // Follows the same return-or-close rule as the back icon.
        if (lastPageNumber >= 0) {
            vpContent.setCurrentItem(lastPageNumber);//设置到相应的页面
            lastPageNumber = -1;
        } else {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // Removing the messages stops the countdown from ticking into a destroyed activity and its
        // unbound views.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 收藏的回调方法
     * 用eventbus  传递数据
     */

    @Override
    public void AddCollection(String result) {
        // On success this updates the label and flag, posts an "addCollection" event with the
        // question id, and marks the bean with favoritesId 1. The toast shows the server message
        // either way.
        if (isFinishing()) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                tvCollection.setText("已收藏");
                isCollect = true;
                EventBus.getDefault().post(new MessageEvent("addCollection", String.valueOf(pagerList.get(qstPosition).qstId)));
                paperMiddleList.get(questionsort).getQstMiddleList().get(questionnumber).setFavoritesId(1);
            }
            Toast.makeText(this, "收藏" + message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=AddCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 取消收藏的回调方法
     */
    @Override
    public void CancelCollection(String result) {
        // Mirrors AddCollection: success restores the label, posts a "cancelCollection" event and
        // sets favoritesId to -1.
        if (isFinishing()) return;
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                tvCollection.setText("收藏试题");
                isCollect = false;
                EventBus.getDefault().post(new MessageEvent("cancelCollection", String.valueOf(pagerList.get(qstPosition).qstId)));
                paperMiddleList.get(questionsort).getQstMiddleList().get(questionnumber).setFavoritesId(-1);
            }
            Toast.makeText(this, "取消收藏" + message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            Log.e("TAG", "AnswerActivity取消试题收藏失败=CancelCollection=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 倒计时结束
     */
    @Override
    public void CountodownEnd() {
        // Dismisses the time-up dialog created by the handler and submits with optype 0, which
        // opens the results screen on success.
        dialog.dismiss();
        submitExamPaper(0);
    }
}
