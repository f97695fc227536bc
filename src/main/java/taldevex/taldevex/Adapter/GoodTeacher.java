/*
 * Shows the teachers of one course entity as list rows, each with a round head image, name,
 * education text and course count. getCount reads the entity's teacher list. getView inflates
 * item_good_teacher only when no recycled row is supplied, and keeps a GoodTeacherHolder in the
 * row's tag so that later calls reuse the bound views instead of finding them again.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.View.CircleImageView;

public class GoodTeacher extends BaseAdapter {
    private Context context;
    private CoursePlayEntity.EntityBean entity;

    public GoodTeacher(Context context, CoursePlayEntity.EntityBean entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getCount() {
        // A null teacher list counts as zero rows, so getView is never asked for a position in
        // that case.
        return entity.getTeacherList() == null ? 0 : entity.getTeacherList().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed through getItemId, not the teacher object.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_good_teacher, null);
            // The holder binds its four views once here, and the tag carries it along when the row
            // is recycled.
            convertView.setTag(new GoodTeacherHolder(convertView));
        }
        GoodTeacherHolder holder = (GoodTeacherHolder) convertView.getTag();
        if (entity.getTeacherList().get(position) != null) {
            // The teacher's picture path is appended to a fixed site prefix to build the full
            // image address, and head_img is passed as the loader's drawable argument.
            String teacherImage = "https://www.study-portal.example" + entity.getTeacherList().get(position).getPicPath();
            GlideImageLoader.loadRoundImg(context, holder.ivHeadTeacher, R.drawable.head_img, teacherImage);
            holder.tvTeacherName.setText(entity.getTeacherList().get(position).getName());
            holder.tvIntroduce.setText(entity.getTeacherList().get(position).getEducation());
            // Turning the total into a String keeps it away from setText(int), which would treat a
            // number as a string resource id.
            holder.tvTeacherNumber.setText(String.valueOf(entity.getTeacherList().get(position).getTeachCourseSum()));
        }
        return convertView;
    }

    /**
     * ButterKnife fills the four annotated fields from the row view when the constructor runs.
     */
    static class GoodTeacherHolder {
        @BindView(R.id.iv_head_teacher)
        CircleImageView ivHeadTeacher;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_teacher_number)
        TextView tvTeacherNumber;
        @BindView(R.id.tv_introduce)
        TextView tvIntroduce;

        GoodTeacherHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
