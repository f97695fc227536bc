/*
 * Builds the exam home screen. initView inflates and binds the layout, registers for EventBus
 * messages and picks the subject id from preferences. initData then shows a progress dialog and
 * starts two requests. Exam data comes back through the TestExtractClass callback NetTestInfo into
 * LoadingData, which fills the hot and new paper lists and may open the subject-picking dialog.
 * The information list is posted with OkHttpUtils and shown in a horizontal RecyclerView. Picking
 * a subject, tapping the switch header or receiving a tvOneTest event changes subJectID or the
 * test_qiehuan flag and reloads, and both response paths check getView() because bound fields are
 * null between onDestroyView and the next initView.
 */
package taldevex.taldevex.Fragment.Main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Activity.SearchActivity;
import taldevex.taldevex.Adapter.TestRecyclerViewAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Interface.TestFragmentDialog;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Adapter.LvTestHotAdapter;
import taldevex.taldevex.Test.Entity.TestFragmnetEntity;
import taldevex.taldevex.Test.Extract.TestExtractClass;
import taldevex.taldevex.Test.Fragment.InfomationListFragment;
import taldevex.taldevex.Test.Fragment.TestListFragment;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.NoScrollListView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 测试V
 */

public class TestFragment extends BaseFragment implements TestFragmentDialog.TestDailogCallBack {

