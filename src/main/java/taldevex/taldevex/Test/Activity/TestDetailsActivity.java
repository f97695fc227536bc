/*
 * Shows a paper's details screen: it posts the paper id and login token to the exam info endpoint,
 * parses the reply into TestDetailsEntity, and fills the info rows, the price or bargain block,
 * the bottom buttons, the tab bar and the recommended, contained-paper and latest-student lists.
 * The parsed entity, queryPaper and sellType are shared state that the click handler later reads
 * to choose between login, bargaining, buying and the exercise screen that matches the paper type.
 * The TabLayout and the scroll view are kept in step both ways, and tagFlag tells user-driven
 * scrolling apart from scrolling caused by a tab tap. Payment and login events on EventBus and the
 * bargaining callbacks trigger a fresh load of the same details, and sharing first fetches a share
 * key before opening the share window.
 */
package taldevex.taldevex.Test.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.Extract.ExtractCourseInterface;
import taldevex.taldevex.Activity.Extract.getNetInterface;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Entity.BargainingEntity;
import taldevex.taldevex.Entity.ShareEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.TestContentAdapter;
import taldevex.taldevex.Test.Adapter.TestRecommendedAdapter;
import taldevex.taldevex.Test.Adapter.TestRecyclerViewLatestAdapter;
import taldevex.taldevex.Test.Base.BaseExamActivity;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;
import taldevex.taldevex.Test.Extract.TestExtractClass;
import taldevex.taldevex.Test.Utlis.TestUtlis;
import taldevex.taldevex.Test.View.ScrollChangedScrollView;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.Utils.setTabLayout;
import taldevex.taldevex.View.NoScrollListView;
import taldevex.taldevex.View.TestRecyclerView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs memberPaperId in the starting Intent. It implements the bargaining callbacks below and
 * passes itself to the ExtractCourseDetails calls.
 */
