/*
 * Shows a paged list of courses filtered by subject, with pull-to-refresh, load-more, a one-tab
 * subject dropdown and a search button. getNetCourse posts subjectId and currentPage. Its callback
 * replaces the list on page 1 or appends on later pages, and records the total page count that
 * load-more checks. On the first successful response after initData it also builds the subject
 * menu. FilterType and the menu entries change subjectId, reset to page 1 and reload. markSubject
 * keeps each subject's selected flag matching subjectId. Tapping a course opens the package page
 * or the course page, and live courses carry an extra flag.
 */
package taldevex.taldevex.Fragment.Main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.KpointDetailsActivity;
import taldevex.taldevex.Activity.SearchActivity;
import taldevex.taldevex.Adapter.MenuBaseAdapter;
import taldevex.taldevex.Adapter.ScreenCourseListViewAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.CourseEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.ListPopuScreenMenuView;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程列表，按科目筛选
 */
@SuppressLint("ValidFragment")
public class CourseFragment extends BaseFragment {
    /**
     * These views exist only between ButterKnife.bind in initView and unbind in onDestroyView;
     * FilterType uses lvCourse being null to tell whether the views exist.
     */
    @BindView(R.id.iv_main_srarch)
    ImageView ivMainSrarch;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.course_menu_view)
    ListPopuScreenMenuView courseMenuView;
    @BindView(R.id.course_refresh_view)
    PullToRefreshLayout courseRefreshView;
    @BindView(R.id.lv_course)
    PullableListView lvCourse;
    Unbinder unbinder;
    private String subjectId = "";//科目ID,""为全部
    /**
     * A 1-based page number sent with each request; load-more advances it, and refresh, filtering
     * and initData reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last successful response; it is 0 before that, so a load-more at
     * that point reports no more data.
     */
    private int totalPageSize;
    /**
     * Pages pile up here, and the list is cleared only when a page-1 response arrives.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList = new ArrayList<>();
    /**
     * Null until the first successful response; being null is what makes the callback build the
     * menu exactly once per initData.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean> subjectList;
    private CourseAdapter courseAdapter;

    public CourseFragment() {
    }

    /**
     * Starts filtered on the given subject instead of all subjects.
     */
    @SuppressLint("ValidFragment")
    public CourseFragment(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.course_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        tvCenter.setText("课程");
        courseAdapter = new CourseAdapter();
        lvCourse.setAdapter(courseAdapter);
        // Passing this works because BaseFragment acts as an item-click listener, and onItemClick
        // is overridden below.
        lvCourse.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        //界面重建时从第一页重新加载，筛选菜单也重新建
        currentPage = 1;
        // Nulling subjectList makes the next successful response build the menu again on the new
        // views.
        subjectList = null;
        getNetCourse();
        courseRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh restarts at page 1, so the callback clears the list before adding.
                currentPage = 1;
                getNetCourse();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // For example, with totalPageSize 3, load-more on page 2 requests page 3, and on
                // page 3 it sends nothing and shows the toast.
                if (currentPage < totalPageSize) {
                    currentPage++;
                    getNetCourse();
                } else {
                    Utils.setToast(mContext, "没有更多数据啦");
                    // Ends the load-more gesture without making a request.
                    courseRefreshView.loadmoreFinish(2);
                }
            }
        });
    }

    /**
     * 按科目筛选，界面还没有创建时只记下科目
     */
    public void FilterType(String subjectId) {
        // If called before the views exist, this only stores the subject and page, and the later
        // initData loads with them.
        this.subjectId = subjectId;
        currentPage = 1;
        if (lvCourse != null) {
            // Selected flags are updated before the request, so a menu that is already built shows
            // the new choice.
            markSubject();
            getNetCourse();
        }
    }

    //联网获取课程列表
    private void getNetCourse() {
        // Requests 10 courses per page for the current subject; an empty subjectId means all
        // subjects.
        OkHttpUtils.post()
                .url(Constants.COURSE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("subjectId", subjectId)
                .addParams("currentPage", String.valueOf(currentPage))
                .addParams("pageSize", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The reply can arrive after the view is destroyed, and then the bound
                        // views must not be touched.
                        if (getView() == null) return;
                        Log.e("TAG", "课程列表联网失败==" + e);
                        // Both indicators are stopped because the request may have come from
                        // either refresh or load-more.
                        courseRefreshView.refreshFinish(1);
                        courseRefreshView.loadmoreFinish(1);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (getView() == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                CourseEntity.EntityBean entity = new Gson().fromJson(response, CourseEntity.class).getEntity();
                                totalPageSize = entity.getPage().getTotalPageSize();
                                // Page 1 replaces the list and later pages append; for example,
                                // refreshing after 30 loaded items leaves only the 10 from page 1.
                                if (currentPage == 1) {
                                    courseList.clear();
                                }
                                courseList.addAll(entity.getCourseList());
                                courseAdapter.notifyDataSetChanged();
                                //筛选菜单只建一次
                                if (subjectList == null) {
                                    subjectList = entity.getParentSubjectList();
                                    // Flags are set before the menu adapter is made, so a subject
                                    // given by constructor or FilterType already shows as
                                    // selected.
                                    markSubject();
                                    courseMenuView.setAdapter(new CourseMenuAdapter());
                                }
                            } else {
                                Utils.setToast(mContext, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached after success, server failure and JSON errors alike, so both
                        // indicators stop whenever a reply arrives.
                        courseRefreshView.refreshFinish(0);
                        courseRefreshView.loadmoreFinish(0);
                    }
                });
    }

    //选中当前筛选的科目
    private void markSubject() {
        if (subjectList != null) {
            for (CourseEntity.EntityBean.ParentSubjectListBean subject : subjectList) {
                // The subject's id as a string is compared with subjectId; with "" (all subjects)
                // nothing is selected, and with "7" only the subject whose id is 7 is selected.
                subject.setSelect(String.valueOf(subject.getSubjectId()).equals(subjectId));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The base listener runs first.
        super.onItemClick(parent, view, position, id);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Every destination receives the course id under key_free.
        bundle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
        // PACKAGE courses open KpointDetailsActivity; all others open CourseDetailsActivity, and
        // LIVE courses also get key_zhibo set to 1.
        if ("PACKAGE".equals(courseList.get(position).getSellType())) {
            intent.setClass(mContext, KpointDetailsActivity.class);
        } else {
            intent.setClass(mContext, CourseDetailsActivity.class);
            if ("LIVE".equals(courseList.get(position).getSellType())) {
                bundle.putInt("key_zhibo", 1);
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.iv_main_srarch)
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        intent.setClass(mContext, SearchActivity.class);
        // Tells SearchActivity that the search started from this fragment.
        intent.putExtra("Fragment", "CourseFragment");
        startActivity(intent);
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, which also sets lvCourse back to null for FilterType's check.
        unbinder.unbind();
    }

    //课程列表的适配器
    class CourseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return courseList.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewCourse holder;
            // Holder pattern: the row's views are looked up once, when the row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_live, null);
                holder = new ViewCourse();
                holder.courseImage = (ImageView) convertView.findViewById(R.id.courseImage);
                holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
                holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
                holder.currentPrice = (LinearLayout) convertView.findViewById(R.id.currentPrice);
                holder.Money = (TextView) convertView.findViewById(R.id.Money);
                holder.freePrice = (LinearLayout) convertView.findViewById(R.id.freePrice);
                holder.courseNum = (TextView) convertView.findViewById(R.id.courseNum);
                holder.playNum = (TextView) convertView.findViewById(R.id.playNum);
                // These four views are hidden only when the row is created, and no later bind
                // shows them again.
                convertView.findViewById(R.id.tv_begin).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_view).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_end).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_course_num).setVisibility(View.GONE);
                convertView.setTag(holder);
            }
            holder = (ViewCourse) convertView.getTag();
            CourseEntity.EntityBean.CourseListBean course = courseList.get(position);
            // The course logo is a path appended to a fixed site prefix.
            GlideImageLoader.loadRoundImg(mContext, holder.courseImage, R.drawable.placeholder, "https://www.study-portal.example" + course.getLogo());
            holder.titleText.setText(course.getCourseName());
            // Any sell type other than LIVE or PACKAGE gets the recorded-course label.
            if ("LIVE".equals(course.getSellType())) {
                holder.tvType.setText("直播");
            } else if ("PACKAGE".equals(course.getSellType())) {
                holder.tvType.setText("套餐");
            } else {
                holder.tvType.setText("录播");
            }
            // A price of zero or less shows the free block and hides the price.
            if (course.getCurrentPrice() > 0) {
                holder.currentPrice.setVisibility(View.VISIBLE);
                holder.freePrice.setVisibility(View.GONE);
                holder.Money.setText(String.valueOf(course.getCurrentPrice()));
            } else {
                holder.currentPrice.setVisibility(View.GONE);
                holder.freePrice.setVisibility(View.VISIBLE);
            }
            // courseNum shows the view count, and playNum holds its fixed suffix text.
            holder.courseNum.setText(String.valueOf(course.getPageViewcount()));
            holder.playNum.setText("人浏览");
            return convertView;
        }

        class ViewCourse {
            ImageView courseImage;
            TextView titleText;
            TextView tvType;
            LinearLayout currentPrice;
            TextView Money;
            LinearLayout freePrice;
            TextView courseNum;
            TextView playNum;
        }
    }

    //科目筛选菜单：一个标签，下拉科目列表
    class CourseMenuAdapter extends MenuBaseAdapter {
        /**
         * The tab view and the dropdown view are inflated once per adapter, so each getMenuView
         * call rewires the same menuView.
         */
        private View tabView = View.inflate(mContext, R.layout.course_menu_tab, null);
        private View menuView = View.inflate(mContext, R.layout.course_menu_subject, null);

        @Override
        public int getCount() {
            // The menu has a single tab.
            return 1;
        }

        @Override
        public View getTabView(int position, LinearLayout tabContainer, ListPopuScreenMenuView menuView) {
            return tabView;
        }

        @Override
        public View getMenuView(int position, FrameLayout menuContainer, ListPopuScreenMenuView dropDownMenu) {
            // The subject adapter reads subjectList as it stands; the menu is only built after
            // subjectList has been set.
            final ScreenCourseListViewAdapter subjectAdapter = new ScreenCourseListViewAdapter(mContext, subjectList, "Course");
            ListView lvSubject = (ListView) menuView.findViewById(R.id.lv_course_subject);
            lvSubject.setAdapter(subjectAdapter);
            lvSubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Closes the dropdown first, then FilterType reloads page 1 for the tapped
                    // subject's id.
                    closeScreenMenu(tabView);
                    FilterType(String.valueOf(subjectList.get(position).getSubjectId()));
                }
            });
            menuView.findViewById(R.id.tv_all_subject).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeScreenMenu(tabView);
                    // An empty id selects all subjects and clears every subject's selected flag.
                    FilterType("");
                }
            });
            return menuView;
        }
    }
}
