/*
 * Shows the papers in a test-list entity as rows, with the entity's paper list as the single
 * backing store. addDAta appends to that list and clear empties it, and both then call
 * notifyDataSetChanged so the list redraws. getView maps each sell type to a label placed in front
 * of the name, fills in counts and price, and shows or hides the bargain tag from a query-level
 * count.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.TestListFragmentEntity;

public class TestFragmentAdapter extends BaseAdapter {


    private Context mContext;
    private TestListFragmentEntity.EntityBean entity;

    public TestFragmentAdapter(Context mContext, TestListFragmentEntity.EntityBean entity) {

        this.mContext = mContext;
        this.entity = entity;
    }

    /**
     * 添加数据
     *
     * @param datas
     */
    public void addDAta(List<TestListFragmentEntity.EntityBean.PaperListBean> datas) {
        // A null or empty batch is ignored without a refresh. Otherwise items are appended in
        // place to the entity's own list, the same list that paperList() hands out.
        if (datas != null && datas.size() > 0) {
            entity.getPaperList().addAll(datas);
            notifyDataSetChanged();
        }
    }

    public List<TestListFragmentEntity.EntityBean.PaperListBean> paperList() {
        return entity.getPaperList();
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Unlike getCount, this assumes getPaperList() is non-null.
        entity.getPaperList().clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entity.getPaperList() == null ? 0 : entity.getPaperList().size();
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
        // For a sell type outside the four known ones, sellTypeName stays null, and string
        // concatenation then renders the title as "null--" plus the name.
        String sellTypeName = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.test_fragment_adpater, null);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        TestListFragmentEntity.EntityBean.PaperListBean paperListBean = entity.getPaperList().get(position);
        String  sellType = paperListBean.getSellType();
        if (TextUtils.equals(sellType,"examPackage")){
            sellTypeName="考试套餐";
        }else if(TextUtils.equals(sellType,"passThrough")){
            sellTypeName="闯关";
        }else if (TextUtils.equals(sellType,"practiceQuestion")){
            sellTypeName="练习题库";
        }else if (TextUtils.equals(sellType,"examPaper")){
            sellTypeName="试卷";
        }
        // The bargain count comes from the query object, not from the row's item, so the tag is
        // shown on every row or on none.
        if (entity.getQueryPaper().getBargainCount() > 0){
            holder.ivBargainingTest.setVisibility(View.VISIBLE);
        }else {
            holder.ivBargainingTest.setVisibility(View.GONE);
        }
        holder.tvTitleTest.setText(sellTypeName+"--"+paperListBean.getName());
        // The numeric fields are converted with String.valueOf because setText with a bare int
        // would be read as a resource id.
        holder.tvNumberTest.setText(String.valueOf(paperListBean.getJoinFrequency()));
        holder.tvAllPeople.setText(String.valueOf(paperListBean.getJoinNum()));
        holder.tvAllTopic.setText(String.valueOf(paperListBean.getQstCount()));
        holder.tvMoney.setText(String.valueOf(paperListBean.getSellingPrice()));
        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_bargaining_test)
        TextView ivBargainingTest;
        @BindView(R.id.tv_title_test)
        TextView tvTitleTest;
        @BindView(R.id.tv_number_test)
        TextView tvNumberTest;
        @BindView(R.id.tv_all_topic)
        TextView tvAllTopic;
        @BindView(R.id.tv_all_people)
        TextView tvAllPeople;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
