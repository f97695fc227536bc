/*
 * Shows a paged, filterable list of tests, loaded with POST requests that carry a token.
 * TestListUrl builds the query from the filter fields and currentPage, LoadingInternet sends it,
 * and DisplayData parses the reply into the shared TestFragmentAdapter. RefreshState records
 * whether a reply should replace the rows (pull-to-refresh or a filter change) or append them
 * (load more). The filter menu is built from the first valid reply; choosing to switch subject
 * fetches subject info, shows a dialog, and replaces this fragment with a new instance.
 */
package taldevex.taldevex.Test.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.example.mypulltorefreshlibrary.PullableListView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Interface.TestFragmentDialog;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Adapter.TestFragmentAdapter;
import taldevex.taldevex.Test.Adapter.TestScreenMenuBaseAdapter;
import taldevex.taldevex.Test.Entity.TestFragmnetEntity;
import taldevex.taldevex.Test.Entity.TestListFragmentEntity;
import taldevex.taldevex.Test.Extract.TestExtractClass;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.ListPopuScreenMenuView;

import okhttp3.Call;

@SuppressLint("ValidFragment")
public class TestListFragment extends BaseFragment implements TestFragmentDialog.TestDailogCallBack {

    @BindView(R.id.test_menu_view)
    ListPopuScreenMenuView testMenuView;
    @BindView(R.id.lv_test_refresh)
    PullableListView lvTestRefresh;
    Unbinder unbinder;
    @BindView(R.id.test_refresh_view)
    PullToRefreshLayout testRefreshView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_center)
    TextView tvCenter;

    private ProgressDialog progressDialog;
    private TestListFragmentEntity testFragmentEntity;
    /**
     * The page to request, starting at 1; load more increments it, while refresh and filter
     * changes reset it to 1.
     */
    private int currentPage = 1;
    private TestFragmentAdapter testFragmentAdapter;
    /**
     * The page count reported by the last parsed reply; load more compares currentPage against it.
     */
    private int totalPageSize;
    private TestScreenMenuBaseAdapter screenMenuBaseAdapter;
    private TestExtractClass testExtractClass;

    /**
     * The filter values below are sent with every request, so a change made in the menu stays in
     * force for later pages and refreshes.
     */
    private int type = 0;
    private int memberTypeId = 0;
    private String subjectId = "0";
    private String isFree = "";
    private String order = "";
    private String sellType = "";
    private String name = "";

    private boolean isBargainIng;

    /**
     * Starts at 0 and is then set to Refresh, Loading or Default. DisplayData uses it to decide
     * whether a reply replaces or appends rows, and onError uses it to roll back a page increment.
     */
    private int RefreshState = 0;
    private final int Refresh = 1;
    private final int Loading = 2;
    private final int Default = 3;
    private boolean isBooleanScreen = false;

    @SuppressLint("ValidFragment")
    public TestListFragment(String sellType) {
        this.sellType = sellType;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.test_list_fragment, null);
        unbinder = ButterKnife.bind(this, view);

        // The subject filter starts from the value cached under "subjectid".
        subjectId = SPCacheUtils.getString(mContext, "subjectid");
        // Must run after ButterKnife.bind, because it sets the visibility of bound header views.
        LoadingView();

        // Rows open the test details screen through the onItemClick override below.
        lvTestRefresh.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is dismissed in DisplayData or onError, whichever runs for the first request.
        Utils.showProgressDialog(progressDialog);
        TestListUrl();
        testRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                RefreshState = Refresh;
                currentPage = 1;
                TestListUrl();
            }

            // Example: with totalPageSize 3 and currentPage 2, currentPage becomes 3 and page 3 is
            // requested; a further pull finds 3 < 3 false and ends the load with state 2 without a
            // request.
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                RefreshState = Loading;

                if (currentPage < totalPageSize) {
                    currentPage++;
                    TestListUrl();
                } else {
                    Utils.setToast(mContext, "没有更多数据啦");
                    testRefreshView.loadmoreFinish(2);
                }
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // The adapter exists only after the first successful reply, so clicks made before then are
        // ignored.
        if (testFragmentAdapter != null) {
            int memberPaperId = testFragmentAdapter.paperList().get(position).getId();
            Log.i("TAG", "memberPaperId===" + memberPaperId);
            Intent intent = new Intent();
            intent.setClass(mContext, TestDetailsActivity.class);
            intent.putExtra("memberPaperId", memberPaperId);
            startActivity(intent);
        }
    }

    /**
     * Both callbacks return early once the fragment's view is gone, because the bound views they
     * touch are cleared in onDestroyView.
     */
    private void LoadingInternet(String testListUrl) {
        OkHttpUtils.post()
                .url(testListUrl)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "考试列表联网失败===" + e);
                        if (getView() == null) return;
                        // Undoes the increment made by onLoadMore, so the next load more asks for
                        // the same page again.
                        if (RefreshState == Loading) currentPage--;
                        Utils.exitProgressDialog(progressDialog);
                        // Both indicators are finished because this handler cannot tell whether a
                        // refresh or a load more was in progress.
                        testRefreshView.refreshFinish(0);
                        testRefreshView.loadmoreFinish(0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) return;
                        // The reply is parsed only when this check passes for a "paperList" array
                        // field; otherwise it is routed through onError so the indicators are
                        // still finished.
                        boolean aBoolean = Utils.getJudgeNull()
                                .setmContext(mContext)
                                .setClassName("TestListFragment")
                                .setField("paperList")
                                .setType("array")
                                .setResponse(response)
                                .isBoolean();

                        if (aBoolean) {
                            DisplayData(response);

                            // The filter menu is built only once, from the first valid response
                            if (!isBooleanScreen) {
                                screenMenu();
                                isBooleanScreen = true;
                            }
                        } else {
                            // Passing null for the call and the exception relies on this handler
                            // only logging and concatenating the exception.
                            onError(null, null, id);
                        }
                    }
                });
    }

    private void DisplayData(String response) {
        Utils.exitProgressDialog(progressDialog);

        Gson gson = new Gson();
        testFragmentEntity = gson.fromJson(response, TestListFragmentEntity.class);
        // The page count is read before isSuccess is checked, so it is updated even for a reply
        // that reports failure.
        totalPageSize = testFragmentEntity.getEntity().getPage().getTotalPageSize();

        if (testFragmentEntity.isSuccess()) {
            // The first successful reply builds the adapter from the whole entity and sets the
            // state to Default, which matches no case in the switch below, so the first page is
            // not added twice.
            if (testFragmentAdapter == null) {
                testFragmentAdapter = new TestFragmentAdapter(mContext, testFragmentEntity.getEntity());
                lvTestRefresh.setAdapter(testFragmentAdapter);
                testRefreshView.refreshFinish(0);
                RefreshState = Default;
            }

            switch (RefreshState) {

                case Refresh:
                    // A refresh clears the rows and shows only this page; the filter menu also
                    // clears the adapter before it sets this state.
                    currentPage = 1;
                    testFragmentAdapter.clear();
                    testFragmentAdapter.addDAta(testFragmentEntity.getEntity().getPaperList());
                    testRefreshView.refreshFinish(0);
                    break;
                case Loading:
                    testFragmentAdapter.addDAta(testFragmentEntity.getEntity().getPaperList());
                    testRefreshView.loadmoreFinish(0);
                    break;
            }
        } else {
            Utils.setToast(mContext, testFragmentEntity.getMessage());
        }
    }

    /**
     * Example: on page 2, with isBargainIng false and the other filters at their defaults, the
     * query carries currentPage=2&pageSize=10&isBargainIng=false, and each empty string field is
     * sent as an empty value.
     */
    private void TestListUrl() {

        String testListUrl = "https://www.exam-portal.example" + "/webapp/exam/list?currentPage=" + currentPage +
                "&pageSize=10" + "&isFree=" + isFree + "&order=" + order + "&isBargainIng=" + isBargainIng +
                "&subjectId=" + subjectId + "&sellType=" + sellType + "&type=" + type + "&memberTypeId=" + memberTypeId +
                "&name=" + name;

        Log.i("TAG", "考试列表链接==" + testListUrl);

        LoadingInternet(testListUrl);
    }

    /**
     * Reads the subject, sell-type and paper-type lists from the current entity, so it must only
     * run after DisplayData has parsed a valid reply.
     */
    public void screenMenu() {
        screenMenuBaseAdapter = new TestScreenMenuBaseAdapter(mContext,
                testFragmentEntity.getEntity().getSonSubjectList(),
                testFragmentEntity.getEntity().getSellTypeList(), testFragmentEntity.getEntity().getPaperTypeList());
        screenMenuBaseAdapter.setOnScreenLisenter(new TestScreenMenuBaseAdapter.ScreenLisenter() {
            @Override
            public void screen(String value, String sellTypeValue, int menu, int typeValue) {
                // Any filter change restarts paging at the first page.
                currentPage = 1;

                if (menu == 0) {

                    // The "tvOneTest" value announces a subject switch over EventBus and fetches
                    // subject info with this fragment as the callback. It clears the
                    // "test_qiehuan" flag so that NetTestInfo will show the choice dialog, then
                    // returns without reloading the list.
                    if (TextUtils.equals(value, "tvOneTest")) {
                        EventBus.getDefault().post(new MessageEvent("切换科目", "tvOneTest"));
                        testExtractClass = new TestExtractClass();
                        testExtractClass.getNetTestInfo("0", mContext, TestListFragment.this);
                        SPCacheUtils.putBoolean(mContext, "test_qiehuan", false);
                        return;
                    } else {
                        subjectId = value;
                    }
                }

                // Menu 1 picks bargain, free-or-paid or no restriction, and the two restrictions
                // are kept mutually exclusive. It also takes the sell type and the paper type
                // passed along with the value.
                if (menu == 1) {
                    if (TextUtils.equals(value, "bargain")) {
                        isBargainIng = true;
                        isFree = "";
                    } else if (TextUtils.equals(value, "")) {
                        isBargainIng = false;
                        isFree = "";
                    } else {
                        isFree = value;
                        isBargainIng = false;
                    }

                    sellType = sellTypeValue;
                    type = typeValue;
                }

                // Menu 2 maps each sort label to an order value: one label resets both order and
                // isFree to empty, and the others set NEW, ascFollow, ASCENDING or DESCENDING. An
                // unmatched label leaves order unchanged.
                if (menu == 2) {
                    if (value.equals("综合排序")) {
                        order = "";
                        isFree = "";
                    }
                    if (value.equals("最新考试")) {
                        order = "NEW";
                    }
                    if (value.equals("热门考试")) {
                        order = "ascFollow";
                    }
                    if (value.equals("价格从低到高")) {
                        order = "ASCENDING";
                    }
                    if (value.equals("价格从高到低")) {
                        order = "DESCENDING";
                    }
                }

                // Clearing the rows at once, and marking the state as Refresh, makes the reply
                // replace the rows instead of appending to them.
                if (testFragmentAdapter != null) {
                    testFragmentAdapter.clear();
                }
                RefreshState = Refresh;
                TestListUrl();
            }
        });

        testMenuView.setAdapter(screenMenuBaseAdapter);
    }

    @OnClick({R.id.iv_main_srarch, R.id.iv_news, R.id.tv_prompt, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_main_srarch:
                Utils.setToast(mContext, "点击搜索");
                break;
            case R.id.iv_news:
                Utils.setToast(mContext, "点击消息");
                break;
            case R.id.tv_prompt:
                Utils.setToast(mContext, "显示消息数字");
                break;
            // The back button assumes the host activity is MainActivity and pops its fragment back
            // stack.
            case R.id.iv_back:
                ((MainActivity) getActivity()).getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void addOnClick() {

    }

    /**
     * Creates the progress dialog and shows the search, news, title and back controls in the
     * shared header layout.
     */
    private void LoadingView() {
        progressDialog = new ProgressDialog(getActivity());

        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("考试列表");
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void NetTestInfo(String testInfo) {
        Gson gson = new Gson();
        TestFragmnetEntity testInfoEntity = gson.fromJson(testInfo, TestFragmnetEntity.class);
        List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList = testInfoEntity.getEntity().getExamSubjectList();

        Log.i("TAG", "loadingData====的速度。。。。。。");

        // The flag cleared by the menu makes the dialog appear once per switch request; setting it
        // to true blocks repeats until the menu clears it again.
        if (!SPCacheUtils.getBoolean(mContext, "test_qiehuan")) {
            SPCacheUtils.putBoolean(mContext, "test_qiehuan", true);
            testExtractClass.TestDialog(mContext, examSubjectList, this);
        }
    }

    @Override
    public void TestDialogCallBack(int subjectId) {
        // The new instance below reads its subject from the "subjectid" cache in initView and
        // starts again from page 1 with no other filters; only sellType is carried over.
        this.subjectId = String.valueOf(subjectId);

        TestListFragment testListFragment = new TestListFragment(sellType);
        ((MainActivity) mContext).jumpToFragment1(testListFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the early returns in the network callbacks depend on getView()
        // being null after this.
        unbinder.unbind();
    }
}
