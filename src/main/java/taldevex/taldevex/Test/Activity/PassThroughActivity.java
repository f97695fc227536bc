/*
 * Runs a timed, multi-level quiz screen. It fetches the levels for an id passed in the intent,
 * shows a start dialog with a three-step ready countdown, then pages through one single-choice
 * question fragment per question of the current level while a one-second handler tick counts the
 * level's time down. Fragments report answers through setUserAnswer into the shared
 * passThroughMiddleList models, and they move the pager through scrollToPager, which ends a level
 * with a success or completion dialog. Every dialog button, and the timeout defeat dialog, goes
 * through submitExamPaper, which posts all answers of all levels and then advances, restarts,
 * resumes or finishes depending on the button. The timer stops whenever a result or exit dialog
 * opens and restarts only after a successful submit.
 */
package taldevex.taldevex.Test.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.AnswerPagerAdapter;
import taldevex.taldevex.Test.Entity.PassThroughEntity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.Fragment.paper.SingleChooseFragment;
import taldevex.taldevex.Test.Interface.AnswerInterface;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.CustomViewPager;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PassThroughActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, AnswerInterface {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_pt_number)
    TextView tvPtNumber;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.iv_exit)
    ImageView ivExit;
    @BindView(R.id.tv_timing)
    TextView tvTiming;
    @BindView(R.id.vp_content)
    CustomViewPager vpContent;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_holder_name)
    TextView tvHolderName;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.tv_cost_time)
    TextView tvCostTime;
    /**
     * The one dialog currently on screen. Every pop method replaces it, so dismiss calls always
     * act on the most recently shown dialog.
     */
    private Dialog dialog;

    private List<BaseFragment> pagerList;
    /**
     * Image inside the start dialog that the READY_COUNTDOWN tick swaps; it is set only once
     * popStartDialog has run.
     */
    private ImageView iv_ready_countdown;
    private static final int READY_COUNTDOWN = 0;//准备时倒计时
    private static final int COUNTDOWN = 1;//计时
    /**
     * Ready countdown steps. Starting at 3 shows countdown_2, then countdown_1, then starts the
     * timer, so there are three ticks in all.
     */
    private int readyCount = 3;
    /**
     * Index into passThroughMiddleList of the level being played; it is also passed to the
     * fragments as questionsort.
     */
    private int level = 0;
    private List<PassThroughEntity.EntityBean.PassThroughMiddleListBean> passThroughMiddleList;
    private PassThroughEntity.EntityBean entity;
    /**
     * Makes the start dialog appear only once per activity, even when a restart parses fresh data
     * again.
     */
    private boolean isShowStart = false;
    /**
     * Milliseconds left in the current level, set from the level's reply time in minutes.
     */
    private int totalTime = 0;
    /**
     * Milliseconds used so far, summed over all levels and reset only by a restart; it is sent as
     * the record's test time.
     */
    private int spendTime = 0;
    /**
     * Form fields for the submit request. The map is reused across submits, so each mapSub
     * overwrites the keys of the same index.
     */
    private volatile Map<String, String> subMap = new HashMap<>();
    private String subType = "2";
    private int subjectId = 0;
    private int epId = 0;//试卷ID
    private int recordId = 0;//试卷记录id
    /**
     * Running record index that mapSub uses to number answers across all levels. Both submit
     * callbacks set it back to 0, so the next submit starts at record[0].
     */
    private int position = 0;//数据index
    private ProgressDialog progressDialog;
    private boolean isDialogShow;
    private PassThroughEntity.EntityBean.ExamPaperBean examPaper;
    private boolean isCollect;
    private PassThroughEntity.EntityBean.ChampionUserBean championUser;

    /**
     * Drives both countdowns on the main thread by posting itself a message one second later. The
     * dialogs stop it with removeCallbacksAndMessages(null), which also drops any pending ready
     * step.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case READY_COUNTDOWN:

                    // The count drops before it is checked: the first tick after popStartDialog
                    // turns 3 into 2, so the first image this branch shows is countdown_2.
                    readyCount--;
                    if (readyCount > 0) {
                        // Looks the drawable up by name at run time, so a countdown_N drawable
                        // must exist for every N from 1 to readyCount - 1.
                        iv_ready_countdown.setImageResource(getResources().getIdentifier("countdown_" + readyCount, "drawable", getPackageName()));
                        handler.sendEmptyMessageDelayed(READY_COUNTDOWN, 1000);
                    } else {
                        // When the count reaches 0 the start dialog closes and the level timer
                        // begins one second later.
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        dialog.dismiss();
                    }
                    break;
                case COUNTDOWN:
                    // Example: a reply time of 2 minutes gives 120000 ms, so 120 ticks run before
                    // this branch falls through to defeat. spendTime grows by the same 1000 on
                    // each tick.
                    if (totalTime > 0) {
                        totalTime -= 1000;
                        spendTime += 1000;
                        tvTiming.setText(Utils.getTimeShort(totalTime));
                        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                    } else {
                        // The current dialog is dismissed before the defeat dialog replaces the
                        // field.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        popDefeatDialog();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_through);
        // Views must be bound before initData, because the network callback writes into
        // tvHolderName, tvTiming and the other bound views.
        ButterKnife.bind(this);
        // Shared by every submit: it is shown before the post and closed in both callbacks.
        progressDialog = new ProgressDialog(this);
        initData();
    }

    private void initData() {
        pagerList = new ArrayList<>();
        // The quiz id defaults to 0 when the intent carries no "id" extra.
        id = getIntent().getIntExtra("id", 0);
        getNetData();
    }

    /**
     * Loads the whole quiz. A response is parsed only when its success flag is true; network
     * errors and JSON failures are just logged and leave the screen empty.
     */
    private void getNetData() {
        LogUtil.e("id===https://www.exam-portal.example/webapp/exam/passThrough?" + "id=" + id + "&userId=" + Constants.ID);
        OkHttpUtils.get().url("https://www.exam-portal.example/webapp/exam/passThrough?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("id", String.valueOf(id))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("闯关答题 onError" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("闯关答题 onResponse" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            boolean success = obj.getBoolean("success");
                            if (success) {
                                parseData(response);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "闯关答题 onResponse=" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Caches the parsed entity, the level list, and the subject and paper ids that mapSub later
     * sends. It assumes a successful response always carries entity and examPaper.
     */
    private void parseData(String response) {
        PassThroughEntity passThroughEntity = new Gson().fromJson(response, PassThroughEntity.class);
        entity = passThroughEntity.getEntity();
        passThroughMiddleList = passThroughEntity.getEntity().getPassThroughMiddleList();
        subjectId = passThroughEntity.getEntity().getExamPaper().getSubjectId();
        epId = passThroughEntity.getEntity().getExamPaper().getId();
        championUser = entity.getChampionUser();
        // A restart calls getNetData again, and this flag keeps that second parse from showing the
        // start dialog and countdown again.
        if (!isShowStart) {
            popStartDialog();
            isShowStart = true;
        }
        // Builds the pager for the current level, which is 0 on first load and after a restart.
        if (passThroughMiddleList != null) {
            initViewPager();
        }
    }

    /**
     * Fills both the dialog and the on-screen header with the same champion and player-count
     * values, then starts the ready countdown one second after the dialog shows.
     */
    private void popStartDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_start, null);
        iv_ready_countdown = (ImageView) view.findViewById(R.id.iv_countdown);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_champion_name = (TextView) view.findViewById(R.id.tv_champion_name);
        TextView tv_cost_time = (TextView) view.findViewById(R.id.tv_cost_time);
        TextView tv_user_count = (TextView) view.findViewById(R.id.tv_user_count);
        tv_title.setText(entity.getExamPaper().getName());
        // Without a champion, every champion field shows "无". With one, the time comes from the
        // query paper record's test time.
        if (championUser != null) {
            tv_champion_name.setText(championUser.getDisplayName());
            tvHolderName.setText(championUser.getDisplayName());
            tv_cost_time.setText(Utils.getTimeShort(entity.getQueryPaperRecord().getTestTime()));
            tvCostTime.setText(Utils.getTimeShort(entity.getQueryPaperRecord().getTestTime()));
        } else {
            tv_champion_name.setText("无");
            tvHolderName.setText("无");
            tv_cost_time.setText("无");
            tvCostTime.setText("无");
        }
        // The player count is the size of the user list, or 0 when the list is null or empty.
        if (entity.getUserList() != null && entity.getUserList().size() > 0) {
            tv_user_count.setText(entity.getUserList().size() + "");
            tvUserCount.setText(entity.getUserList().size() + "");
        } else {
            tv_user_count.setText(0 + "");
            tvUserCount.setText(0 + "");
        }
        popDialog(view);
        handler.sendEmptyMessageDelayed(READY_COUNTDOWN, 1000);
    }

    /**
     * Replaces the pager content with the current level's questions and resets that level's timer
     * and counters. It runs on first load, after a restart and after each passed level.
     */
    private void initViewPager() {
        pagerList.clear();

        List<QuestionBean> questionBeanList = passThroughMiddleList.get(level).getQueryQuestionList();
        // replyTime is in minutes; for example, 5 gives 60 * 5 * 1000 = 300000 ms.
        totalTime = 60 * passThroughMiddleList.get(level).getReplyTime() * 1000;
        tvTiming.setText(Utils.getTimeShort(totalTime));
        Log.e("TAG", "。。。我会走几遍。。=" + level);
        tvPtNumber.setText("第" + (level + 1) + "关");
        tvQuestionCount.setText("/" + questionBeanList.size());
        tvCurrentNum.setText("1");
        // Needs at least one question in the level, because the collect label comes from the first
        // question before any page is selected.
        if (questionBeanList.get(0).getFavoritesId() > 0) {
            isCollect = true;
            tvCollection.setText("已收藏");
        } else {
            isCollect = false;
            tvCollection.setText("收藏试题");
        }

        for (int i = 0; i < questionBeanList.size(); i++) {
            SingleChooseFragment singleChooseFragment = new SingleChooseFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", i);
            bundle.putInt("questionnumber", i);
            // questionsort carries the level, which setUserAnswer uses to find the right list when
            // the fragment reports an answer.
            bundle.putInt("questionsort", level);
            bundle.putBoolean("isAllowShowParse", false);
            bundle.putString("testtype", "闯关");
            bundle.putInt("zhquestionnumber", -1);
            // Sort is 1-based, so question i is labelled i + 1.
            questionBeanList.get(i).setSort((i + 1));
            bundle.putSerializable("QstMiddleListBean", questionBeanList.get(i));
            singleChooseFragment.setArguments(bundle);
            pagerList.add(singleChooseFragment);
        }
        AnswerPagerAdapter answerPagerAdapter = new AnswerPagerAdapter(getSupportFragmentManager(), pagerList);
        // Swiping is turned off, so pages change only through scrollToPager.
        vpContent.setCanScroll(false);
        vpContent.setAdapter(answerPagerAdapter);
        //设置ViewPager的滑动监听事件
        vpContent.addOnPageChangeListener(this);

    }

    /**
     * Pauses the level timer while the dialog is open. Continuing submits "fangQi", which on
     * success restarts the timer from where it stopped; exiting submits "finish", which closes the
     * activity.
     */
    public void popExitDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_exit, null);
        Button btn_pt_continue = (Button) view.findViewById(R.id.btn_pt_continue);
        TextView tv_pt_exit = (TextView) view.findViewById(R.id.tv_pt_exit);
        popDialog(view);
        handler.removeCallbacksAndMessages(null);
        btn_pt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExamPaper(0, "fangQi");
            }
        });
        tv_pt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExamPaper(0, "finish");
            }
        });
    }

    /**
     * Stops the timer after a level is passed. The next button submits "nextGuan", which advances
     * the level, rebuilds the pager and restarts the timer.
     */
    public void popSuccessDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_success, null);
        TextView tv_comments = (TextView) view.findViewById(R.id.tv_comments);
        Button btn_next_pt = (Button) view.findViewById(R.id.btn_next_pt);
        popDialog(view);
        handler.removeCallbacksAndMessages(null);
        btn_next_pt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExamPaper(0, "nextGuan");
            }
        });
    }

    /**
     * Shown after the last level. It builds its own centred dialog instead of popDialog's
     * top-aligned one and reports the total spendTime; its button submits "tongGuan", which closes
     * the activity.
     */
    public void popCompleteDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_complete, null);
        Button btn_pt_complete = (Button) view.findViewById(R.id.btn_pt_complete);
        TextView tv_spend_time = (TextView) view.findViewById(R.id.tv_spend_time);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_spend_time.setText("用时：" + Utils.getTimeShort(spendTime));
        dialog = new Dialog(this, R.style.LocatonDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams locationParams = dialog.getWindow().getAttributes();
        locationParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        locationParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        locationParams.gravity = Gravity.CENTER;
        locationParams.alpha = 1.0f;
        dialog.getWindow().setAttributes(locationParams);
        dialog.setContentView(view);
        dialog.show();
        handler.removeCallbacksAndMessages(null);
        btn_pt_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExamPaper(0, "tongGuan");
            }
        });
    }

    /**
     * Shown when time runs out. Retry submits "chongLai", which starts again at level 0 with fresh
     * data; exit submits "shiBai", which closes the activity.
     */
    public void popDefeatDialog() {
        View view = View.inflate(this, R.layout.dialog_pt_defeat, null);
        Button btn_do_again = (Button) view.findViewById(R.id.btn_do_again);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        popDialog(view);
        handler.removeCallbacksAndMessages(null);
        btn_do_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExamPaper(0, "chongLai");
            }
        });
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitExamPaper(0, "shiBai");
            }
        });
    }

    /**
     * Builds a non-cancelable, top-centred dialog so that only its own buttons can close it. It is
     * shown only while the activity is not finishing, so no window is added to a closing activity.
     */
    private void popDialog(View view) {

        dialog = new Dialog(this, R.style.LocatonDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams locationParams = dialog.getWindow().getAttributes();
        locationParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        locationParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        locationParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        locationParams.alpha = 1.0f;
        dialog.getWindow().setAttributes(locationParams);
        dialog.setContentView(view);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Moves to question i of the current level, or ends the level when i is past the last
     * question. Example: with 3 levels and 5 questions in level 0, i = 5 and level 0 < 2 shows the
     * success dialog; on level 2 the same case shows the completion dialog.
     */
    public void scrollToPager(int i) {
        if (i < passThroughMiddleList.get(level).getQueryQuestionList().size()) {
            vpContent.setCurrentItem(i);
        } else {
            if (level < (passThroughMiddleList.size() - 1)) {
                popSuccessDialog();
            } else {
                popCompleteDialog();
            }
        }
    }

    /**
     * The back and exit icons both lead to the exit dialog. The collection text toggles the
     * current question's favorite state based on isCollect.
     */
    @OnClick({R.id.iv_back, R.id.iv_exit, R.id.tv_collection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popExitDialog();
                break;
            case R.id.iv_exit:
                popExitDialog();
                break;
            case R.id.tv_collection:
                if (isCollect) {
                    cancelCollection();
                } else {
                    addCollection();
                }
                break;
        }
    }

    /**
     * The system back key also opens the exit dialog instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        popExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the last dialog here keeps it from outliving the activity's window.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Index of the page on screen; the collection requests use it to pick the question id.
     */
    private int qstPosition = 0;

    @Override
    public void onPageSelected(int position) {
        qstPosition = position;
        tvCurrentNum.setText((position + 1) + "");
        // Each fragment holds its own favoritesId and qstId, and these decide the collect label
        // when its page is selected.
        if (pagerList.get(position).favoritesId > 0) {
            isCollect = true;
            tvCollection.setText("已收藏");
        } else {
            isCollect = false;
            tvCollection.setText("收藏试题");
        }
    }

    /**
     * Posts the answers of every level with the current spendTime, then acts on btnClickType once
     * the server reports success: "nextGuan" advances, "chongLai" restarts, "fangQi" resumes, and
     * "shiBai", "tongGuan" and "finish" close the activity. On failure the server's message is
     * shown and the dialog stays open for another try.
     */
    private void submitExamPaper(int optype, String btnClickType) {
        Utils.showProgressDialog(progressDialog);
        mapSub(optype);
        OkHttpUtils.post().url("https://www.exam-portal.example/webapp/exam/addPaperRecord?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .params(subMap)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("TAG", "提交试卷网络请求失败:" + e.getMessage() + "=getLocalizedMessage=" + e.getLocalizedMessage() + "=getCause=" + e.getCause());
                // Reset on both outcomes, so a retried submit numbers its records from 0 again.
                position = 0;
                Utils.exitProgressDialog(progressDialog);
                Utils.setToast(PassThroughActivity.this, "网络开了打了会儿盹。。。请重新试过");
            }

            @Override
            public void onResponse(String response, int id) {
                position = 0;
                Utils.exitProgressDialog(progressDialog);
                LogUtil.e("提交试卷网络 response" + response);
                try {
                    JSONObject obj = new JSONObject(response);
                    boolean success = obj.getBoolean("success");
                    String message = obj.getString("message");
                    if (success) {
                        // A type that is neither one of the closing types nor one of the three
                        // handled below leads to no action.
                        if (!btnClickType.equals("shiBai") && !btnClickType.equals("tongGuan") && !btnClickType.equals("finish")) {
                            if (btnClickType.equals("nextGuan")) {
                                dialog.dismiss();
                                level++;
                                Log.i("TAG", "这个是闯关成功到下一关：" + level);
                                handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                                initViewPager();
                            } else if (btnClickType.equals("chongLai")) {
                                dialog.dismiss();
                                // Restart state: level and spendTime go back to 0 and the time is
                                // reset before fresh data arrives. The refetch then rebuilds the
                                // pager through parseData.
                                level = 0;
                                spendTime = 0;
                                totalTime = 60 * passThroughMiddleList.get(level).getReplyTime() * 1000;
                                getNetData();
                                handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                            } else if (btnClickType.equals("fangQi")) {
                                dialog.dismiss();
                                handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
                            }
                        } else {
                            finish();
                        }
                    } else {
                        Utils.setToast(PassThroughActivity.this, message);
                    }
                } catch (JSONException e) {
                    Log.e("TAG", "提交试卷返回参数解析：" + e.getMessage());
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Writes the submit form into subMap, and returns without changing it if the levels never
     * loaded.
     */
    private void mapSub(int optype) {
        if (passThroughMiddleList == null) {
            Log.e("TAG", "PassThroughActivity==passThroughMiddleList是空==mapSub()方法");
            return;
        }
        subMap.put("optype", String.valueOf(optype));
        subMap.put("userId", String.valueOf(Constants.ID));
        subMap.put("paperRecord.type", String.valueOf(1));
        subMap.put("paperRecord.subjectId", String.valueOf(subjectId));//专业id
        subMap.put("paperRecord.testTime", String.valueOf(spendTime));
        subMap.put("paperRecord.epId", String.valueOf(epId));//试卷id
        subMap.put("id", String.valueOf(recordId));
        Log.e("TAG", "subMap==" + subMap);
        // Flattens every level into one numbered record list. Example: with position starting at
        // 0, levels of 3 and 2 questions give record[0] to record[2] for level 0 and record[3] and
        // record[4] for level 1.
        for (int j = 0; j < passThroughMiddleList.size(); j++) {
            List<QuestionBean> queryQuestionList = passThroughMiddleList.get(j).getQueryQuestionList();
            for (int i = 0; i < queryQuestionList.size(); i++) {
                QuestionBean queryQuestionListBean = queryQuestionList.get(i);
                // Each record sends the question's ids, option answer, user answer, type and
                // score, read from the same models that setUserAnswer fills.
                subMap.put("record[" + position + "].paperMiddle", String.valueOf(queryQuestionListBean.getPaperMiddleId()));//试卷中间关联表id
                subMap.put("record[" + position + "].pointId", String.valueOf(queryQuestionListBean.getPointId()));
                subMap.put("record[" + position + "].answerLite", String.valueOf(queryQuestionListBean.getOptAnswer()));
                subMap.put("record[" + position + "].qstIdsLite", String.valueOf(queryQuestionListBean.getQstId()));
                subMap.put("record[" + position + "].userAnswer", String.valueOf(queryQuestionListBean.getUserAnswer()));
                subMap.put("record[" + position + "].qstType", String.valueOf(queryQuestionListBean.getQstType()));
                subMap.put("record[" + position + "].score", String.valueOf(queryQuestionListBean.getScore()));
                position++;
            }
        }

    }

    /**
     * Stores the answer on the shared question model, where mapSub reads it at submit time.
     * questionsort is the level index and position is the question index within that level.
     */
    @Override
    public void setUserAnswer(int questionsort, int position, String answer) {
        Log.e("TAG", "闯关===获取提交答案questionsort=" + questionsort + "=position=" + position + "=answer=" + answer);
        passThroughMiddleList.get(questionsort).getQueryQuestionList().get(position).setUserAnswer(answer);
    }

    /**
     * These overloads leave the models unchanged, so only the two-index setUserAnswer affects what
     * is submitted.
     */
    @Override
    public void setUserAnswer(int questionsort, int position, int selectedBlankId, String answer) {

    }

    @Override
    public void setUserFillList(int questionsort, int position, int selectedBlankId, int blnakId, String answer) {

    }

    @Override
    public void setUserFillList(int questionsort, int position, int blankId, String answer) {

    }

    /**
     * Quiz id from the intent, sent as the id parameter of the load request.
     */
    private int id = 0;

    /**
     * Marks the question on the current page as a favorite. On success it updates the label and
     * flag and posts an EventBus "addCollection" event with the question id; a failed request is
     * only logged and leaves the label as it is.
     */
    private void addCollection() {
        OkHttpUtils.post().url("https://www.exam-portal.example/webapp/exam/toFavorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(pagerList.get(qstPosition).qstId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("onError  收藏失败" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("onResponse  收藏成功==" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        tvCollection.setText("已收藏");
                        isCollect = true;
                        EventBus.getDefault().post(new MessageEvent("addCollection", String.valueOf(pagerList.get(qstPosition).qstId)));
                        Toast.makeText(PassThroughActivity.this, "收藏" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirror of addCollection that removes the favorite and posts "cancelCollection" on success.
     */
    private void cancelCollection() {
        OkHttpUtils.post().url("https://www.exam-portal.example/webapp/exam/notFavorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("qstId", String.valueOf(pagerList.get(qstPosition).qstId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.e("onError  取消收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.e("onResponse  取消收藏成功==" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        tvCollection.setText("收藏试题");
                        isCollect = false;
                        EventBus.getDefault().post(new MessageEvent("cancelCollection", String.valueOf(pagerList.get(qstPosition).qstId)));
                        Toast.makeText(PassThroughActivity.this, "取消收藏" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
