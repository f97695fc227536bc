/*
 * Shows one page at a time of the user's courses or lives, loaded from a server, with
 * pull-to-refresh and load-more. The intent extra "mecourse" picks the title and the sellType sent
 * with every request. getNetInItData posts one page, parseData reads the reply, and showData then
 * either builds the adapter, replaces its rows or appends to them, depending on the state field.
 * The refresh listener sets state before each request and the callbacks read it later. loadFailed
 * uses the same field to close the right gesture and to take back a page number that was counted
 * too early.
 */
package taldevex.taldevex.Activity.MePage;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import taldevex.taldevex.Adapter.MeCourseAdapter;
import taldevex.taldevex.Base.BaseActivity;
import taldevex.taldevex.Entity.MeCourseEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCourseActivity extends BaseActivity {

      @BindView(R.id.iv_back)
      ImageView ivBack;
      @BindView(R.id.tv_title)
      TextView tvTitle;
      @BindView(R.id.iv_course_me)
      ImageView ivCourseMe;
      @BindView(R.id.lv_me_course)
      PullableListView lvMeCourse;
      @BindView(R.id.refresh_view)
      PullToRefreshLayout refreshView;
     Unbinder unbinder;
     /**
      * Null until the first successful reply, and load-more does nothing while it is null.
      */
     private MeCourseEntity.EntityBean.PageBean pageTotal;
      /**
       * Holds only the rows of the last page received, not the whole list shown.
       */
      private List<MeCourseEntity.EntityBean.CourseListBeanX> courseListBeen;
      private MeCourseAdapter meCourseAdapter;
      /**
       * The last page asked for, starting at 1; load-more raises it before the request and a
       * failure lowers it again.
       */
      private int pageNumber = 1;
      private int mecourse;
      private String sellType;
    /**
     * Only the difference between the three values matters: NORMAL is the first load, REFRESH is a
     * pull-down and MORE is a pull-up.
     */
    private static final int STATE_NORMAL = 77;
    private static final int STATE_REFRESH = 88;
    private static final int STATE_MORE = 99;
    private int state = STATE_NORMAL;

    @Override
      protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.activity_me_course);
            super.onCreate(savedInstanceState);
            // Binding comes after setContentView so the annotated ids can be found in the layout.
            unbinder = ButterKnife.bind(this);
            // When the extra is missing the value is 0, which takes the finish branch below.
            mecourse = getIntent().getIntExtra("mecourse", 0);
            tvTitle.setVisibility(View.VISIBLE);
            ivBack.setVisibility(View.VISIBLE);
            if (mecourse == 1) {
                  tvTitle.setText("我的课程");
                  sellType = "COURSE";
            } else if (mecourse == 2) {
                  tvTitle.setText("我的直播");
                  sellType = "LIVE";
            } else if (mecourse == 0) {
                  finish();
                  Utils.setToast(MeCourseActivity.this, "请重新进入");
            }
            // The first load asks for page 1 while state is still STATE_NORMAL.
            getNetInItData(pageNumber);
            refreshListener();
      }

      private void refreshListener() {
            //      实现上下拉刷新监听
            refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                  @Override
                  public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                        // Page 1 is requested here, but the pageNumber field is only reset to 1 in
                        // showData, after a successful reply.
                        state = STATE_REFRESH;
                        getNetInItData(1);
                  }

                  @Override
                  public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                        // More is asked for only while pages remain. For example, with
                        // totalPageSize 3 and pageNumber 3 the gesture ends at once with
                        // loadmoreFinish(2) instead of the 0 used after a load.
                        if (pageTotal != null && pageNumber < pageTotal.getTotalPageSize()) {
                              state = STATE_MORE;
                              pageNumber++;
                              getNetInItData(pageNumber);
                        } else {
                              refreshView.loadmoreFinish(2);
                        }
                  }
            });
      }

      /**
       * The parameter hides the field, so a refresh can ask for page 1 without touching the stored
       * page number.
       */
      private void getNetInItData(int pageNumber) {
            OkHttpUtils
                    .post()
                    .url("https://www.coursesite.example/webapp/myCourse?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("currentPage", String.valueOf(pageNumber))
                    .addParams("pageSize", String.valueOf(10))
                    .addParams("sellType", sellType)
                    .build()
                    .execute(new StringCallback() {
                          @Override
                          public void onError(Call call, Exception e, int id) {
                                // Replies that arrive while the activity is finishing are dropped
                                // so no views are touched.
                                if (isFinishing()) return;
                                Log.e("TAG", "我的课程联网失败==" + e);
                                loadFailed();
                          }

                          @Override
                          public void onResponse(String response, int id) {
                                if (isFinishing()) return;
                                parseData(response);
                          }
                    });
      }

      private void parseData(String response) {
            try {
                  JSONObject json = new JSONObject(response);
                  // getString throws if "message" is missing, even on success, and the
                  // JSONException path then treats the reply as failed.
                  String message = json.getString("message");
                  if (json.getBoolean("success")) {
                        // The same response is parsed a second time, into the typed entity, only
                        // after the success flag is checked.
                        MeCourseEntity courseEntity = new Gson().fromJson(response, MeCourseEntity.class);
                        courseListBeen = courseEntity.getEntity().getCourseList();
                        pageTotal = courseEntity.getEntity().getPage();
                        // The empty-list image is shown when the server reports zero results in
                        // total, and hidden otherwise; the null checks keep a late reply from
                        // touching an unbound view.
                        if (pageTotal.getTotalResultSize() == 0 && ivCourseMe != null) {
                              ivCourseMe.setVisibility(View.VISIBLE);
                        } else if (ivCourseMe != null) {
                              ivCourseMe.setVisibility(View.GONE);
                        }
                        showData(state);
                  } else {
                        Toast.makeText(MeCourseActivity.this, message, Toast.LENGTH_SHORT).show();
                        loadFailed();
                  }
            } catch (JSONException e) {
                  e.printStackTrace();
                  loadFailed();
            }
      }

      //请求失败：收起刷新/加载的控件，加载更多时页码退回
      private void loadFailed() {
            // A failed load-more undoes the earlier increment; for example, a request for page 3
            // that fails puts pageNumber back to 2, so the next pull asks for page 3 again.
            if (state == STATE_MORE) {
                  pageNumber--;
                  refreshView.loadmoreFinish(0);
            } else {
                  refreshView.refreshFinish(0);
            }
      }

      public void showData(int state) {
            switch (state) {
                  case STATE_NORMAL:
                        // The adapter is only created when the first page has rows, and it is
                        // created fresh on every normal load.
                        if (courseListBeen != null && courseListBeen.size() > 0) {
                              meCourseAdapter = new MeCourseAdapter(MeCourseActivity.this, courseListBeen, sellType);
                              lvMeCourse.setAdapter(meCourseAdapter);
                        }
                        refreshView.refreshFinish(0);
                        break;
                  case STATE_REFRESH:
                        // Resetting here makes the next load-more ask for page 2.
                        pageNumber = 1;
                        if (courseListBeen != null && courseListBeen.size() > 0) {
                              if (meCourseAdapter == null) {
                                    meCourseAdapter = new MeCourseAdapter(MeCourseActivity.this, courseListBeen, sellType);
                                    lvMeCourse.setAdapter(meCourseAdapter);
                              } else {
                                    // remove followed by addData swaps the old rows for the fresh
                                    // first page on the existing adapter.
                                    meCourseAdapter.remove();
                                    meCourseAdapter.addData(courseListBeen);
                              }
                        }
                        refreshView.refreshFinish(0);
                        break;
                  case STATE_MORE:
                        if (courseListBeen != null && courseListBeen.size() > 0) {
                              // Appends the new page after the rows already shown.
                              meCourseAdapter.addData(courseListBeen);
                        }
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
            // Unbinding after super.onDestroy releases the views; any reply that comes later
            // returns early through the isFinishing checks.
            unbinder.unbind();
      }
}
