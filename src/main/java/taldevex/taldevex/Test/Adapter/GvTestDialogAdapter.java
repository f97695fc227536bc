/*
 * Feeds exam subject names to a grid through the BaseAdapter contract, reusing recycled cells
 * through a ViewHolder kept in the view's tag.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.TestFragmnetEntity;

/**
 * The exam subjects of the subject dialog, one name per grid cell.
 */
public class GvTestDialogAdapter extends BaseAdapter {

    private Context mContext;
    private List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList;

    public GvTestDialogAdapter(Context mContext, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList) {
        this.mContext = mContext;
        this.examSubjectList = examSubjectList;
    }

    @Override
    public int getCount() {
        // A null list reads as an empty grid, so getItem and getView are then never asked for a
        // position.
        return examSubjectList == null ? 0 : examSubjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return examSubjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list order doesn't
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh cell is inflated and its TextView looked up once, then stored as the tag; a
        // recycled cell reuses that holder and skips the lookup.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gv_test_dialog, null);
            holder = new ViewHolder();
            holder.tv_subject_name = (TextView) convertView.findViewById(R.id.tv_subject_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_subject_name.setText(examSubjectList.get(position).getSubjectName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_subject_name;
    }
}
