/*
 * Lists up to five test papers, either as a ranked hot list or as a new list, chosen by the type
 * string. Both list fields hold the same list object passed in, cast to each entry type, and only
 * the one matching type is read, so the caller must pass the list that fits the string. Each row
 * shows a Chinese label for the paper's sell type joined to its name with "----". Hot rows also
 * show a rank badge, and new rows show an image instead.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.TestFragmnetEntity;

public class LvTestHotAdapter extends BaseAdapter {


    Context mContext;
    List<TestFragmnetEntity.EntityBean.HotPaperListBean> hotPaperList;
    List<TestFragmnetEntity.EntityBean.NewPaperListBean> newPagerList;

    /**
     * "lvTestHot" or "lvTestNew"; any other value gives a count of 0, so no rows are drawn.
     */
    String type;
/**
 * A sellType outside the four known values reuses the label from the last row
 * bound, or the empty string before any match.
 */
String sellTypeString="";
    public LvTestHotAdapter(Context context, List<?> list, String type) {
        super();
        this.mContext = context;
        // Unchecked casts: element types are only checked when getView reads an entry.
        this.hotPaperList = (List<TestFragmnetEntity.EntityBean.HotPaperListBean>) list;
        this.newPagerList = (List<TestFragmnetEntity.EntityBean.NewPaperListBean>) list;
        this.type = type;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (TextUtils.equals(type, "lvTestHot")) {
            if (hotPaperList != null) {
                // Caps the rows at five: a list of 8 shows 5, a list of 3 shows 3.
                count = hotPaperList.size() < 5 ? hotPaperList.size() : 5;
            }
        } else if (TextUtils.equals(type, "lvTestNew")) {
            if (newPagerList != null) {
                count = newPagerList.size() < 5 ? newPagerList.size() : 5;
            }
        }
        return count;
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
        // ButterKnife binds the holder fields once per inflated row; reused rows get the holder
        // back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_lv_test, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (TextUtils.equals(type, "lvTestHot")) {
            // Visibility is set on every bind, since a reused row may last have been bound by
            // either branch.
            holder.tvTestText.setVisibility(View.VISIBLE);
            holder.ivTestImage.setVisibility(View.GONE);
            String sellType=hotPaperList.get(position).getSellType();
            if(TextUtils.equals(sellType,"examPackage")){
                sellTypeString="考试套餐";
            }else if(TextUtils.equals(sellType,"passThrough")){
                sellTypeString="闯关";
            }else if(TextUtils.equals(sellType,"practiceQuestion")){
                sellTypeString="练习题库";
            }else if(TextUtils.equals(sellType,"examPaper")){
                sellTypeString="试卷";
            }

            // The first two ranks use their own badge drawables; from position 2 on, the third
            // drawable is shared and the label is position+1, so position 4 shows "5".
            if (position == 0) {
                holder.tvTestText.setBackgroundResource(R.drawable.lv_test_hot_adapter_hot1);
                holder.tvTestText.setText(1 + "");
                holder.tvTestText.setTextColor(Color.WHITE);
            }else if (position == 1) {
                holder.tvTestText.setBackgroundResource(R.drawable.lv_test_hot_adapter_hot2);
                holder.tvTestText.setText(2 + "");
                holder.tvTestText.setTextColor(Color.WHITE);
            }else {
                holder.tvTestText.setTextColor(Color.WHITE);
                holder.tvTestText.setBackgroundResource(R.drawable.lv_test_hot_adapter_hot3);
                holder.tvTestText.setText(position + 1 + "");
            }
            holder.tvTestName.setText(sellTypeString+"----" + hotPaperList.get(position).getName());
        } else if (TextUtils.equals(type, "lvTestNew")) {
            // New rows hide the rank text and show the image instead.
            holder.tvTestText.setVisibility(View.GONE);
            holder.ivTestImage.setVisibility(View.VISIBLE);
            String sellType=newPagerList.get(position).getSellType();
            if(TextUtils.equals(sellType,"examPackage")){
                sellTypeString="考试套餐";
            }else if(TextUtils.equals(sellType,"passThrough")){
                sellTypeString="闯关";
            }else if(TextUtils.equals(sellType,"practiceQuestion")){
                sellTypeString="练习题库";
            }else if(TextUtils.equals(sellType,"examPaper")){
                sellTypeString="试卷";
            }
            holder.tvTestName.setText(sellTypeString+"----"+newPagerList.get(position).getName());
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_test_text)
        TextView tvTestText;
        @BindView(R.id.iv_test_image)
        ImageView ivTestImage;
        @BindView(R.id.tv_test_name)
        TextView tvTestName;

        ViewHolder(View view) {
            // Fills the @BindView fields from this row view.
            ButterKnife.bind(this, view);
        }


    }
}
