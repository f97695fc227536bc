/*
 * Fills the recommended-course list on a course details screen from one CoursePlayEntity payload.
 * Each row shows a related course's logo, name, view count, price and teacher names. Tapping a row
 * opens course details for that course and closes the current screen. Row content is filled only
 * when the type passed in is RECOMMEND. For any other type the rows are not filled and a tap sends
 * course id 0. Views are reused through a holder kept in each row's tag.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;

/*
 * 课程详情 "推荐"Listview适配器
 * */
public class RecommendBaseAdapter extends BaseAdapter {

    private CoursePlayEntity.EntityBean entityBean;
    private Context context;
    /**
     * Compared against RECOMMEND in getView. Any other value leaves rows unfilled.
     */
    private String CourseType;
    private Intent intent = new Intent();

    public RecommendBaseAdapter(Context context, CoursePlayEntity.EntityBean recommendEntity, String courseType) {
        this.context = context;
        CourseType = courseType;
        this.entityBean = recommendEntity;
    }

    @Override
    public int getCount() {
        // A null payload gives zero rows. A non-null payload must carry a non-null related-course
        // list, because its size is read directly.
        return entityBean == null ? 0 : entityBean.getCourseRelevant().size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewCourse courseHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_live, null);
            courseHolder = new ViewCourse(convertView);
            convertView.setTag(courseHolder);
        }
        // The holder is read from the tag for both new and recycled views, so the setTag just
        // above must run first.
        courseHolder = (ViewCourse) convertView.getTag();
        // Stays 0 unless the RECOMMEND branch sets it, and 0 is then what a tap sends.
        int courseId = 0;
        if (TextUtils.equals(CourseType, "RECOMMEND")) {
            courseId = entityBean.getCourseRelevant().get(position).getCourseId();
            final String logoUrl = entityBean.getCourseRelevant().get(position).getLogo();
            // The logo's relative path is appended to the site base address. The placeholder
            // drawable shows until the image loads.
            GlideImageLoader.loadRoundImg(context, courseHolder.courseImage1, R.drawable.placeholder, "https://www.courses.example"+logoUrl);
            courseHolder.titleText.setText(entityBean.getCourseRelevant().get(position).getCourseName());
            courseHolder.tvCourseNum.setVisibility(View.GONE);
            // playNum shows a fixed suffix label and courseNum the page view count, with the
            // course-count view hidden above.
            courseHolder.playNum.setText("人浏览");
            courseHolder.courseNum.setText(String.valueOf(entityBean.getCourseRelevant().get(position).getPageViewcount()));
            courseHolder.Money.setText(String.valueOf(entityBean.getCourseRelevant().get(position).getCurrentPrice()));
            //讲师
            courseHolder.tvType.setText("讲师：");
            courseHolder.tv_view.setVisibility(View.GONE);
            // The teacher list is raw-typed, so each element is cast to TeacherListBeanX when
            // read. It comes from the payload, not from the row, so every row shows the same
            // teachers.
            List list = entityBean.getTeacherList();
            String str = "";
            String names = "";
            // Names are joined with a trailing comma, and at the last index that comma is cut off.
            // For example, teachers A and B build "A,B," and end as "A,B". Null entries add
            // nothing.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    names = names + ((CoursePlayEntity.EntityBean.TeacherListBeanX) list.get(i)).getName() + ",";
                    if (i == list.size() - 1) {
                        str = names.substring(0, names.length() - 1);
                    }
                }
            }
            courseHolder.tvBegin.setText(str);
            courseHolder.tvEnd.setVisibility(View.GONE);
        }
        // Copied into a final local so the anonymous listener can capture it.
        final int courseIdValue = courseId;
        // Set on every bind, so a recycled row opens the course it now shows.
        courseHolder.LlCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TAG", "跳转到直播页面=" + courseIdValue);
                // A fresh Intent is built per tap. It carries the course id as a string under
                // key_free and 0 under key_zhibo.
                Intent intent = new Intent();
                intent.setClass(context, CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_free", String.valueOf(courseIdValue));
                bundle.putInt("key_zhibo", 0);
                intent.putExtras(bundle);
                // After the new screen is started, the context is cast to CourseDetailsActivity to
                // finish it. Any other context throws ClassCastException at that point, after
                // startActivity has already run.
                context.startActivity(intent);
                ((CourseDetailsActivity) context).finish();
            }
        });
        return convertView;
    }

    /**
     * Static holder that keeps no reference to the adapter. ButterKnife fills its fields through
     * the matching binding class.
     */
    static class ViewCourse {
        @BindView(R.id.courseImage)
        ImageView courseImage1;
        @BindView(R.id.titleText)
        TextView titleText;
        @BindView(R.id.Money)
        TextView Money;
        @BindView(R.id.currentPrice)
        LinearLayout currentPrice1;
        @BindView(R.id.freePrice)
        LinearLayout freePrice;
        @BindView(R.id.playNum)
        TextView playNum;
        @BindView(R.id.courseNum)
        TextView courseNum;
        @BindView(R.id.ll_course)
        LinearLayout LlCourse;
        @BindView(R.id.tv_course_num)
        TextView tvCourseNum;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_begin)
        TextView tvBegin;
        @BindView(R.id.tv_view)
        TextView tv_view;
        @BindView(R.id.tv_end)
        TextView tvEnd;

        ViewCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
