/*
 * Shows an answer card, a flow-wrapped grid of question numbers built from the question list
 * passed in the fragment arguments. initView inflates the layout, hides its title and keeps the
 * RecyclerView; initData must run after it, because it takes the list from a PractiseEntity or a
 * QuestionInfoEntity and attaches the layout manager, spacing and adapter. Each time the fragment
 * becomes visible in a pager, the adapter redraws so changes made elsewhere to the shared question
 * list show up.
 */
package taldevex.taldevex.Test.Fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.AnswerCardAdapter;
import taldevex.taldevex.Test.Entity.PractiseEntity;
import taldevex.taldevex.Test.Entity.QuestionInfoEntity;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.View.SpaceItemDecoration;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.FlowLayoutManager;

public class AnswerCardFragment extends BaseFragment {


   private RecyclerView rv_qst_number;
   private List<QuestionBean> queryQuestionList;
    private AnswerCardAdapter adapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.item_end_pager, null);
        TextView tvQstName =view.findViewById(R.id.tv_qst_name);
        rv_qst_number =view.findViewById(R.id.rv_qst_number);
        // Adds 5dp of top padding, converted to pixels, above the number grid.
        rv_qst_number.setPadding(0,Utils.dp2px(5),0,0);
        tvQstName.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        position = arguments.getInt("position");
        PractiseEntity practiseEntity = (PractiseEntity) arguments.getSerializable("PractiseEntity");
        QuestionInfoEntity questionInfoEntity =(QuestionInfoEntity) arguments.getSerializable("QuestionInfoEntity");
        // A PractiseEntity argument takes priority; the QuestionInfoEntity supplies the list only
        // when no PractiseEntity was passed.
        if (practiseEntity != null) {
            queryQuestionList = practiseEntity.getEntity().getQueryQuestionList();
        }else {
            queryQuestionList = questionInfoEntity.getEntity();
        }
        // With a null or empty list no adapter is created, so adapter stays null and the
        // visibility refresh below does nothing.
        if (queryQuestionList != null && queryQuestionList.size() > 0) {
            FlowLayoutManager manager = new FlowLayoutManager(mContext,true);
            rv_qst_number.addItemDecoration(new SpaceItemDecoration(mContext));
            rv_qst_number.setLayoutManager(manager);
            adapter = new AnswerCardAdapter(mContext,queryQuestionList);
            rv_qst_number.setAdapter(adapter);
        }
    }

    @Override
    public void addOnClick() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当viewpager在切换或销毁时，数据在不断改变时，用来刷新页面
        if (isVisibleToUser){
            // setUserVisibleHint can run before initData has created the adapter, so the null
            // check is needed here.
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
    }
}
