/*
 * Shows courses from a list the adapter shares with its caller rather than copies. Because of
 * that, remove and addData change the caller's list too. getView reuses a row's holder through its
 * tag and loads the cover from a fixed host plus the course's relative logo path. It sets the name
 * and a click that opens CourseDetailsActivity for that course.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Entity.MeCourseEntity;
import taldevex.taldevex.R;

/**
 * 我的课程 / 我的直播的列表：每行显示课程的封面和名称。
 */
public class MeCourseAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getCount tolerates null, but remove and addData require it to be
     * non-null.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> courseList;
    /**
     * COURSE（我的课程）或 LIVE（我的直播）
     */
    private String sellType;

    public MeCourseAdapter(Context context, List<MeCourseEntity.EntityBean.CourseListBeanX> courseList, String sellType) {
        this.context = context;
        this.courseList = courseList;
        this.sellType = sellType;
    }

    /**
     * 清空列表
     */
    public void remove() {
        courseList.clear();
        notifyDataSetChanged();
    }

    /**
     * 追加数据并刷新
     */
    public void addData(List<MeCourseEntity.EntityBean.CourseListBeanX> listData) {
        // A null or empty page is skipped without a redraw, so the rows already shown stay.
        if (listData != null && listData.size() > 0) {
            courseList.addAll(listData);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return courseList == null ? 0 : courseList.size();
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
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_my_course, null);
            // The holder binds its views once at inflation; recycled rows reuse it from the tag.
            convertView.setTag(new MeCourseHolder(convertView));
        }
        MeCourseHolder holder = (MeCourseHolder) convertView.getTag();
        // Final so the click listener can capture it; the listener is replaced on every bind, so a
        // recycled row opens the course it now shows.
        final MeCourseEntity.EntityBean.CourseListBeanX course = courseList.get(position);
        Glide.with(context).load("https://www.coursesite.example" + course.getLogo()).into(holder.ivMyCourse);
        holder.tvMyCourseName.setText(course.getCourseName());
        //点击进入课程详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CourseDetailsActivity.class);
                // The course id is sent as a String under key_free, so the details page must read
                // it as a string extra.
                intent.putExtra("key_free", String.valueOf(course.getCourseId()));
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class MeCourseHolder {
        @BindView(R.id.iv_my_course)
        ImageView ivMyCourse;
        @BindView(R.id.tv_my_course_name)
        TextView tvMyCourseName;

        MeCourseHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
