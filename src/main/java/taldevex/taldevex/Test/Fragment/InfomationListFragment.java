/*
 * Lists information articles ten per page, with pull-to-refresh and load-more, filtered by subject
 * and sort order. The subject comes from the cached subjectid preference and order from the sort
 * menu. Both go into the query string with currentPage, and RefreshState tells parseData whether
 * to replace or append the page it receives. After the first successful load a filter menu is
 * built from the response's sub-subject list; picking a subject or a sort goes back to page one
 * and reloads. One special menu entry starts a subject-switch flow: it fetches exam subjects,
 * shows a chooser dialog, and the chosen id opens a new instance of this fragment through
 * MainActivity.
 */
package taldevex.taldevex.Test.Fragment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import taldevex.taldevex.Adapter.InformationListAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.InformationEntity;
import taldevex.taldevex.Interface.TestFragmentDialog;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.InfomationListMenuAdapter;
import taldevex.taldevex.Test.Entity.TestFragmnetEntity;
import taldevex.taldevex.Test.Extract.TestExtractClass;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.ListPopuScreenMenuView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InfomationListFragment extends BaseFragment implements TestFragmentDialog.TestDailogCallBack {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.iv_news)
    ImageView ivNews;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.test_menu_view)
    ListPopuScreenMenuView testMenuView;
    @BindView(R.id.test_refresh_view)
    PullToRefreshLayout testRefreshView;
    @BindView(R.id.lv_test_refresh)
    PullableListView lvTestRefresh;
    /**
     * 1-based page sent to the server; reset to 1 on refresh, on a filter change and when the view
     * is destroyed.
     */
    private int currentPage = 1;
    private InformationListAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Taken from each successful response; load-more fetches another page only while currentPage
     * is below it.
     */
    private int totalPageSize;//总页码
    private InfomationListMenuAdapter screenMenuAdapter;
    private InformationEntity informationEntity;
    private TestExtractClass testExtractClass;
    /**
     * Holds Refresh, Loading or Default. It starts at 0, which matches none of these, so
     * parseData's switch skips the first load.
     */
    private int RefreshState;
    private final int Refresh=1;
    private final int Loading=2;
    private final int Default=3;
    /**
     * Sort code sent as orderby; the sort menu sets it to "0", "4" or "5".
     */
    private String order="0";
    private String subjectid="0";
    /**
     * Ensures the filter menu is built only once per view, after the first successful response.
     */
    private boolean isBooleanScreen=false;
    private Unbinder unbinder;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.test_list_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        LoadingView();
        lvTestRefresh.setOnItemClickListener(this);
        return view;
    }

    private void LoadingView() {
        progressDialog = new ProgressDialog(getActivity());
        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("资讯列表");
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        LogUtil.i("initData");
        // A missing or empty cached id falls back to subject "0".
        String id = SPCacheUtils.getString(mContext, "subjectid");
        if (TextUtils.isEmpty(id)){
            subjectid="0";
        }else {
            subjectid=id;
        }
        // The dialog shown here is dismissed by parseData on success or by onError on failure.
        Utils.showProgressDialog(progressDialog);
        listUrl();
        testRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-to-refresh always restarts from page one in replace mode.
                RefreshState=Refresh;
                currentPage=1;
                listUrl();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//加载更多
                // For example, with totalPageSize 3 and currentPage 3 no request is made; a toast
                // shows and load-more finishes with state 2 instead.
                if (currentPage < totalPageSize) {
                    RefreshState=Loading;
                    currentPage = currentPage + 1;
                    listUrl();
                } else {
                    Utils.setToast(mContext, "没有更多数据啦");
                    testRefreshView.loadmoreFinish(2);
                }

            }
        });

    }

    private void listUrl() {
        // For example, page 2, subject 12 and order 4 append
        // currentPage=2&pageSize=10&subjectId=12&orderby=4 to the list path.
        String url = "https://www.learning-app.example/webapp/exam/informationList" + "?currentPage=" + currentPage + "&pageSize=10" + "&subjectId=" + subjectid + "&orderby=" + order;
        LogUtil.i(url);
        LoadingInternet(url);
    }

    private void LoadingInternet(String url) {
        // Token and time go as POST form parameters, while paging and filters ride in the query
        // string built by listUrl.
        OkHttpUtils.post().url(url).addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("资讯列表获取失败" + e.toString());
                if (getView() == null) return;
                // A failed load-more takes back its page increment, so the next attempt asks for
                // the same page again.
                if (RefreshState == Loading) currentPage--;
                Utils.exitProgressDialog(progressDialog);
                // Both spinners are stopped because the failed call may have come from a refresh,
                // a load-more or a menu selection.
                testRefreshView.refreshFinish(0);
                testRefreshView.loadmoreFinish(0);
            }

            @Override
            public void onResponse(String response, int id) {
                if (getView() == null) return;
                LogUtil.i("资讯列表获取成功" + response);
                try {
                    // A false success flag, like invalid JSON, is sent to onError, so the dialog
                    // closes and the page rollback runs.
                    if (new JSONObject(response).getBoolean("success")) {
                        parseData(response);//解析数据
                        // Builds the menu only after parseData has stored informationEntity, whose
                        // sub-subject list it needs.
                        if (!isBooleanScreen){
                            screenMenu();
                            isBooleanScreen=true;
                        }
                    } else {
                        onError(null, new Exception(response), id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(null, e, id);
                }

            }
        });
    }

    private void parseData(String response) {
        Utils.exitProgressDialog(progressDialog);//进度条消失
        informationEntity = new Gson().fromJson(response, InformationEntity.class);
        totalPageSize = informationEntity.getEntity().getPage().getTotalPageSize();
        List<InformationEntity.EntityBean.ArticleListBean> datas = informationEntity.getEntity().getArticleList();
        // The first page fills a new adapter directly. Since RefreshState is then still 0 or
        // Default, the switch below adds nothing, and the items are not listed twice.
        if (adapter == null) {
            adapter = new InformationListAdapter(mContext,datas);
            lvTestRefresh.setAdapter(adapter);
            testRefreshView.refreshFinish(0);//数据加载成功，不转动
        }
        switch (RefreshState){
            case Refresh:
                // Refresh replaces everything shown with the newly fetched page one.
                currentPage=1;
                adapter.clear();
                adapter.addDAta(datas);
                testRefreshView.refreshFinish(0);//数据加载成功，不转动
                break;
            case Loading:
                // Load-more appends the new page below the items already shown.
                adapter.addDAta(datas);
                testRefreshView.loadmoreFinish(0);//数据加载成功，不转动
                break;
        }

    }

    private void screenMenu() {
        // The subject choices come from the sonSubjectList of the first successful response and
        // are not rebuilt on later loads.
        screenMenuAdapter = new InfomationListMenuAdapter(mContext, informationEntity.getEntity().getSonSubjectList());
        screenMenuAdapter.setOnScreenLisenter(new InfomationListMenuAdapter.ScreenLisenter() {
            @Override
            public void screen(String subjectId, int type) {
                currentPage=1;
                // type 0 is a subject choice and type 1 a sort choice; either one then resets to
                // page one and reloads.
                if (type==0){
                    // The special id tvOneTest posts a subject-switch event, clears test_qiehuan
                    // so NetTestInfo will show the chooser, and fetches exam subjects. It returns
                    // without reloading the list.
                    if (TextUtils.equals(subjectId,"tvOneTest")){
                        EventBus.getDefault().post(new MessageEvent("切换科目", "tvOneTest"));
                        testExtractClass = new TestExtractClass();
                        testExtractClass.getNetTestInfo("0",mContext,InfomationListFragment.this);
                        SPCacheUtils.putBoolean(mContext,"test_qiehuan",false);
                        return;
                    }else {
                        InfomationListFragment.this.subjectid = subjectId;
                    }
                }
                if (type==1){
                    // Each sort label maps to an order code; a label not matched here leaves order
                    // unchanged.
                    if (subjectId.equals("时间倒序")){
                        InfomationListFragment.this.order="0";
                    }
                    if (subjectId.equals("已推荐")){
                        InfomationListFragment.this.order="4";
                    }
                    if (subjectId.equals("未推荐")){
                        InfomationListFragment.this.order="5";
                    }
                }
                // Empties the list at once so old items are not shown while the filtered page
                // loads.
                if (adapter!=null){
                    adapter.clear();
                }
                RefreshState=Refresh;
                listUrl();
            }
        });
        testMenuView.setAdapter(screenMenuAdapter);
    }

    /**
     * The news, search and prompt clicks only show toasts; back pops the host's fragment back
     * stack.
     */
    @OnClick({R.id.iv_news, R.id.iv_back,R.id.iv_main_srarch,R.id.tv_prompt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_news:
                Utils.setToast(mContext, "点击消息");
                break;
            case R.id.iv_back:
                ((MainActivity) getActivity()).getSupportFragmentManager().popBackStack();
                break;
            case R.id.iv_main_srarch:
                Utils.setToast(mContext, "点击搜索");
                break;
            case R.id.tv_prompt:
                Utils.setToast(mContext, "显示消息数字");
                break;
        }
    }

    @Override
    public void addOnClick() {

    }


    @Override
    public void onDestroyView() {
        // Resets paging and menu state so a recreated view gets a new adapter, a rebuilt menu and
        // page 1.
        adapter = null;
        isBooleanScreen=false;
        currentPage=1;
        RefreshState=Default;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ButterKnife binding from initView is released here, in onDestroy rather than
        // onDestroyView.
        unbinder.unbind();
    }

    @Override
    public void NetTestInfo(String response) {
        TestFragmnetEntity entity = new Gson().fromJson(response, TestFragmnetEntity.class);
        List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList = entity.getEntity().getExamSubjectList();
        Log.i("TAG", "loadingData====的速度。。。。。。");
        // The test_qiehuan flag is set to true before the dialog opens, so a later response shows
        // no second dialog until the flag is cleared again.
        if (!SPCacheUtils.getBoolean(mContext,"test_qiehuan")){
            SPCacheUtils.putBoolean(mContext,"test_qiehuan",true);
            testExtractClass.TestDialog(mContext,examSubjectList,InfomationListFragment.this);
        }
    }

    @Override
    public void TestDialogCallBack(int id) {
        // Records the chosen subject on this instance, then asks MainActivity to show a new
        // InfomationListFragment.
        subjectid =String.valueOf(id);
        //跳转fragment
        InfomationListFragment infomationListFragment = new InfomationListFragment();
        ((MainActivity)mContext).jumpToFragment1(infomationListFragment);
    }
}
