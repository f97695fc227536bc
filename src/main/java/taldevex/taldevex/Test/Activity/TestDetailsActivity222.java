/*
 * Shows the detail page of one test paper, identified by the memberPaperId extra: its type,
 * difficulty, validity, buyer count, attempt limit, question count, subject, introduction, recent
 * buyers and recommended papers. initData, called through BaseExamActivity, reads the id, sends an
 * asynchronous POST and sets up the title bar. When the response passes the null-check utility,
 * LoadingData parses it with Gson and, on success, calls DisplayData, then addBottom, then sets
 * the favorite icon. DisplayData has to run first because it sets sellType, which addBottom reads.
 * All clicks go through onViewClicked, which sends users with Constants.ID of 0 to the login page.
 */
package taldevex.taldevex.Test.Activity;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.TestRecommendedAdapter;
import taldevex.taldevex.Test.Adapter.TestRecyclerViewLatestAdapter;
import taldevex.taldevex.Test.Base.BaseExamActivity;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;
import taldevex.taldevex.Test.Extract.TestExtractClass;
import taldevex.taldevex.Test.Utlis.TestUtlis;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.Utils.setTabLayout;
import taldevex.taldevex.View.NoScrollListView;
import taldevex.taldevex.View.TestRecyclerView;

import okhttp3.Call;

/**
 * 试题详情页面
 */

