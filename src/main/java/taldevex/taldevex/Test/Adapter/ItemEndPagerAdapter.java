/*
 * Lays out the answer-sheet grid of numbered buttons for a question list: filled when a question
 * has an answer, outlined when it has none. For type 4 the buttons cover every sub-question across
 * all nested lists in order, counted by getCompCount; for other types there is one button per
 * question. A tap asks the hosting AnswerActivity to scroll its pager to the stored question
 * position and the one-based item number.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.AnswerActivity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;

public class ItemEndPagerAdapter extends RecyclerView.Adapter<ItemEndPagerAdapter.ViewHolder> {

    private Context mContext;
    private List<QuestionBean> qstMiddleList;
    /**
     * Passed unchanged on every tap as the first argument of scrollToViewPager.
     */
    private int qstPosition;
    private int questionType;

    public ItemEndPagerAdapter(Context mContext, List<QuestionBean> qstMiddleList, int qstPosition, int questionType) {
        this.mContext = mContext;
        this.qstMiddleList = qstMiddleList;
        this.qstPosition = qstPosition;
        this.questionType = questionType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_question_number, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Labels are one-based: position 0 shows "1".
        holder.tv_qst_number.setText((position + 1) + "");

        boolean answer = false;
        //复合题和填空题用户回答是一个集合

        // 7: 填空题, 4: 复合题
        if (questionType == 7) {
            // Type 7 counts as answered when any blank holds non-empty text; getUserFillList must
            // not be null here.
            if (qstMiddleList.get(position).getUserFillList().size() > 0) {
                for (int i = 0; i < qstMiddleList.get(position).getUserFillList().size(); i++) {
                    if(!TextUtils.isEmpty(qstMiddleList.get(position).getUserFillList().get(i))){
                        answer = true;
                    }
                }
            }
            //复合题是嵌套的大题
        } else if (questionType == 4) {
            // Walks the nested lists in order, counting sub-questions until the running count
            // equals position+1. Example: sub-lists of sizes 2 and 3, position 3 reaches count 4
            // at i=1, j=1. That sub-question is judged by its own type: its blanks for type 7, its
            // userAnswer otherwise.
            int countQuestion = 0;
            for (int i = 0; i < qstMiddleList.size(); i++) {
                for (int j = 0; j < qstMiddleList.get(i).getQueryQuestionList().size(); j++) {
                    countQuestion = countQuestion + 1;
                    if (countQuestion == position+1) {
                        if (qstMiddleList.get(i).getQueryQuestionList().get(j).getQstType() == 7) {
                            if (qstMiddleList.get(i).getQueryQuestionList().get(j).getUserFillList().size() > 0) {
                                for (int k = 0; k < qstMiddleList.get(i).getQueryQuestionList().get(j).getUserFillList().size(); k++) {
                                    if(!TextUtils.isEmpty(qstMiddleList.get(i).getQueryQuestionList().get(j).getUserFillList().get(k))){
                                        answer = true;
                                    }
                                }
                            }
                        }else {
                            if (!TextUtils.isEmpty(qstMiddleList.get(i).getQueryQuestionList().get(j).getUserAnswer())) {
                                answer = true;
                            }else {
                                answer = false;
                            }
                        }
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(qstMiddleList.get(position).getUserAnswer())) {
                answer = true;
            }
        }

        if (answer) {  // 如果是已做的题目，则显示填充颜色
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_do);
        } else {// 如果是未做的题目，则填充线框
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_undo);
        }

        holder.tv_qst_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AnswerActivity) mContext).scrollToViewPager(qstPosition, position + 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Must agree with the indexing in onBindViewHolder: the flattened sub-question count for
        // type 4, the top-level count otherwise.
        return questionType == 4 ? getCompCount() : qstMiddleList.size();
    }

    // 获取复合题数据总数
    private int getCompCount() {
        // Sums the nested list sizes, so every getQueryQuestionList must be non-null; sizes 2 and
        // 3 give 5.
        int count = 0;
        for (int i = 0; i < qstMiddleList.size(); i++) {
            count = count + qstMiddleList.get(i).getQueryQuestionList().size();
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_qst_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_qst_number = (TextView) itemView.findViewById(R.id.tv_qst_number);

        }
    }

}
