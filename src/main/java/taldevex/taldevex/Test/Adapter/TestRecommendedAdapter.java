/*
 * Supplies the rows of a list widget, one per recommended paper. Each row shows a label picked
 * from the paper's sell type joined to its name, plus its join count, and tapping the row starts
 * TestDetailsActivity with the paper's id. Row views are recycled: a new row view gets a
 * TestViewHolder stored as its tag, and later calls read that holder back from the tag instead of
 * looking the views up again. The adapter keeps the list it was given by reference, so changes to
 * that list show on the next redraw.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;

public class TestRecommendedAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * May be null; getCount treats null as zero rows.
     */
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;

    public TestRecommendedAdapter(Context mContext, List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList) {
        this.mContext = mContext;
        this.recommendPaperList = recommendPaperList;
    }

    @Override
    public int getCount() {
        // With a null list the count is zero, so getView is never asked for a row and its
        // unguarded list reads are not reached.
        return recommendPaperList == null ? 0 : recommendPaperList.size();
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
        // Stays null when the sell type matches none of the four known values or is itself null,
        // and the title then shows the text null before the separator.
        String sellTypeName = null;
        if (convertView == null) {
            // 2. 如果等于null,创建ViewHolder
            convertView = View.inflate(mContext, R.layout.test_fragment_adpater, null);
            // 给converView设置tag,viewholder对象交给系统保存,ViewHolder对象封装很多子组件。
            convertView.setTag(new TestViewHolder(convertView));
        }
        // 3. 不等于null,通过getTag()找到ViewHolder对象
        TestViewHolder holder = (TestViewHolder) convertView.getTag();

        //由于复用convertView，可能会发生紊乱，保险起见每次加载之前做一次初始化操作
        holder.tvAll11.setVisibility(View.INVISIBLE);
        holder.tvNumber11.setVisibility(View.INVISIBLE);


        // TextUtils.equals compares with null allowed, so a null sell type simply matches no
        // branch and falls through.
        String sell_type = recommendPaperList.get(position).getSellType();
        if (TextUtils.equals(sell_type, "examPackage")) {
            sellTypeName = "考试套餐";
        } else if (TextUtils.equals(sell_type, "passThrough")) {
            sellTypeName = "闯关";
        } else if (TextUtils.equals(sell_type, "practiceQuestion")) {
            sellTypeName = "练习题库";
        } else if (TextUtils.equals(sell_type, "examPaper")) {
            sellTypeName = "试卷";
        }
        /**标题*/
        holder.tvTitleTest.setText(sellTypeName + "--" + recommendPaperList.get(position).getName());

        //总参与人数
        holder.tvAllPeople.setText(String.valueOf(recommendPaperList.get(position).getJoinNum()));

        //详情
        final int id = recommendPaperList.get(position).getId();
        // A new listener is set on every call so a recycled row captures the id of the paper it
        // now shows, not the one it showed before.
        holder.rlRelativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // mContext is the context passed to the constructor; the activity is started from
                // it.
                intent.setClass(mContext, TestDetailsActivity.class);
                //将memberPaperId放在extra中传递
                intent.putExtra("memberPaperId", id);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * 每次执行getView都要执行findViewById，可以使用ViewHolder模式，
     * 将项目中的所有view都缓存在该类中，ViewHolder的view不要设置成静态的。
     */
    class TestViewHolder {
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
        @BindView(R.id.tv_number11)
        TextView tvNumber11;
        @BindView(R.id.tv_all11)
        TextView tvAll11;
        @BindView(R.id.rl_relativelayout)
        RelativeLayout rlRelativelayout;

        // 构造方法
        TestViewHolder(View view) {
            // Fills the annotated fields from views under this row view; a missing view makes this
            // constructor throw.
            ButterKnife.bind(this, view);
        }
    }
}