public class TestDetailsActivity extends BaseExamActivity implements getNetInterface.getBargain, ExtractCourseInterface {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.anchor_bodyContainer)
    ScrollChangedScrollView anchorBodyContainer;
    @BindView(R.id.recyclerview_test)
    TestRecyclerView recyclerviewTest;
    @BindView(R.id.lv_content_test)
    NoScrollListView lvContentTest;
    @BindView(R.id.lv_recommend_test)
    NoScrollListView lvRecommendTest;
    @BindView(R.id.view_rv_top)
    View viewRvTop;
    @BindView(R.id.tv_introduce_test)
    TextView tvIntroduceTest;
    @BindView(R.id.tv_test_details_content)
    TextView tvTestDetailsContent;
    @BindView(R.id.tv_examination_type)
    TextView tvExaminationType;
    @BindView(R.id.tv_examination_difficult)
    TextView tvExaminationDifficult;
    @BindView(R.id.tv_examination_time)
    TextView tvExaminationTime;
    @BindView(R.id.tv_examination_buy)
    TextView tvExaminationBuy;
    @BindView(R.id.tv_examination_number)
    TextView tvExaminationNumber;
    @BindView(R.id.tv_examination_timushu)
    TextView tvExaminationTimushu;
    @BindView(R.id.tv_examination_name)
    TextView tvExaminationName;
    @BindView(R.id.tv_test_price)
    TextView tvTestPrice;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.test_title_content)
    TextView testTitleContent;
    @BindView(R.id.tv_test_recommended)
    TextView tvTestRecommended;
    @BindView(R.id.view_test_details)
    View viewTestDetails;

    /**
     * True while the user's finger drives the scroll view, and only then does scrolling move the
     * tab selection. A tab tap sets it false so that its own scrollTo does not move the tabs back.
     */
    private boolean tagFlag = false;
    /**
     * Tab index last chosen by scroll syncing. It lets the same tab be skipped on every scroll
     * step, and starts at 0, the introduction tab.
     */
    private int lastTagIndex = 0;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.bt_test_buy)
    Button btTestBuy;
    @BindView(R.id.bt_test_last)
    Button btTestLast;
    @BindView(R.id.bt_test_random)
    Button btTestRandom;
    @BindView(R.id.ib_information_test)
    ImageButton ibInformationTest;

    private Intent getIntent;
    private int memberPaperId;
    private TestDetailsEntity testDetailsEntity;
    private TestDetailsEntity.EntityBean entity;
    private TestDetailsEntity.EntityBean.QueryPaperBean queryPaper;
    private String sellType;
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;
    private List<TestDetailsEntity.EntityBean.PaperListBean> paperList;
    private TestContentAdapter testContentAdapter;
    private List<String> testStringName;
    private ProgressDialog progressBar;
    /**
     * True means the paper is not a favourite yet, so the next tap on ivCollection sends the add
     * request; false means the next tap sends the remove request. LoadingData resets it from the
     * server's isFavorites flag.
     */
    private boolean isCollection = true;
    private TestExtractClass testExtractClass;
    /**
     * Set true once the share key has been fetched and ShareSDK initialised, so later share taps
     * open the window directly.
     */
    private boolean SETSHARE_SHARE = false;
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Becomes "BARGAINING" in initBottomButton when an unbought paper has a bargain activity.
     * onViewClicked reads it to open the bargaining dialog instead of the buy screen.
     */
    private String BARGAININGSTATE = "";
    /**
     * String flag stored by SharkNotice; successBargaining runs the bargaining share only when it
     * equals "true".
     */
    private String SETSHARE = "false";

    @Override
    public int getLayout() {
        return R.layout.activity_test_details;
    }

    @Override
    public void initData() {
        super.initData();
        getIntent = getIntent();
        // A missing extra gives 0, and that value is still sent as paperId.
        memberPaperId = getIntent.getIntExtra("memberPaperId", 0);
        extractCourseDetails = new ExtractCourseDetails();
        extractCourseDetails.SetShardSdk(this);
        testExtractClass = new TestExtractClass();
        lvContentTest.setOnItemClickListener(this);
        // Registered before the first request so that payment or login events arriving later
        // reload the details; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The request is asynchronous, so titleShow and installListener run before any data
        // arrives and the tab listener is already attached when addBottom later creates the tabs.
        GetNetDataTestInfo();
        titleShow();
        installListener();
    }

    //请求数据
    private void GetNetDataTestInfo() {

        // Logs the query for debugging; the real request sends the same values as POST parameters,
        // together with the token pair.
        Log.i("TAG", "试卷id====https://www.edu-exam.example/webapp/exam/info?&paperId=" + memberPaperId + "&userId=" + Constants.ID);
        OkHttpUtils.post().url("https://www.edu-exam.example/webapp/exam/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("paperId", String.valueOf(memberPaperId))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "加载详情页面出错=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply that arrives after the screen has begun closing is dropped, so
                        // the views of a finishing activity are never touched.
                        if (isFinishing()) return;
                        // LoadingData runs only when this chained check, told to look for an
                        // object field named queryPaper in the response, returns true; otherwise
                        // the reply is ignored.
                        if (Utils.getJudgeNull().setmContext(TestDetailsActivity.this).setClassName("TestDetailsActivity").setField("queryPaper").setType("object").setResponse(response).isBoolean()) {
                            LoadingData(response);
                        }
                    }
                });
    }

    private void LoadingData(String response) {
        testDetailsEntity = new Gson().fromJson(response, TestDetailsEntity.class);
        // On a failure reply the server message is shown and the fields from any earlier load stay
        // as they were.
        if (!testDetailsEntity.isSuccess()) {
            Utils.setToast(TestDetailsActivity.this, testDetailsEntity.getMessage());
            return;
        }
        // entity, queryPaper and recommendPaperList must be set before the three calls below,
        // which all read them; initBottomButton also sets sellType before addBottom uses it.
        entity = testDetailsEntity.getEntity();
        queryPaper = entity.getQueryPaper();
        recommendPaperList = entity.getRecommendPaperList();
        initBottomButton();
        DisplayData();
        addBottom();
        // isCollection is the inverse of the favourite flag: a favourited paper shows the filled
        // icon, and its next tap removes it.
        if (entity.isIsFavorites()) {
            isCollection = false;
            ivCollection.setImageResource(R.drawable.collect_click);
        } else {
            isCollection = true;
            if (ivCollection != null)
                ivCollection.setImageResource(R.drawable.collect);
        }
    }

    private void initBottomButton() {
        // isOk or hasVip means the user may do the paper. With neither, the price or bargain block
        // and a buy or bargain label are shown instead.
        boolean isOk = entity.isIsOk();
        boolean hasVip = entity.isHasVip();
        TestDetailsEntity.EntityBean.PaperRecordBean paperRecord = entity.getPaperRecord();
        sellType = queryPaper.getSellType();
        //根据是否购买判断按钮显示
        if (!isOk && !hasVip) {
            // A bargain activity swaps the single price for the block with the original price and
            // the floor price.
            if (entity.getBargainActivityDto() != null) {
                BARGAININGSTATE="BARGAINING";
                Log.i("TAG", "===" + entity.getBargainActivityDto().getOriginalPrice());
                llBargaining.setVisibility(View.VISIBLE);
                tvTestPrice.setVisibility(View.GONE);
                // An existing publish record means the user has already started a bargain, so the
                // label offers to view it.
                if (entity.getBargainPublishDto() != null) {
                    btTestBuy.setText("查看砍价");
                } else {
                    btTestBuy.setText("我要砍价");
                }
                //砍价更换金额
                tvOriginalPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getOriginalPrice()));
                // The cast to int drops any fraction, so a low price of 9.9 shows as 9; the
                // original price above is shown the same way.
                tvFloorPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getLowPrice()));
                tvTestPrice.setText("¥ " + entity.getQueryPaper().getSellingPrice());
            } else {
                tvTestPrice.setVisibility(View.VISIBLE);
                llBargaining.setVisibility(View.GONE);
                //正常价格布局
                tvTestPrice.setText("¥ " + entity.getQueryPaper().getSellingPrice());

                btTestBuy.setText("立即购买");
            }

        } else {
            //大于0可以查看上次结果
            if (entity.getLastPaperRecord() > 0) {
                // A positive lastPaperRecord is what btTestLast passes on as paperId to the
                // results screen.
                btTestLast.setVisibility(View.VISIBLE);
            } else {
                btTestLast.setVisibility(View.GONE);
            }
            //考试
            if (TextUtils.equals(sellType, "examPaper")) {
                // examPaper honours an attempt limit from entity.getJoinFrequency, while the info
                // row in DisplayData reads queryPaper's own joinFrequency.
                String buttonTitle = entity.getQueryPaper().getButtonTitle();
                //先判断可做次数是否等于已经做过次数
                int joinFrequency = entity.getJoinFrequency();
                int doPaperRecordNum = entity.getDoPaperRecordNum();
                Log.i("TAG", "可做次数有问题啊：" + joinFrequency + "=doPaperRecordNum=" + doPaperRecordNum + "=buttonTitle=" + buttonTitle);
                //限定次数大于0
                if (joinFrequency > 0) {
                    //已做题次数达到可做题次数
                    if (joinFrequency == doPaperRecordNum || doPaperRecordNum > joinFrequency) {
                        // Reached when the limit is positive and used up, e.g. joinFrequency 3
                        // with doPaperRecordNum 3 or 4: the button is greyed, disabled and
                        // relabelled. With 3 and 1 it stays enabled.
                        btTestBuy.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_reset_hui));
                        btTestBuy.setEnabled(false);
                        btTestBuy.setText("可做次数已满");
                    }//没到限定次数
                    else {
                        // When a paperRecord exists the button resumes it, and the last-result
                        // button is shown as well.
                        if (paperRecord == null) {
                            btTestBuy.setText(buttonTitle);
                        } else {
                            btTestLast.setVisibility(View.VISIBLE);
                            btTestBuy.setText("继续做题");
                        }
                    }
                } //不限定次数
                else {
                    // A joinFrequency of 0 or less counts as unlimited, so only the record decides
                    // the label.
                    if (paperRecord == null) {
                        btTestBuy.setText(buttonTitle);
                    } else {
                        btTestLast.setVisibility(View.VISIBLE);
                        btTestBuy.setText("继续做题");
                    }
                }

            } //闯关
            else if (TextUtils.equals(sellType, "passThrough")) {
                // passThrough always shows the same label, whatever records exist.
                btTestBuy.setText("立即闯关");
            }//模拟练习题 : 顺序做题 - 随机练习题（分隔开）
            else if (TextUtils.equals(sellType, "practiceQuestion")) {
                // practiceQuestion also offers the random 30-question practice button.
                btTestRandom.setVisibility(View.VISIBLE);
                if (paperRecord == null) {
                    btTestBuy.setText("顺序做题");
                } else {
                    btTestLast.setVisibility(View.VISIBLE);
                    btTestBuy.setText("继续做题");
                }
            }//其他类型：有做题记录则继续做题
            else {
                // Any other type, examPackage included, gets the generic start or resume label.
                if (paperRecord == null) {
                    btTestBuy.setText("立即做题");
                } else {
                    btTestLast.setVisibility(View.VISIBLE);
                    btTestBuy.setText("继续做题");
                }
            }
        }
    }

    private void DisplayData() {
        //试卷的类型
        sellType = queryPaper.getSellType();
        String sellTypeName = TestUtlis.Selltype(sellType);
        tvExaminationType.setText(sellTypeName);

        //难度等级
        String level = queryPaper.getLevel();
        String levelName = "";
        // An unknown or null level code leaves the difficulty row empty.
        if (TextUtils.equals(level, "simple")) {
            levelName = "简单";
        } else if (TextUtils.equals(level, "commonly")) {
            levelName = "中等";
        } else if (TextUtils.equals(level, "difficulty")) {
            levelName = "困难";
        }
        tvExaminationDifficult.setText(levelName);
        //截止时效和天数

        String validityType = queryPaper.getValidityType();
        String validityData = queryPaper.getValidityData();
        // byDay treats validityData as a day count, so "30" shows 共30天; any other type shows
        // validityData unchanged as the deadline text.
        if (TextUtils.equals(validityType, "byDay")) {
            tvTestDetailsContent.setText("总天数");
            tvExaminationTime.setText("共" + validityData + "天");
        } else {
            tvTestDetailsContent.setText("截止日期");
            tvExaminationTime.setText(validityData);
        }
        tvExaminationBuy.setText(queryPaper.getVirtualSell() + "人");

        // Only examPaper has an attempt limit in this row. 0 means unlimited and 5 shows 5次; every
        // other type is shown as unlimited.
        if (TextUtils.equals(sellType, "examPaper")) {
            int joinFrequency = queryPaper.getJoinFrequency();
            if (joinFrequency == 0) {
                tvExaminationNumber.setText("无限次");
            } else {
                tvExaminationNumber.setText(joinFrequency + "次");
            }
        } else {
            tvExaminationNumber.setText("无限次");
        }

        //题目总数
        tvExaminationTimushu.setText(queryPaper.getQstCount() + "题");
        //科目名称
        tvExaminationName.setText(queryPaper.getSubjectName());
        //题库名称
        testTitleContent.setText(queryPaper.getName());
    }

    private void addBottom() {
        // The tab names are built only on the first successful load, so a later reload keeps that
        // list. It has three entries only for examPackage, and onTabSelected relies on that count.
        if (testStringName == null) {
            testStringName = new ArrayList<String>();
            testStringName.add("介绍");
            if (TextUtils.equals(sellType, "examPackage")) {
                testStringName.add("包含内容");
            }
            testStringName.add("最新同学");
        } else {
            Log.e("TAG", "=testStringName为空=");
        }

        if (queryPaper != null) {
            tvIntroduceTest.setText(queryPaper.getInfo());
        }

        // The contained-paper list and its divider appear only for packages whose reply held a
        // list; otherwise testContentAdapter and paperList stay null, which the buy handler checks
        // for.
        if (TextUtils.equals(sellType, "examPackage")) {
            paperList = entity.getPaperList();
            if (paperList != null) {
                lvContentTest.setVisibility(View.VISIBLE);
                viewTestDetails.setVisibility(View.VISIBLE);
                testContentAdapter = new TestContentAdapter(this, paperList);
                lvContentTest.setAdapter(testContentAdapter);
            }
        }

        List<TestDetailsEntity.EntityBean.UserListBean> userList = entity.getUserList();
        // Latest students scroll horizontally. Without a list, both the recycler and the divider
        // view are hidden, even if the package list had shown the divider.
        if (userList != null) {
            TestRecyclerViewLatestAdapter adapter = new TestRecyclerViewLatestAdapter(this, userList);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerviewTest.setLayoutManager(manager);
            recyclerviewTest.setAdapter(adapter);
        } else {
            recyclerviewTest.setVisibility(View.GONE);
            viewTestDetails.setVisibility(View.GONE);
        }

        // The recommended list is set on every load, with whatever recommendPaperList the reply
        // held.
        TestRecommendedAdapter adapter = new TestRecommendedAdapter(this, recommendPaperList);
        lvRecommendTest.setAdapter(adapter);
        // 创建Tab，重新加载数据时先清除旧的Tab
        tabLayout.removeAllTabs();
        for (String tabName : testStringName) {
            tabLayout.addTab(tabLayout.newTab().setText(tabName));
        }
        new setTabLayout().setIndicator(tabLayout, 40, 40);

        // MODE_FIXED spreads the two or three tabs across the full width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }

    /**
     * 安装scrollView监听器
     */
    private void installListener() {

        // Any down or move touch marks scrolling as user-driven. Returning false leaves the event
        // for the scroll view to handle.
        anchorBodyContainer.setOnTouchListener(new View.OnTouchListener() {//手动滑动scrollview
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        || event.getAction() == MotionEvent.ACTION_MOVE) {
                    tagFlag = true;
                }
                return false;
            }
        });

        anchorBodyContainer.setScrollViewListener(new ScrollChangedScrollView.ScrollViewListener() {
            /**
             * 滑动监听
             * @param x
             * @param y
             * @param oldx
             * @param oldy
             */
            @Override
            public void onScrollChanged(NestedScrollView obs, int x, int y, int oldx, int oldy) {
                // Scroll changes caused by a tab tap arrive with tagFlag false and leave the tabs
                // alone.
                if (tagFlag) {
                    scrollRefreshNavigationTag(obs);
                }
            }

            @Override
            public void onScrollStop(boolean isBottom) {
                Log.e("TAG", "boolean===完成了" + isBottom);
            }
        });
        // Tab taps scroll the body to the matching section.
        tabLayout.addOnTabSelectedListener(new MyOnTabSelectedListener());

    }

    /**
     * 滑动刷新tag
     *
     * @param obs 滑动的view
     */
    private void scrollRefreshNavigationTag(NestedScrollView obs) {
        if (obs == null) return;
        //界面滑动位置的y值
        int scrollY = obs.getScrollY();
        // Being past the top of any of these three views selects tab 1, and only above all three
        // does tab 0 come back. With viewRvTop at 800, a scrollY of 900 gives tab 1, and 500 gives
        // tab 0 if the other two views lie lower.
        if (scrollY > lvRecommendTest.getTop()) {
            refreshContent2NavigationFlag(1); //切换第二选项卡
        } else if (scrollY > tvTestRecommended.getTop()) {
            refreshContent2NavigationFlag(1); //切换第二选项卡
        } else if (scrollY > viewRvTop.getTop()) {
            refreshContent2NavigationFlag(1); //切换第二选项卡
        } else {
            refreshContent2NavigationFlag(0); //切换第一个选项卡
        }

    }

    /**
     * Maps a tab position to the top of its section and scrolls the body there.
     */
    private class MyOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            int position = tab.getPosition();
            Log.e("TAG", "是否点击了tablayout。。。。" + position);

            int targetY = 0;
            switch (position) {
                case 0:
                    targetY = tvIntroduceTest.getTop();
                    Log.i("TAG", "switch点击==00=" + targetY);
                    break;
                case 1:
                    // With three tabs (a package), position 1 is the contained-paper list. With
                    // two, it is the latest-students block, which is also the target of position
                    // 2.
                    targetY = tabLayout.getTabCount() == 3 ? lvContentTest.getTop() : viewRvTop.getTop();
                    Log.i("TAG", "switch点击==11=" + targetY);
                    break;
                case 2:
                    targetY = viewRvTop.getTop();
                    Log.i("TAG", "switch点击==22=" + targetY);
                    break;
            }
            // The +5 lands just past the section's top edge, so a target of 600 scrolls to 605.
            final int finalTargetY = targetY;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e("scrollTo==" + (finalTargetY + 5));
                    tagFlag = false;//tabLayout点击时暂时停止滑动联动
                    //滚动到对应控件的位置
                    anchorBodyContainer.scrollTo(0, finalTargetY + 5);
                }
            });
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * 刷新tag到指定位置
     *
     * @param currentTagIndex
     */
    private void refreshContent2NavigationFlag(int currentTagIndex) {
        LogUtil.e("currentTagIndex===" + currentTagIndex + "  tagFlag==" + tagFlag);
        // Only a change of tab while the user is scrolling moves the indicator, so steady
        // scrolling inside one section does nothing. select() also runs onTabSelected, which
        // clears tagFlag and scrolls the body to that section's top.
        if ((lastTagIndex != currentTagIndex) && tagFlag) {
            tabLayout.setScrollPosition(currentTagIndex, 0, true);
            tabLayout.getTabAt(currentTagIndex).select();
            lastTagIndex = currentTagIndex;
        }
    }

    private boolean content2NavigateFlagInnerLock = false;

    /**
     * 支付或登录后重新加载数据
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, priority = 100, sticky = false)
    public void onEventMainThread(MessageEvent event) {
        // Reloads only when the event type is exactly payzf or Login. ASYNC mode delivers on a
        // background thread, and this handler only starts the request.
        if (TextUtils.equals(event.type, "payzf") || TextUtils.equals(event.type, "Login")) {
            GetNetDataTestInfo();
        }
    }

    @OnClick({R.id.bt_test_buy, R.id.bt_test_last, R.id.bt_test_random, R.id.ib_information_test, R.id.iv_back, R.id.iv_share, R.id.iv_collection})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.bt_test_buy:
                // An ID of 0 means no user is logged in, so the user is sent to login instead of
                // buying. Until the details have answered there is nothing to buy or start.
                if (Constants.ID == 0) {
                    //返回到登录页面
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                } else if (entity != null) {
                    // As in initBottomButton, either flag gives access to the exercises.
                    if (!entity.isIsOk() && !entity.isHasVip()) {
                        // Bargaining opens the dialog behind a progress spinner, which
                        // successBargaining or cancelDialog closes. Without bargaining, the buy
                        // screen opens with bargain 0.
                        if (BARGAININGSTATE.equals("BARGAINING")) {
                            if (entity.getBargainActivityDto() != null) {
                                progressBar = new ProgressDialog(TestDetailsActivity.this);
                                Utils.showProgressDialog(progressBar);
                                // No publish record means a first bargain keyed by the activity
                                // id; otherwise the existing publish id continues it. Both calls
                                // pass the activity DTO.
                                if (entity.getBargainPublishDto() == null) {
                                    int id = entity.getBargainActivityDto().getId();
                                    extractCourseDetails.bargainingDialog("firstBargaining","Test", this, id,entity.getBargainActivityDto());
                                } else if (entity.getBargainPublishDto() != null) {
                                    //继续我要砍价
                                    int id = entity.getBargainPublishDto().getId();
                                    extractCourseDetails.bargainingDialog("Bargaining","Test", this, id,entity.getBargainActivityDto());
                                }
                            }
                        } else {
                            buyFunction(0, 0.0, "TestBuy");
                        }
                    } else {
                        //跳转根据类型判断
                        if (TextUtils.equals(sellType, "passThrough")) {
                            // PassThroughActivity is sent the id as an int under key "id", while
                            // PractiseActivity below gets the same key as a String.
                            intent.setClass(this, PassThroughActivity.class);
                            intent.putExtra("id", memberPaperId);
                        }//考试包：触发第一条试卷
                        else if (TextUtils.equals(sellType, "examPackage")) {
                            // Needs testContentAdapter and a non-empty paperList. Both exist only
                            // if addBottom ran with sellType "examPackage" and the server sent a
                            // list; a package without papers has nothing to start.
                            if (paperList != null && paperList.size() > 0)
                                testContentAdapter.ContentItemlistener(paperList.get(0).getSellType(), 0);
                            // Returns rather than breaks, so the empty intent built above is never
                            // started.
                            return;
                        }//模拟练习题：顺序做题
                        else if (TextUtils.equals(sellType, "practiceQuestion")) {
                            intent.setClass(this, PractiseActivity.class);
                            // questionsNum 0 is the ordered run, while the random button sends 30.
                            intent.putExtra("questionsNum", 0);
                            intent.putExtra("id", "" + memberPaperId);
                            intent.putExtra("type", "Practise");
                        }//其他类型进入答题页面
                        else {
                            intent.setClass(this, AnswerActivity.class);
                            intent.putExtra("paperId", memberPaperId);
                        }
                        startActivity(intent);
                        break;
                    }
                }
                break;
            case R.id.bt_test_last:
                if (String.valueOf(entity.getLastPaperRecord()) == null) {
                    Log.i("TAG", "上次结果，数据为空");
                } else {
                    Log.i("TAG", "上次结果，数据为空=" + entity.getLastPaperRecord());
                    // The last record id goes as a String under paperId, unlike the int paperId
                    // that AnswerActivity receives.
                    intent.setClass(this, AnswerResultsActivity11.class);
                    intent.putExtra("paperId", String.valueOf(entity.getLastPaperRecord()));
                    startActivity(intent);
                }
                break;
            case R.id.bt_test_random:
                //随机练习30题
                intent.setClass(this, PractiseActivity.class);
                // Random practice asks for 30 questions from the same paper, with the id sent as a
                // String.
                intent.putExtra("questionsNum", 30);
                intent.putExtra("id", "" + memberPaperId);
                intent.putExtra("type", "Practise");
                startActivity(intent);
                break;
            case R.id.ib_information_test:
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=%20&cr=&cw=");
                intent.setData(uri);
                intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
                // The stock browser component is tried first. If this device cannot resolve it,
                // clearing the component lets any app that handles the link open it.
                if (getPackageManager().resolveActivity(intent, 0) == null) intent.setComponent(null);
                startActivity(intent);
                break;
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_collection:
                // The flag flips as soon as the request is sent, before its result is known. Until
                // the details have answered there is no paper to favourite.
                if (entity == null) break;
                if (isCollection) {
                    isCollection = false;
                    testExtractClass.TestCollention(this, queryPaper.getId(), ivCollection);
                } else {
                    isCollection = true;
                    testExtractClass.TestNoCollection(this, queryPaper.getId(), ivCollection);
                }
                break;
            case R.id.iv_share://分享
                // Called from a click, which is already on the UI thread, so runOnUiThread runs
                // the block at once.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Constants.ID == 0) {
                            //返回到登录页面
                            Intent intent = new Intent(TestDetailsActivity.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else {
                            // Once a share config has loaded, later taps open the share window
                            // without asking for it again. Until the details have answered there
                            // is no paper to share.
                            if (SETSHARE_SHARE) {
                                // With memberPaperId 42, the share path is /exam/examInfo/42.
                                extractCourseDetails.popuWindowDialog(TestDetailsActivity.this, entity.getQueryPaper().getTitle(), entity.getQueryPaper().getName(),"/exam/examInfo/"+memberPaperId,"");
                            } else if (entity != null) {
                                setShareSdk();
                            }
                        }
                    }
                });
                break;
        }
    }

    //立即购买
    public void buyFunction(int bargain, double bargainSumMoney, String testType) {
        // Bundles the whole queryPaper plus the bargain fields for BuyNowActivity; the buy button
        // passes bargain 0 and 0.0 with type TestBuy.
        Intent intent = new Intent();
        intent.setClass(this, BuyNowActivity.class);
        Bundle bundle = new Bundle();
        // putSerializable requires QueryPaperBean to be Serializable.
        bundle.putSerializable("buy_test_entity", queryPaper);
        bundle.putInt("bargain", bargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);
        bundle.putString("TestType", testType);
        bundle.putString("type_pay", "Test");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void titleShow() {
        // Shows the back, title, share and favourite controls of the title bar, with a fixed title
        // text.
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("内容详情");
        ivShare.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops payment or login events from reaching the
        // closing screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (testStringName != null)
            testStringName.clear();
    }

    @Override
    public void successBargaining(String type, BargainingEntity.EntityBean mEntity) {
        // The spinner opened in onViewClicked closes first. The reload is asynchronous, so entity
        // below still holds the previous reply.
        Utils.exitProgressDialog(progressBar);
        GetNetDataTestInfo();
        TestDetailsEntity.EntityBean.QueryPaperBean queryPaper = entity.getQueryPaper();
        // The bargaining share runs only when SharkNotice last stored exactly "true" and a bargain
        // entity came back; otherwise the share SDK setup runs again.
        if ("true".equals(SETSHARE) && mEntity != null && entity != null) {
            extractCourseDetails.BargainingShare(this, mEntity, queryPaper);
        } else {
            extractCourseDetails.SetShardSdk(this);
        }
    }

    @Override
    public void cancelDialog() {
        // Closes the spinner that was opened before the bargaining dialog.
        Utils.exitProgressDialog(progressBar);
    }

    @Override
    public void SharkNotice(String setshare) {
        // Stored as sent; only the exact string "true" counts in successBargaining.
        SETSHARE = setshare;
    }


    //获取分享SDK配置后弹出分享窗口
    private void setShareSdk() {
        // Asks the server for the Android share settings. Nothing is kept if the request fails, so
        // the next tap asks again.
        OkHttpUtils.post()
                .url("https://www.edu-exam.example/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "AndroidShareSDK")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "分享sdkppid获取=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            // getString throws if message is absent, and the catch below then
                            // drops the reply without showing anything.
                            String message = object.getString("message");
                            if (success) {
                                final ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                                // An empty app key opens nothing and leaves SETSHARE_SHARE false,
                                // so the next tap repeats the request.
                                if (!TextUtils.isEmpty(shareEntity.getEntity().getAppKey())) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String appKey = shareEntity.getEntity().getAppKey();
                                            // Set before the window opens, so later taps skip this
                                            // request and reuse the initialised SDK.
                                            SETSHARE_SHARE = true;
                                            ShareSDK.initSDK(TestDetailsActivity.this, appKey);
                                            extractCourseDetails.setShare(shareEntity.getEntity());
                                            extractCourseDetails.popuWindowDialog(TestDetailsActivity.this, entity.getQueryPaper().getTitle(), entity.getQueryPaper().getName(),"/exam/examInfo/"+memberPaperId,"");

                                        }
                                    });
                                }
                            } else {
                                Utils.setToast(TestDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