    @BindView(R.id.ll_text_qihuan)
    LinearLayout llTextQihuan;
    @BindView(R.id.tv_text_qihuan)
    TextView tvTextQihuan;
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_examination)
    ImageView ivExamination;
    @BindView(R.id.iv_topic_libray)
    ImageView ivTopicLibray;
    @BindView(R.id.iv_test_pass)
    ImageView ivTestPass;
    @BindView(R.id.iv_examination_package)
    ImageView ivExaminationPackage;
    @BindView(R.id.lv_test_hot)
    NoScrollListView lvTestHot;
    @BindView(R.id.tv_test_all)
    TextView tvTestAll;
    @BindView(R.id.recyclerview_test)
    RecyclerView recyclerviewTest;
    @BindView(R.id.ll_all_test)
    LinearLayout llAllTest;
    @BindView(R.id.rl_information)
    RelativeLayout rlInformation;
    @BindView(R.id.lv_test_new)
    NoScrollListView lvTestNew;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;//没有消息
    Unbinder unbinder;
    private TestExtractClass testExtractClass;
    private ProgressDialog progressDialog;
    /**
     * Subject sent with both requests; "0" is used when no subjectid is stored and after a
     * tvOneTest event, and TestDialogCallBack replaces it with the picked id.
     */
    private String subJectID = "0";//科目ID
    /**
     * 资讯参数
     */
    private String InformationCurrentPage = "1";//	从1开始为第一页
    /**
     * Paging and order values are kept as strings because addParams takes strings.
     */
    private String InformationPageSize = "10";//	每页显示条数
    private String InformationOrderby = "4";//	类型 (资讯列表4)
    /**
     * Last exam payload from LoadingData; the list item listeners read it at click time, so a
     * position indexes the same lists the adapters were built from.
     */
    private TestFragmnetEntity.EntityBean entity; //模拟考试的全部数据


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.test_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // The fragment stays registered across view rebuilds because only onDestroy unregisters,
        // so this guard stops EventBus from throwing on a second register when initView runs
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
        // A null or empty stored value falls back to "0".
        String subjectid = SPCacheUtils.getString(mContext, "subjectid");
        if (TextUtils.isEmpty(subjectid)) {
            subJectID = "0";
        } else {
            subJectID = subjectid;
        }
        // A new dialog is made per view; initData shows it, and only the information-list request
        // closes it, on error, on a rejected response or in LoadingInfoData.
        progressDialog = new ProgressDialog(getActivity());


        displayTitle();//显示Title
        // Rebuilt on each view build, after onDestroyView set it to null.
        testExtractClass = new TestExtractClass();

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        Log.i("TAG", subJectID + "=....................=");
        Utils.showProgressDialog(progressDialog);
        // The two requests run independently, and their callbacks can arrive in either order.
        getNetTestInfo();//网络获取模拟考试的全部数据
        getNetTestListInfo();//网络获取资讯列表信息

    }

    /**
     * 网络获取模拟考试的全部数据
     */
    private void getNetTestInfo() {
        // testExtractClass is set in initView and cleared in onDestroyView; without it the request
        // is skipped. The result comes back through NetTestInfo because this fragment is passed as
        // the callback.
        if (testExtractClass != null) {
            testExtractClass.getNetTestInfo(subJectID, mContext, this);
        }

    }

    /**
     * 网络获取资讯列表信息
     */
    private void getNetTestListInfo() {
        // Sends the token pair, page 1 of 10 items, the current subject and order type 4 as form
        // parameters.
        OkHttpUtils
                .post()
                .url("https://www.edu-app.example/webapp/exam/informationList?")//请求的URL
                .addParams("token", Constants.getToken())//TOKEN
                .addParams("tokenTime", Constants.getTime())//TOKENTIME
                .addParams("currentPage", InformationCurrentPage)
                .addParams("pageSize", InformationPageSize)
                .addParams("subjectId", subJectID)
                .addParams("orderby", InformationOrderby)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On error only the dialog is closed; the information strip keeps its
                        // current visibility.
                        Log.e("TAG","获取资讯列表失败="+e.getMessage());
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response can land after onDestroyView has cleared the bound fields,
                        // so it is dropped when no view exists.
                        if (getView() == null) return;
                        // Parsing runs only when the response passes the check for an articleList
                        // field of array type; otherwise only the progress dialog is closed.
                        if (Utils.getJudgeNull()
                                .setmContext(mContext)
                                .setClassName("TestFragment")
                                .setResponse(response)
                                .setField("articleList")
                                .setType("array")
                                .isBoolean()) {
                            LoadingInfoData(response);

                        } else {
                            Utils.exitProgressDialog(progressDialog);
                        }
                    }

                });
    }

    /**
     * 资讯列表数据解析趴
     */
    private void LoadingInfoData(String response) {
        // The dialog is dismissed before any parsing step runs.
        Utils.exitProgressDialog(progressDialog);
        Gson gson = new Gson();
        TestFragmnetEntity testFragmnetEntity = gson
                .fromJson(response, TestFragmnetEntity.class);
        // This local shadows the entity field, so the exam data read by the list click listeners
        // is left as it was.
        TestFragmnetEntity.EntityBean entity = testFragmnetEntity.getEntity();

        List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList = entity.getArticleList();
        // Only a null list hides the header and strip; an empty list still shows them with no
        // items.
        if (articleList != null) {
            rlInformation.setVisibility(View.VISIBLE);
            recyclerviewTest.setVisibility(View.VISIBLE);
            TestRecyclerViewAdapter testRecyclerViewAdapter = new TestRecyclerViewAdapter(mContext, articleList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // Information cards scroll sideways; a new layout manager and adapter are set on every
            // load.
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerviewTest.setLayoutManager(linearLayoutManager);
            recyclerviewTest.setAdapter(testRecyclerViewAdapter);
        } else {
            rlInformation.setVisibility(View.GONE);
            recyclerviewTest.setVisibility(View.GONE);
        }


    }

    /**
     * 模拟考试的全部数据填充
     */
    private void LoadingData(String response) {
        Gson gson = new Gson();
        TestFragmnetEntity testFragmnetEntity = gson.fromJson(response, TestFragmnetEntity.class);
        // Stored in the field so the item click listeners below read this payload.
        entity = testFragmnetEntity.getEntity();

        //Subject list ，判断是否需要切换提示 sharedpreferences
        List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList = entity.getExamSubjectList();
        Log.i("TAG", "loadingData====的速度。。。。。。");
        // The flag makes the subject dialog open once: absent or false opens it and sets it to
        // true, while the switch header and a tvOneTest event reset it to false so the next load
        // opens it again. A pick in the dialog arrives at TestDialogCallBack.
        if (!SPCacheUtils.getBoolean(mContext, "test_qiehuan")) {
            SPCacheUtils.putBoolean(mContext, "test_qiehuan", true);
            //Extract
            testExtractClass.TestDialog(mContext, examSubjectList, this);
        }

        //热门模拟考 hot
        List<TestFragmnetEntity.EntityBean.HotPaperListBean> hotPaperList = entity.getHotPaperList();
        // Both lists use LvTestHotAdapter; the third argument names which list the adapter is
        // serving.
        LvTestHotAdapter lvTestHotAdapter = new LvTestHotAdapter(mContext, hotPaperList, "lvTestHot");
        lvTestHot.setAdapter(lvTestHotAdapter);

        lvTestHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("TAG", "onItemClick=====" + entity.getHotPaperList());
                // The id is read from the field at click time, so position 2, for example, opens
                // the third entry of the hot paper list.
                int idHot = entity.getHotPaperList().get(position).getId();
                LogUtil.i("idHot===" + idHot);
                // Ids of zero or less open nothing; a positive id goes to TestDetailsActivity as
                // the int extra memberPaperId.
                if (idHot > 0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TestDetailsActivity.class);
                    intent.putExtra("memberPaperId", idHot);
                    startActivity(intent);
                }
            }
        });

        //最新模拟考 new
        List<TestFragmnetEntity.EntityBean.NewPaperListBean> newPaperList = entity.getNewPaperList();
        LvTestHotAdapter lvTestHotAdapterNew = new LvTestHotAdapter(mContext, newPaperList, "lvTestNew");
        lvTestNew.setAdapter(lvTestHotAdapterNew);
        lvTestNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the hot list: only a positive id opens the details screen.
                int idNew = entity.getNewPaperList().get(position).getId();
                if (idNew > 0) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, TestDetailsActivity.class);
                    intent.putExtra("memberPaperId", idNew);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Handles the eight views listed here, wired up by the binding class; the casts require the
     * host activity to be a MainActivity.
     */
    @OnClick({R.id.iv_examination, R.id.iv_main_srarch, R.id.iv_test_pass, R.id.ll_text_qihuan, R.id.iv_news, R.id.iv_examination_package, R.id.iv_topic_libray, R.id.ll_all_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_test_pass://误题突破
                ((MainActivity) getActivity()).jumpToFragment(new TestListFragment("passThrough"));
                break;
            case R.id.ll_text_qihuan:
                //考试科目切换
                SPCacheUtils.putBoolean(mContext, "test_qiehuan", false);
                getNetTestInfo();
                break;
            case R.id.iv_news://消息
                Utils.setToast(mContext, "消息等班级上了在说，没接口");
                break;
            case R.id.iv_examination://考试库
                ((MainActivity) getActivity()).jumpToFragment(new TestListFragment("examPaper"));// TestListFragment("examPaper")----》考试库列表
                break;
            case R.id.iv_examination_package://考题包
                ((MainActivity) getActivity()).jumpToFragment(new TestListFragment("examPackage"));// 考题包
                break;
            case R.id.iv_topic_libray://题库练习
                ((MainActivity) getActivity()).jumpToFragment(new TestListFragment("practiceQuestion"));
                break;
            case R.id.iv_main_srarch: //搜索
                // Shows the toast and still opens SearchActivity with search set to test.
                Utils.setToast(mContext, "搜索等班级上了在说，没接口");
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);
                intent.putExtra("search", "test");
                startActivity(intent);
                break;
            case R.id.ll_all_test: //查看全部 -->资讯列表
                ((MainActivity) getActivity()).jumpToFragment(new InfomationListFragment());
                break;
            default:
                break;
        }
    }

    /**
     * ASYNC delivery runs this off the main thread; priority 100 places it ahead of lower-priority
     * subscribers of the same event.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.ASYNC)
    public void EvenBusTest(MessageEvent event) {
        if (event.type.equals("tvOneTest")) {
            SPCacheUtils.putBoolean(mContext, "test_qiehuan", false);
            // Returns to subject "0" and resets the flag, so the reload reopens the subject
            // dialog; only the exam data is fetched here, not the information list.
            subJectID = "0";
            getNetTestInfo();
        }
    }

    /**
     * 显示Title
     */

    private void displayTitle() {
        llTextQihuan.setVisibility(View.VISIBLE);
        tvTextQihuan.setText("切换");
        // Left padding of 10dp, converted to pixels.
        tvTextQihuan.setPadding(Utils.dp2px(10), 0, 0, 0);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("因酷考试");
        ivNews.setVisibility(View.VISIBLE);
        ivMainSrarch.setVisibility(View.VISIBLE);
    }

    @Override
    public void addOnClick() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts as long as the fragment rather than its view, matching the guarded
        // register in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until initView binds again, and a tvOneTest
        // event from the lists (whose replace unbinds this view) skips the reload until then.
        unbinder.unbind();
        testExtractClass = null;
    }

    @Override
    public void NetTestInfo(String response) {
        // LoadingData writes to bound list views, so a callback after the view is gone is dropped.
        if (getView() == null) return;
        //模拟考试界面
        Log.i("TAG", "。。。。。。。。。。。。response=");
        LoadingData(response);

    }

    @Override
    public void TestDialogCallBack(int subjectId) {
        Log.i("TAG", "。。。。。。。。。。。。Subject=" + subjectId);
        // The int id from the dialog becomes the string parameter for both requests; for example
        // 12 becomes "12", and both data sets are then reloaded.
        subJectID = String.valueOf(subjectId);
        getNetTestInfo();
        getNetTestListInfo();

    }
}
