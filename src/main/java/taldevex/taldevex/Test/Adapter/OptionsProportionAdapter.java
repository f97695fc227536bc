/*
 * Shows one row per option of a question, each with the option's letter image, a progress bar of
 * that option's share of all choices, and a count label. getView reuses rows through a holder kept
 * in the view's tag. For each row it then sums getOptOrderNum over every option to get the integer
 * percentage for the bar. getCount treats a null option list as zero rows.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.bean.OptionBean;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.View.OptionsProPortionProgressView;

/**
 *   description : 选项占比适配器
 */


public class OptionsProportionAdapter extends BaseAdapter {

    private Context context;
    private QuestionBean questionEntity;

    public OptionsProportionAdapter(Context context, QuestionBean questionEntity) {
        this.context = context;
        this.questionEntity = questionEntity;
    }

    @Override
    public int getCount() {
        return questionEntity.getOptions() == null ? 0 : questionEntity.getOptions().size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the position boxed as a Long, not the OptionBean at that position.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A holder is built only for newly inflated rows; recycled rows take the holder
            // already stored in their tag below.
            convertView = View.inflate(context, R.layout.item_options_proportion, null);
            ViewHolderOptions holderOptions = new ViewHolderOptions(convertView);
            convertView.setTag(holderOptions);
        }
        ViewHolderOptions holderOptions = (ViewHolderOptions) convertView.getTag();
        OptionBean optionBean = questionEntity.getOptions().get(position);//获取选项
        //选项序号，对应drawable目录下命名为option_a option_b option_c option_d的图片
        String optOrder = optionBean.getOptOrder();
        // The drawable is resolved by name at run time, for example optOrder "B" becomes option_b,
        // so a letter with no matching drawable yields identifier 0.
        holderOptions.ivOptionProportion.setImageResource(context.getResources()
                .getIdentifier("option_" + optOrder.toLowerCase(), "drawable", context.getPackageName()));
        //所有选项的选择人数总和
        int totalNum = 0;
        // The total is recomputed on every getView call, so each row costs one pass over all
        // options.
        for (int i = 0; i < questionEntity.getOptions().size(); i++) {
            totalNum += questionEntity.getOptions().get(i).getOptOrderNum();
        }
        // When nobody has chosen anything, setProgress is skipped, which avoids dividing by zero.
        if (totalNum > 0) {
            // Integer division truncates: with counts 1, 1 and 1 the total is 3, and each row gets
            // 100*1/3 = 33, so the bars can add up to less than 100.
            int percent = ((100 * optionBean.getOptOrderNum() / totalNum));
            holderOptions.progressProportion.setProgress(percent);
        }
        holderOptions.tvOptionProportion.setText(String.valueOf(optionBean.getOptOrderNum()) + "人");
        return convertView;
    }

    static class ViewHolderOptions {
        @BindView(R.id.iv_option_proportion)
        ImageView ivOptionProportion;
        @BindView(R.id.progress_proportion)
        OptionsProPortionProgressView progressProportion;
        @BindView(R.id.tv_option_proportion)
        TextView tvOptionProportion;

        ViewHolderOptions(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
