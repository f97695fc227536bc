/*
 * Lists the user's favourites, one content type per tab, in pages of ten with pull-to-refresh and
 * load-more. Tab selection, pull-to-refresh and load-more each set the shared type, pageNumber and
 * state fields before they call getNetData. parseData stores the page and its totals, and showData
 * reads state to either replace the adapter or append to it. An EventBus subscription, registered
 * in onCreate and unregistered in onDestroy, lets the adapter drop a cancelled favourite.
 */
package taldevex.taldevex.Activity.MePage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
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

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Adapter.MeCollectionAdapter;
import taldevex.taldevex.Entity.MeCourseEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

//我的收藏
public class MyCollectionActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tl_collection)
    TabLayout tlCollection;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.lv_collection)
    PullableListView lvCollection;
    @BindView(R.id.iv_collection_me)
    ImageView ivCollectionMe;
    Unbinder unbinder;
    //收藏的类型，与 MeCollectionAdapter 的 type 一致
    private final String[] types = {"course", "live", "lineCourse", "package", "examPaper", "practiceQuestion", "passThrough", "examPackage", "question"};
    /**
     * Same length and order as types: tab position i shows typeNames[i] and requests types[i], so
     * tab 4, 试卷, sends examPaper.
     */
    private final String[] typeNames = {"课程", "直播", "面授", "套餐", "试卷", "练习", "闯关", "题库套餐", "试题"};
    /**
     * Starts as the first entry of types, which matches the tab selected by default.
     */
    private String type = "course";
    private List<MeCourseEntity.EntityBean.FavoriteListBean> favoriteList;
    /**
     * Page totals from the latest successful response; null until then, which blocks load-more.
     */
    private MeCourseEntity.EntityBean.PageBean pageTotal;
    private MeCollectionAdapter meCollectionAdapter;
    private int pageNumber = 1;
    /**
     * These values are only compared with each other; state is set before a request and read by
     * showData when the reply arrives.
     */
    private static final int STATE_NORMAL = 77;
    private static final int STATE_REFRESH = 88;
    private static final int STATE_MORE = 99;
    private int state = STATE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收藏");
        // Registration is needed for the @Subscribe method below to receive events.
        EventBus.getDefault().register(this);
        for (String typeName : typeNames) {
            tlCollection.addTab(tlCollection.newTab().setText(typeName));
        }
        tlCollection.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is added after the tabs, so the automatic selection of the first added tab
        // fires no request; the explicit getNetData call below does the first load instead.
        tlCollection.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching type resets to page one in NORMAL state, so showData builds a new
                // adapter instead of appending to the previous type's rows.
                type = types[tab.getPosition()];
                state = STATE_NORMAL;
                pageNumber = 1;
                getNetData(pageNumber);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getNetData(pageNumber);
        refreshListener();
    }

    //取消试卷收藏后 TestExtractClass 发出，去掉列表里的这一条
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Does nothing before the first page has produced an adapter, or for events of any other
        // type.
        if (TextUtils.equals(messageEvent.type, "RemoveNoCollection") && meCollectionAdapter != null) {
            meCollectionAdapter.CancleCollection(true);
        }
    }

    private void refreshListener() {
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                state = STATE_REFRESH;
                pageNumber = 1;
                getNetData(pageNumber);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more fetches the next page only while pages remain: with a totalPageSize of
                // 3, pulls from pages 1 and 2 fetch pages 2 and 3, and a pull on page 3 only ends
                // the load-more with code 2.
                if (pageTotal != null && pageNumber < pageTotal.getTotalPageSize()) {
                    state = STATE_MORE;
                    pageNumber++;
                    getNetData(pageNumber);
                } else {
                    refreshView.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * The pageNumber parameter shadows the field; type is read from the field at call time, and
     * the page size is fixed at ten.
     */
    private void getNetData(int pageNumber) {
        OkHttpUtils.post()
                .url(Constants.COLLECTION)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("type", type)
                .addParams("currentPage", String.valueOf(pageNumber))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的收藏联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    private void parseData(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String message = json.getString("message");
            // A false success shows the server's message and leaves the list, paging and
            // placeholder as they were.
            if (json.getBoolean("success")) {
                MeCourseEntity courseEntity = new Gson().fromJson(response, MeCourseEntity.class);
                favoriteList = courseEntity.getEntity().getFavoriteList();
                pageTotal = courseEntity.getEntity().getPage();
                // The placeholder depends on the total result count across all pages, not on the
                // size of this page.
                if (pageTotal.getTotalResultSize() == 0) {
                    ivCollectionMe.setVisibility(View.VISIBLE);
                } else {
                    ivCollectionMe.setVisibility(View.GONE);
                }
                showData(state);
            } else {
                Utils.setToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * NORMAL and REFRESH replace the whole list with a new adapter and end the refresh; MORE
     * appends this page to the existing adapter and ends the load-more.
     */
    public void showData(int state) {
        switch (state) {
            case STATE_NORMAL:
            case STATE_REFRESH:
                //第一页（换了类型时也是）用新的 adapter
                meCollectionAdapter = new MeCollectionAdapter(this, favoriteList != null ? favoriteList : new ArrayList<MeCourseEntity.EntityBean.FavoriteListBean>());
                // The adapter is told which type its rows belong to; a null page list has already
                // become an empty one, so the adapter always has a list.
                meCollectionAdapter.setType(type);
                lvCollection.setAdapter(meCollectionAdapter);
                refreshView.refreshFinish(0);
                break;
            case STATE_MORE:
                meCollectionAdapter.addData(favoriteList);
                refreshView.loadmoreFinish(0);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
