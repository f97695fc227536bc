/*
 * Lists the sections of a finished paper, one row per section, each showing the section title and
 * a flowing set of its question numbers in a RecyclerView. getView inflates or reuses an
 * item_end_pager row, then gives its RecyclerView a new FlowLayoutManager and a new
 * ItemEndPagerAdapter built from the section's question list, its position and its type.
 * refreshData swaps in a new section list and invalidates the list so every row is rebuilt.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.AnswerEntity;
import taldevex.taldevex.Test.View.SpaceItemDecoration;
import taldevex.taldevex.View.FlowLayoutManager;

public class EndPagerAdapter extends BaseAdapter {
    private Context mContext;

    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;

    public EndPagerAdapter(Context context, List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList) {

        this.mContext = context;
        this.paperMiddleList = paperMiddleList;
    }

    @Override
    public int getCount() {
        return paperMiddleList.size();
    }

    @Override
    public Object getItem(int position) {
        return paperMiddleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tv_qst_name;
        RecyclerView rv_qst_number;

        public ViewHolder(View view) {
            tv_qst_name = (TextView) view.findViewById(R.id.tv_qst_name);
            rv_qst_number = (RecyclerView) view.findViewById(R.id.rv_qst_number);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // The spacing decoration is added only when the row is first inflated. Adding it on every
        // bind would stack one more decoration on each reused RecyclerView.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_end_pager, null);
            convertView.setTag(viewHolder = new ViewHolder(convertView));

            viewHolder.rv_qst_number.addItemDecoration(new SpaceItemDecoration(mContext));
        }

        viewHolder = (ViewHolder) convertView.getTag();

        viewHolder.tv_qst_name.setText(paperMiddleList.get(position).getTitle());
        //设置成流式布局
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager(mContext, true);

        // A new layout manager and adapter are set on every bind, replacing whatever a reused row
        // held. The position passed along is this section's index in the list.
        viewHolder.rv_qst_number.setLayoutManager(flowLayoutManager);
        ItemEndPagerAdapter itemEndPagerAdapter = new ItemEndPagerAdapter(mContext,
                paperMiddleList.get(position).getQstMiddleList(), position
                ,paperMiddleList.get(position).getType());
        viewHolder.rv_qst_number.setAdapter(itemEndPagerAdapter);
        return convertView;
    }


    /**
     * The held reference is replaced rather than copied into. notifyDataSetInvalidated makes the
     * list drop its current rows instead of only refreshing them.
     */
    public void refreshData(List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList) {
        if (this.paperMiddleList != null) {
            this.paperMiddleList = null;
        }
        this.paperMiddleList = paperMiddleList;
        notifyDataSetInvalidated();
    }
}
