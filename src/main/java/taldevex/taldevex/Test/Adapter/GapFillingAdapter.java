/*
 * Shows one numbered row per blank of a fill-in question, each with an input field prefilled from
 * the answers already stored on the same QuestionBean. The row count comes from the bean's fill
 * list, while the text comes from its user answer list matched by index, so the two lists may
 * differ in length. Rows are inflated once and reused through a holder stored as the view tag. The
 * input field is built in code and added to the row's container only when the row is inflated.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Utils.LogUtil;
import taldevex.taldevex.Utils.Utils;

public class GapFillingAdapter extends BaseAdapter {
    private QuestionBean qstMiddleListBean;
    private Context mContext;
    private List<String> fillList;

    // 构造方法
    public GapFillingAdapter(Context mContext, QuestionBean queryQuestionListBean) {
        this.mContext = mContext;
        this.qstMiddleListBean = queryQuestionListBean;
        // The fill list is read once here and backs getCount and getItem, so it must not be null.
        this.fillList = queryQuestionListBean.getFillList();
    }

    @Override
    public int getCount() {
        return fillList.size();
    }

    @Override
    // 重写getItem
    public Object getItem(int position) {
        return fillList.get(position);
    }

    @Override
    // 重写getItemId
    public long getItemId(int position) {
        return position;
    }

    private ViewHolder viewHolder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The EditText is created and appended only when a row is first inflated; a reused row
            // already has its field, and adding one on every bind would stack fields in ll_item.
            convertView = View.inflate(mContext, R.layout.item_gap_filling, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_order = ((TextView) convertView.findViewById(R.id.tv_order));
            viewHolder.ll_item = ((LinearLayout) convertView.findViewById(R.id.ll_item));
            viewHolder.et_opt_content = new EditText(mContext);
            viewHolder.et_opt_content.setMinWidth(Utils.dp2px(150));
            // sp2px already yields pixels, so the size is passed as COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            viewHolder.et_opt_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(13));
            viewHolder.et_opt_content.setTextColor(mContext.getResources().getColor(R.color.color_66));
            viewHolder.et_opt_content.setGravity(Gravity.CENTER_HORIZONTAL);
            viewHolder.ll_item.addView(viewHolder.et_opt_content);
            //设置复用
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();

        // Numbers are one-based: position 0 shows "(1)".
        viewHolder.tv_order.setText("(" + (position + 1) + ")");

        LogUtil.e("qstMiddleListBean.getUserFillList()==" + qstMiddleListBean.getUserFillList() + "  size==" + (qstMiddleListBean.getUserFillList() == null ? 0 : qstMiddleListBean.getUserFillList().size()));

        // The saved answer at this index, or an empty field when there is none.
        if (qstMiddleListBean.getUserFillList() != null && qstMiddleListBean.getUserFillList().size() > 0 && position < qstMiddleListBean.getUserFillList().size()) {
            viewHolder.et_opt_content.setText(qstMiddleListBean.getUserFillList().get(position));

            LogUtil.e("答案==" + qstMiddleListBean.getUserFillList().get(position));
        } else {
            // Clearing is needed because a reused field still holds the text of the row it last
            // showed; for example, with three blanks and two saved answers, position 2 lands here
            // and shows an empty field.
            viewHolder.et_opt_content.setText("");
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView tv_order;
        public LinearLayout ll_item;
        public EditText et_opt_content;
    }
}