public class TestDetailsActivity222 extends BaseExamActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;
    @BindView(R.id.tv_examination_type)
    TextView tvExaminationType;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.tv_examination_difficult)
    TextView tvExaminationDifficult;
    @BindView(R.id.tv_examination_time)
    TextView tvExaminationTime;
    @BindView(R.id.tv_examination_number)
    TextView tvExaminationNumber;
    @BindView(R.id.tv_examination_timushu)
    TextView tvExaminationTimushu;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_test_price)
    TextView tvTestPrice;
    @BindView(R.id.tv_examination_name)
    TextView tvExaminationName;
    @BindView(R.id.bt_test_last)
    Button btTestLast;
    @BindView(R.id.bt_test_random)
    Button btTestRandom;
    @BindView(R.id.bt_test_buy)
    Button btTestBuy;
    @BindView(R.id.tv_introduce_test)
    TextView tvIntroduceTest;

    @BindView(R.id.ll_bargaining_test)
    LinearLayout llBargainingTest;

    @BindView(R.id.lv_content_test)
    NoScrollListView lvContentTest;
    @BindView(R.id.recyclerview_test)
    TestRecyclerView recyclerviewTest;
    @BindView(R.id.tv_test_details_content)
    TextView tvTestDetailsContent;
    @BindView(R.id.lv_recommend_test)
    NoScrollListView lvRecommendTest;
    @BindView(R.id.test_title_content)
    TextView testTitleContent;
    @BindView(R.id.ib_information_test)
    ImageButton ibInformationTest;
    @BindView(R.id.tv_examination_buy)
    TextView tvExaminationBuy;
    @BindView(R.id.tv_test_sour_price)
    TextView tvTestSourPrice;
    @BindView(R.id.course_tablayout)
    TabLayout courseTablayout;
    @BindView(R.id.view_test_details)
    View viewTestDetails;
    @BindView(R.id.test_scrollview)
    ScrollView testScrollview;
    /**
     * Defaults to 0 when the extra is missing and is sent as paperId.
     */
    private int memberPaperId;
    private TestDetailsEntity testDetailsEntity;

    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;

    private ExtractCourseDetails extractCourseDetails;

    private TestExtractClass testExtractClass;

    private List<String> testStringName;

    private Intent getIntent;

    /**
     * Inverse flag: true means the paper is not favorited. For example, isFavorites true in the
     * response sets this to false.
     */
    private boolean isCollection = true;
    private TestDetailsEntity.EntityBean.QueryPaperBean queryPaper;
    /**
     * Set by DisplayData and read by addBottom, so the two must run in that order.
     */
    private String sellType;

    /**
     * 请求一次性加入 所有的数据加载
     */
    @Override
    public void initData() {
        super.initData();
        getIntent = getIntent();
        memberPaperId = getIntent.getIntExtra("memberPaperId", 0);
        extractCourseDetails = new ExtractCourseDetails();
        testExtractClass = new TestExtractClass();
        lvContentTest.setOnItemClickListener(this);
        GetNetDataTestInfo();//网络请求试题详情信息
        titleShow();  //标题栏显示中间详情标题名称
    }

    //网络请求试题详情信息
    private void GetNetDataTestInfo() {
        OkHttpUtils
                .post()
                .url("https://www.studyapp.example/webapp/exam/info?")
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
                        // Skips all view updates when the response arrives after the activity has
                        // started finishing.
                        if (isFinishing()) return;
                        // The builder checks the response for a "queryPaper" field that must be an
                        // object; only a true result leads to parsing.
                        boolean jsonSuccess = Utils.getJudgeNull()   //判空工具类
                                .setmContext(TestDetailsActivity222.this).setClassName("TestDetailsActivity")
                                .setField("queryPaper").setType("object").setResponse(response).isBoolean();
                        if (jsonSuccess) {
                            LoadingData(response); //加载试题详情信息
                        }

                    }
                });
    }


    //加载试题详情信息
    private void LoadingData(String response) {
        testDetailsEntity = new Gson().fromJson(response, TestDetailsEntity.class);

        // If success is false, the server message is shown and the method stops, so queryPaper and
        // the other fields stay unset.
        boolean success = testDetailsEntity.isSuccess();
        if (!success) {
            String message = testDetailsEntity.getMessage();
            Utils.setToast(this, message);
            return;
        }

        queryPaper = testDetailsEntity.getEntity().getQueryPaper();
        recommendPaperList = testDetailsEntity.getEntity().getRecommendPaperList();

        boolean hasVip = testDetailsEntity.getEntity().isHasVip();
        boolean isOk = testDetailsEntity.getEntity().isIsOk();  //判断有没有购买试题     true是买了。  false未买

        // VIP status or a completed purchase each unlock the paper. Only in that case is the
        // random-practice button made visible; otherwise the buy button offers purchase.
        if (hasVip || isOk) {
            btTestBuy.setText("立即做题");
            btTestRandom.setVisibility(View.VISIBLE);
        } else {
            btTestBuy.setText("立即购买");
        }
        // DisplayData must come before addBottom because it sets sellType.
        DisplayData();
        addBottom();
        boolean isFavorites = testDetailsEntity.getEntity().isIsFavorites();
        if (isFavorites == true) {  //已经收藏了
            isCollection = false;
            ivCollection.setImageResource(R.drawable.collect_click);
        } else {   //没有收藏
            isCollection = true;
            if (ivCollection != null) {
                ivCollection.setImageResource(R.drawable.collect);
            }
        }
    }

    //显示试题详情界面的数据
    private void DisplayData() {
        // TestUtlis.Selltype turns the raw sellType into the label shown as the paper type.
        sellType = queryPaper.getSellType();//单元套题与多元

        String mSelltype = TestUtlis.Selltype(sellType);
        tvExaminationType.setText(mSelltype); //试题类型 。。。

        String level = queryPaper.getLevel();//难度
        String levleName = "";
        // Only "simple", "commonly" and "difficulty" are mapped; any other level, including null,
        // leaves the difficulty text empty.
        if (TextUtils.equals(level, "simple")) {
            levleName = "简单";
        } else if (TextUtils.equals(level, "commonly")) {
            levleName = "中等";
        } else if (TextUtils.equals(level, "difficulty")) {
            levleName = "困难";
        }
        tvExaminationDifficult.setText(levleName);//难度 。。。

        String validityType = queryPaper.getValidityType();//有效期类型
        String validityData = queryPaper.getValidityData();//有效期值

        // For "byDay", validityData is shown as a day count, so "30" becomes "共30天". Any other
        // type shows validityData unchanged as the end date.
        if (TextUtils.equals(validityType, "byDay")) {
            tvTestDetailsContent.setText("总天数");
            tvExaminationTime.setText("共" + (validityData) + "天");

        } else {
            tvTestDetailsContent.setText("截止日期");
            tvExaminationTime.setText(validityData);

        }//有效期 。。。

        int virtualSell = queryPaper.getVirtualSell();//购买人数
        tvExaminationBuy.setText(virtualSell+"人");

        // Only "examPaper" has an attempt limit, and 0 there means unlimited; a value of 3 shows
        // "3次". Every other sell type always shows unlimited.
        if(TextUtils.equals(sellType,"examPaper")){
            int joinFrequency = queryPaper.getJoinFrequency();//考试次数

            if (joinFrequency == 0) {
                tvExaminationNumber.setText("无限次");//考试次数 。。。
            } else {
                tvExaminationNumber.setText(joinFrequency + "次");//考试次数 。。。
            }
        }else {
            tvExaminationNumber.setText("无限次");//考试次数 。。。
        }

        int qstCount = queryPaper.getQstCount();
        tvExaminationTimushu.setText(qstCount + "题");//试题多少 。。。

        String subjectName = queryPaper.getSubjectName();
        tvExaminationName.setText(subjectName);//科目名称 。。。
    }

    //显示底部简介
    private void addBottom() {

        // Tab names in display order: "examPackage" gives three entries with the contents tab in
        // the middle, and any other sell type gives two.
        testStringName = new ArrayList<>();
        testStringName.add("介绍");
        if (TextUtils.equals("examPackage", sellType)) {//是否是套题   true为套题 false不是套题
            testStringName.add("包含内容");
        }
        testStringName.add("最新同学");

        if (queryPaper != null) {
            tvIntroduceTest.setText(queryPaper.getInfo());
        }

        // The package list and divider become visible only for "examPackage" with a non-null
        // paperList; no adapter is set on lvContentTest here.
        if (TextUtils.equals("examPackage", sellType) && testDetailsEntity.getEntity().getPaperList() != null) {//套题列表
            lvContentTest.setVisibility(View.VISIBLE);
            viewTestDetails.setVisibility(View.VISIBLE);
        }

        List<TestDetailsEntity.EntityBean.UserListBean> userList = testDetailsEntity.getEntity().getUserList();//选购同学列表

        // Without a user list, both the recycler and the divider are hidden. This also hides the
        // divider made visible just above for packages.
        if (userList != null) {  //userlist
            TestRecyclerViewLatestAdapter testRecyclerViewLatestAdapter = new TestRecyclerViewLatestAdapter(this, userList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //水平滑动
            recyclerviewTest.setLayoutManager(linearLayoutManager);
            recyclerviewTest.setAdapter(testRecyclerViewLatestAdapter);  //最终显示
        } else {
            recyclerviewTest.setVisibility(View.GONE);
            viewTestDetails.setVisibility(View.GONE);
        }


        TestRecommendedAdapter testRecommendedAdapter = new TestRecommendedAdapter(this, recommendPaperList);
        lvRecommendTest.setAdapter(testRecommendedAdapter);//推荐给其他同学列表的adapter


        // The setTabLayout helper adjusts the tab indicator, and fixed mode gives all tabs equal
        // width.
        setTabLayout tab = new setTabLayout();
        tab.setIndicator(courseTablayout, 40, 40);
        courseTablayout.setTabMode(TabLayout.MODE_FIXED);

    }

    //item点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Delegates to BaseExamActivity; this listener was attached to lvContentTest in initData.
        super.onItemClick(parent, view, position, id);
        view.getId();

    }


    @OnClick({R.id.iv_back, R.id.iv_share, R.id.bt_test_last, R.id.bt_test_random, R.id.bt_test_buy,
            R.id.ib_information_test, R.id.iv_collection})
    public void onViewClicked(View view) {
        // One Intent is shared by all branches; the share Runnable captures it, which works
        // because it is never reassigned.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A Constants.ID of 0 means no logged-in user. In that case sharing opens
                        // the login page; otherwise it shows a toast, switches the share icon and
                        // opens the share popup for queryPaper.
                        if (Constants.ID == 0) {
                            intent.setClass(TestDetailsActivity222.this, LoginPageActivity.class);
                            startActivity(intent);
                        } else {
                            Utils.setToast(TestDetailsActivity222.this, "分享没有分享链接");
                            ivShare.setImageResource(R.drawable.sharing_click);
                            extractCourseDetails.TestpopupWindow(TestDetailsActivity222.this, queryPaper, ivShare);
                        }
                    }
                });


                break;
            case R.id.bt_test_last:

                break;
            case R.id.bt_test_random:
                break;
            case R.id.bt_test_buy:
                // The buy button acts only for users who are not logged in, by sending them to the
                // login page.
                if (Constants.ID == 0) {  //未登录时跳转登录
                    intent.setClass(this, LoginPageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ib_information_test: //客服图标
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://p.qiao.baidu.com/im/index?siteid=YOUR_SITE_ID&ucid=YOUR_UCID&cp=%20&cr=&cw=");
                intent.setData(content_url);
                // The VIEW intent is first aimed at the stock browser component. If nothing
                // resolves for that component, clearing it lets the system pick any handler for
                // the URL.
                intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                if (getPackageManager().resolveActivity(intent, 0) == null) intent.setComponent(null);
                startActivity(intent);
                break;
            case R.id.iv_collection:
                Utils.setToast(this, "收藏点击了");
                // Only flips isCollection and shows a toast; the icon and the server state are not
                // changed here.
                if (isCollection == true) {
                    isCollection = false;
                } else {
                    isCollection = true;
                }

                break;
        }
    }

    private void titleShow() {
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("内容详情");

        ivShare.setVisibility(View.VISIBLE);
        ivCollection.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_test_details222;
    }
}
