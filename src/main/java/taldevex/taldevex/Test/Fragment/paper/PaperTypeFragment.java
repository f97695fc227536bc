/*
 * Shows a section header page for a paper: the title, the paper name, and the section name with
 * its per-question score, all read from the fragment arguments. Views are bound with ButterKnife
 * in initView and unbound in onDestroyView.
 */
package taldevex.taldevex.Test.Fragment.paper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.AnswerEntity;

public class PaperTypeFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    Unbinder unbinder;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_paper_type, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        position = arguments.getInt("position", 0);

        String papername = arguments.getString("papername");

        AnswerEntity.EntityBean.PaperMiddleListBean paperMiddleListBean = (AnswerEntity.EntityBean.PaperMiddleListBean) arguments.getSerializable("PaperMiddleListBean");

        // The texts are filled only when both the section bean and the paper name were passed;
        // otherwise the views keep what the layout gives them.
        if (paperMiddleListBean != null && papername != null) {
            tvTitle.setText(paperMiddleListBean.getTitle());

            tvType.setText(papername);

            // A section named "Part A" with score 2 becomes "Part A  每题2分", meaning two points per
            // question.
            tvInfo.setText(paperMiddleListBean.getName() + "  每题" + paperMiddleListBean.getScore() + "分");
        }
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in initView once the view is destroyed.
        unbinder.unbind();
    }
}
