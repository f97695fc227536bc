/*
 * Shows a course's comments in a pull-to-refresh list, fetched ten per page by a POST carrying the
 * token and token time and parsed with Gson. initView binds the views and registers on EventBus,
 * and initData reads the course id and loads page 1. Pull-down, pull-up and a "comments"
 * MessageEvent resend the request. The state and pageyeshu fields tell parsetData and showData
 * whether to rebuild, replace or append the list, and loadFailed undoes a failed page advance.
 * onDestroyView unbinds and unregisters, and network callbacks stop early once getView() is null.
 */
package taldevex.taldevex.Fragment.Course;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.mypulltorefreshlibrary.CommentsPullableListView;
import com.example.mypulltorefreshlibrary.PullToRefreshLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import taldevex.taldevex.Adapter.CourseCommetsAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.CourseCommentsEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程--评论界面
 */
public class CourseCommentsFragment extends BaseFragment {
    /**
     * Request modes, compared in showData and loadFailed; only their being distinct matters.
     */
    private static final int STATE_MORE_COMMENT = 333;
    private static final int STATE_NORMAL_COMMENT = 111;
    private static final int STATE_REFRESH_COMMENT = 222;
    @BindView(R.id.lv_courser_comments)
    CommentsPullableListView lvCourserComments;
    @BindView(R.id.comments_refresh)
    PullToRefreshLayout commentsRefresh;//自定义的刷新布局，下拉刷新，上拉加载
    Unbinder unbinder;
    private CourseCommetsAdapter commetsAdapter;
    private String courseId;
    /**
     * Mode of the latest request, set before netOKhttp is called and read when its response or
     * error comes back.
     */
    private int state = STATE_NORMAL_COMMENT;
    private String urlRefresh;
    /**
     * 1-based number of the last page requested; reset to 1 on refresh and stepped back by
     * loadFailed when a load-more fails.
     */
    private int pageyeshu = 1;
    private CourseCommentsEntity.EntityBean entity;
    //页数实体类
    private CourseCommentsEntity.EntityBean.PageBean page;
    //课程评论实体类
    private List<CourseCommentsEntity.EntityBean.CommentListBean> commentList;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.course_comment, null);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Needs arguments with the "courseComments" key; getArguments() is null without them and
        // this line then throws.
        courseId = getArguments().getString("courseComments");
        state = STATE_NORMAL_COMMENT;
        pageyeshu = 1;
        // The page size of 10 is repeated in every request URL this class builds.
        urlRefresh = "https://www.app.example/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10" + "&currentPage=" + pageyeshu;
        netOKhttp(urlRefresh);
        commentsRefresh.setOnRefreshListener(new MyMaterialRefreshListener());
    }

    //联网获取评论界面的数据
    private void netOKhttp(String url) {
        OkHttpUtils.post()
                .url(url)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The view may be gone before the reply arrives; returning here keeps the
                        // bound views, which unbind has nulled, from being used.
                        if (getView() == null) return;
                        Log.e("TAG", "评论请求数据联网失败" + e);
                        loadFailed();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) return;
                        parsetData(response);
                    }
                });
    }

    //解析数据
    private void parsetData(String response) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            // On success the whole response is parsed again with Gson into the entity; otherwise
            // the server's message is shown and the request is handled as failed.
            if (success == true) {
                CourseCommentsEntity jsondata = JsonData(response);
                entity = jsondata.getEntity();
                commentList = jsondata.getEntity().getCommentList();
                page = jsondata.getEntity().getPage();
                showData(state);
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                loadFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            loadFailed();
        }
    }

    //请求失败:收起刷新或加载,加载更多的页数退回
    private void loadFailed() {
        // Only load-more moves pageyeshu forward before its request, so only it is undone. For
        // example, a failed fetch of page 3 leaves pageyeshu at 2, and the next pull-up asks for
        // page 3 again.
        if (state == STATE_MORE_COMMENT) pageyeshu = pageyeshu - 1;
        // Both indicators are closed because the failed request may have come from either gesture.
        commentsRefresh.refreshFinish(0);
        commentsRefresh.loadmoreFinish(0);
    }

    //显示数据
    private void showData(int state) {
        // Until an adapter exists, every mode takes the normal path and builds one, so a refresh
        // or event that arrives before the first load still fills the list.
        switch (commetsAdapter == null ? STATE_NORMAL_COMMENT : state) {
            case STATE_NORMAL_COMMENT:
                commetsAdapter = new CourseCommetsAdapter(mContext, commentList);
                lvCourserComments.setAdapter(commetsAdapter);
                commentsRefresh.refreshFinish(0);
                break;
            case STATE_REFRESH_COMMENT:
                // A null or empty page keeps the comments already shown instead of clearing the
                // list.
                if ((commentList != null) && (commentList.size() > 0)) {
                    commetsAdapter.remove();
                    commetsAdapter.addData(commentList);
                }
                commentsRefresh.refreshFinish(0);
                break;
            case STATE_MORE_COMMENT:

                if ((commentList != null) && (commentList.size() > 0)) {
                    // New rows are appended after the ones already loaded.
                    commetsAdapter.addData(commentList);
                }
                commentsRefresh.loadmoreFinish(0);
                break;
        }
    }

    //解析Json数据
    private CourseCommentsEntity JsonData(String response) {
        return new Gson().fromJson(response, CourseCommentsEntity.class);
    }

    /**
     * Delivered on an EventBus background thread; any "comments" event reloads page 1 in refresh
     * mode.
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals("comments", event.type)) {
            pageyeshu = 1;
            state = STATE_REFRESH_COMMENT;
            urlRefresh = "https://www.app.example/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10" + "&currentPage=" + pageyeshu;
            netOKhttp(urlRefresh);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind and register calls in initView; unbind throws if it runs twice.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    //下拉刷新，上拉加载
    private class MyMaterialRefreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            Log.i("TAG", "评论下拉刷新.............................");
            pageyeshu = 1;
            state = STATE_REFRESH_COMMENT;
            urlRefresh = "https://www.app.example/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10" + "&currentPage=" + pageyeshu;
            netOKhttp(urlRefresh);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            Log.i("TAG", "评论下拉刷新.............................");
            state = STATE_MORE_COMMENT;
            // Before any successful response, page is null, totalPageSize is 0 and no request is
            // sent. On page 2 of 3, pageyeshu becomes 3 and page 3 is fetched; on page 3 of 3, the
            // else branch runs.
            int totalPageSize = page == null ? 0 : page.getTotalPageSize();
            if (pageyeshu < totalPageSize) {
                pageyeshu = pageyeshu + 1;
                urlRefresh = "https://www.app.example/webapp/ajax/queryCommon?otherId=" + courseId + "&pageSize=10" + "&currentPage=" + pageyeshu;
                netOKhttp(urlRefresh);
            } else {
                //已是最后一页
                commentsRefresh.loadmoreFinish(2);
            }
        }
    }

    @Override
    public void addOnClick() {

    }
}
