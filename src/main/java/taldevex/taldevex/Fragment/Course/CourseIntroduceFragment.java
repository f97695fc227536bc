/*
 * Shows a course's introduction from a CoursePlayEntity.EntityBean passed in arguments: the course
 * HTML goes into a WebView, teachers into one list and recommendations into another. initView
 * inflates and binds the views, initData fills them from the entity, and onDestroyView unbinds
 * them.
 */
package taldevex.taldevex.Fragment.Course;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import taldevex.taldevex.Adapter.GoodTeacher;
import taldevex.taldevex.Adapter.RecommendBaseAdapter;
import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.MyWebViewClient;
import taldevex.taldevex.View.NoScrollListView;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程直播－－简介界面
 */
public class CourseIntroduceFragment extends BaseFragment {
    @BindView(R.id.tv_good_teacher)
    TextView tvGoodTeacher;
    @BindView(R.id.lv_good_teacher)
    NoScrollListView lvGoodTeacher;
    @BindView(R.id.wb_course_introduce)
    WebView wbCourseIntroduce;
    @BindView(R.id.lv_recommend)
    NoScrollListView lvRecommend;
    Unbinder unbinder;
    //实体类获取，直播课程界面信息
    private CoursePlayEntity.EntityBean entity;
    //课程直播中精品教师数据显示
    private GoodTeacher goodTeacher;

    private RecommendBaseAdapter liveBaseAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.course_introduce, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        //接受传送过来的实体类信息
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("courseIntroduceID");
        wbCourseIntroduce.getSettings().setJavaScriptEnabled(true);
        wbCourseIntroduce.setWebViewClient(new MyWebViewClient(wbCourseIntroduce));
        // The HTML is loaded with the site root as base URL, so relative links and images in it
        // resolve against that host.
        wbCourseIntroduce.loadDataWithBaseURL("https://www.app.example", entity.getCourse().getContext(), "text/html", "utf-8", null);
        //教师列表数据
        if (entity.getTeacherList().size() == 0) {
            tvGoodTeacher.setVisibility(View.GONE);
            lvGoodTeacher.setVisibility(View.GONE);
        } else {
            tvGoodTeacher.setVisibility(View.VISIBLE);
            lvGoodTeacher.setVisibility(View.VISIBLE);
            goodTeacher = new GoodTeacher(mContext, entity);
            lvGoodTeacher.setAdapter(goodTeacher);
        }
        //推荐列表的适配器
        liveBaseAdapter = new RecommendBaseAdapter(mContext, entity, "RECOMMEND");
        lvRecommend.setAdapter(liveBaseAdapter);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
