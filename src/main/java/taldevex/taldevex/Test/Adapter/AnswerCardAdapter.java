/*
 * Turns a question list into RecyclerView cells. getItemCount and getPageQuestion flatten the list
 * the same way, with each composite giving its sub-questions in order, so cell positions match
 * practice pages. onBindViewHolder uses that lookup to number and colour a cell and routes its
 * click to PractiseActivity.scrollToViewPager. If either method changes how it flattens, the other
 * must change with it.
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
import taldevex.taldevex.Test.Activity.PractiseActivity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;

/**
 * The practice answer card: one numbered cell per practice page, in page order, so a composite
 * question (type 4) has a cell per sub-question as it has a page per sub-question. A cell is
 * filled when its question is answered, and a click turns the pager to that page.
 */
public class AnswerCardAdapter extends RecyclerView.Adapter<AnswerCardAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference: answers recorded on these beans appear once the cells are bound again.
     */
    private List<QuestionBean> queryQuestionList;

    public AnswerCardAdapter(Context mContext, List<QuestionBean> queryQuestionList) {
        this.mContext = mContext;
        this.queryQuestionList = queryQuestionList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_question_number, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Shown 1-based: position 0 reads 1.
        holder.tv_qst_number.setText((position + 1) + "");
        // The lookup walks from the start on every bind; past the end it yields null, which counts
        // as unanswered.
        if (isAnswered(getPageQuestion(position))) {  // 已做的题目，显示填充颜色
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_do);
        } else {// 未做的题目
            holder.tv_qst_number.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.tv_qst_number.setBackgroundResource(R.drawable.shape_qst_number_undo);
        }
        // A new listener per bind captures this position; mContext must be a PractiseActivity, or
        // the cast throws on click.
        holder.tv_qst_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PractiseActivity) mContext).scrollToViewPager(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (queryQuestionList != null) {
            for (QuestionBean questionBean : queryQuestionList) {
                // Example: a plain question, a composite with three sub-questions and another
                // plain question give 1 + 3 + 1 = 5 cells. A null list gives 0, so
                // getPageQuestion, which does not check for null, is never called.
                count = count + (isComposite(questionBean) ? questionBean.getQueryQuestionList().size() : 1);
            }
        }
        return count;
    }

    /**
     * The question shown on the page at position: a plain question, or a composite's
     * sub-question.
     */
    private QuestionBean getPageQuestion(int position) {
        int page = 0;
        for (QuestionBean questionBean : queryQuestionList) {
            if (isComposite(questionBean)) {
                for (QuestionBean sub : questionBean.getQueryQuestionList()) {
                    // With that example, position 3 is the composite's third sub-question: page 0
                    // is the first plain question and pages 1 to 3 are the sub-questions.
                    if (page == position) {
                        return sub;
                    }
                    page++;
                }
            } else {
                if (page == position) {
                    return questionBean;
                }
                page++;
            }
        }
        return null;
    }

    private boolean isComposite(QuestionBean questionBean) {
        // A type-4 question with a null sub-list counts as one plain cell; one with an empty
        // sub-list yields no cell.
        return questionBean.getQstType() == 4 && questionBean.getQueryQuestionList() != null;
    }

    /**
     * A fill-in question (type 7) is answered when any blank is filled, any other when it has a
     * user answer.
     */
    private boolean isAnswered(QuestionBean questionBean) {
        if (questionBean == null) {
            return false;
        }
        if (questionBean.getQstType() == 7) {
            List<String> userFillList = questionBean.getUserFillList();
            if (userFillList != null) {
                // Null and empty blanks don't count, so one filled blank out of three fills the
                // cell.
                for (String fill : userFillList) {
                    if (!TextUtils.isEmpty(fill)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return !TextUtils.isEmpty(questionBean.getUserAnswer());
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_qst_number;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_qst_number = (TextView) itemView.findViewById(R.id.tv_qst_number);
        }
    }
}
