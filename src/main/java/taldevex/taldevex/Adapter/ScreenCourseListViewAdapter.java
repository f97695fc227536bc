/*
 * Renders a list of subject names for a filter screen and highlights the selected ones. The single
 * list passed to the constructor is stored under three element types. The type string, which is
 * Course, Test or Infomatiton, picks which of these getCount and getView use. Each row shows a
 * subject name, and its background reflects the item's select flag; Test and Infomatiton rows also
 * change text colour. Views are reused through a plain holder kept in each row's tag.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import taldevex.taldevex.Entity.CourseEntity;
import taldevex.taldevex.Entity.InformationEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.TestListFragmentEntity;

public class ScreenCourseListViewAdapter extends BaseAdapter {
    /**
     * All three fields point at the same list. The casts are unchecked, so an element's real type
     * is only checked when get() hands it back as the field's type. That is why only the field
     * matching type may be read.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean> mobileSubjecs;
    private List<TestListFragmentEntity.EntityBean.SonSubjectListBean> examSubjectList;
    private List<InformationEntity.EntityBean.SonSubjectListBean> sonSubjectList;
    private Context mContext;
    private String type;

    /**
     * mobileSubjec may hold any one of the three subject types. Which one it is must match type,
     * or reading an element throws ClassCastException.
     */
    public ScreenCourseListViewAdapter(Context context, List<?> mobileSubjec,
                                       String type) {
        mContext = context;
        mobileSubjecs = (List<CourseEntity.EntityBean.ParentSubjectListBean>) mobileSubjec;
        examSubjectList = (List<TestListFragmentEntity.EntityBean.SonSubjectListBean>) mobileSubjec;
        sonSubjectList = (List<InformationEntity.EntityBean.SonSubjectListBean>) mobileSubjec;
        this.type = type;
    }

    @Override
    public int getCount() {
        // Any type other than the three strings, including null, gives zero rows. A null list also
        // gives zero.
        if (TextUtils.equals(type, "Course")) {
            return mobileSubjecs == null ? 0 : mobileSubjecs.size();
        } else if (TextUtils.equals(type, "Test")) {
            return examSubjectList == null ? 0 : examSubjectList.size();
        } else if (TextUtils.equals(type, "Infomatiton")) {
            return sonSubjectList == null ? 0 : sonSubjectList.size();
        }
        return 0;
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
        ViewCourseHolder viewCourseHolder = null;
        if (convertView == null) {
            viewCourseHolder = new ViewCourseHolder();
            // The two child views are found once here and kept in the holder, so recycled rows
            // skip findViewById.
            convertView = View.inflate(mContext, R.layout.item_text_professional,
                    null);
            viewCourseHolder.tv_course_professional = (TextView) convertView
                    .findViewById(R.id.tv_course_professional);
            viewCourseHolder.rl_screen_item =
                    (RelativeLayout) convertView.findViewById(R.id.rl_screen_item);
            convertView.setTag(viewCourseHolder);
        }
        // Read from the tag for both new and recycled views, so the setTag above must come first.
        viewCourseHolder = (ViewCourseHolder) convertView.getTag();
        // Each branch needs both a matching type and a non-empty list before it reads an element.
        if (TextUtils.equals(type, "Course") && mobileSubjecs.size() > 0) {
            viewCourseHolder.tv_course_professional
                    .setText(mobileSubjecs.get(position).getSubjectName());
            // Selected Course items get a White background and others color_ff. Course rows never
            // change the text colour, so it stays as the layout sets it.
            if (mobileSubjecs.get(position).getSelect()) {
                viewCourseHolder.rl_screen_item
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));
            } else {
                viewCourseHolder.rl_screen_item
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_ff));
            }

        } else if (TextUtils.equals(type, "Test") && examSubjectList.size() > 0) {
            viewCourseHolder.tv_course_professional
                    .setText(examSubjectList.get(position).getSubjectName());
            // Selected Test items get a White background with color_53 text, and others color_f6
            // with color_33 text. Both colours are set in both branches, so a recycled row never
            // keeps the previous item's look.
            if (examSubjectList.get(position).getSelect()) {
                viewCourseHolder.rl_screen_item
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));
                viewCourseHolder.tv_course_professional.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
            } else {
                viewCourseHolder.rl_screen_item
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f6));
                viewCourseHolder.tv_course_professional.setTextColor(ContextCompat.getColor(mContext, R.color.color_33));

            }

        } else if (TextUtils.equals(type, "Infomatiton") && sonSubjectList.size() > 0) {

            viewCourseHolder.tv_course_professional
                    .setText(sonSubjectList.get(position).getSubjectName());
            // Infomatiton rows use the same selected and unselected colour pairs as Test rows.
            if (sonSubjectList.get(position).getSelect()) {
                viewCourseHolder.rl_screen_item
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.White));
                viewCourseHolder.tv_course_professional.setTextColor(ContextCompat.getColor(mContext, R.color.color_53));
            } else {
                viewCourseHolder.rl_screen_item
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_f6));
                viewCourseHolder.tv_course_professional.setTextColor(ContextCompat.getColor(mContext, R.color.color_33));

            }
        }
        return convertView;
    }

    /**
     * Plain holder whose fields are filled by findViewById when the row is first inflated.
     */
    class ViewCourseHolder {
        TextView tv_course_professional;
        RelativeLayout rl_screen_item;
    }

}
