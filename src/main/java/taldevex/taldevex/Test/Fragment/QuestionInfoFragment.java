/*
 * Hosts one exam question in a child fragment. For question type 4, it shows the shared question
 * text in a WebView inside the SplitLayout and stacks one QuestionDetailFragment per sub-question,
 * numbered 1 to n, in the linear container. For any other type, it places a single
 * QuestionDetailFragment in the frame layout, numbered from the "sort" argument plus one. Each
 * child receives its QuestionBean under the "QuestionBean" key, which QuestionDetailFragment reads
 * in initData.
 */
package taldevex.taldevex.Test.Fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.bean.QuestionBean;
import taldevex.taldevex.Test.MyWebViewClient;
import taldevex.taldevex.View.SplitLayout;

public class QuestionInfoFragment extends BaseFragment {

    @BindView(R.id.wv_qst_content)
    WebView wvQstContent;
    @BindView(R.id.ll_qst_container)
    LinearLayout llQstContainer;
    @BindView(R.id.sl_question)
    SplitLayout slQuestion;
    @BindView(R.id.fl_question)
    FrameLayout flQuestion;

    private QuestionBean entityBean;
    Unbinder unbinder;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_question_info, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // "sort" is zero-based here. It is shifted by one before display, so sort 4 is shown as
        // "5.".
        int sort = arguments.getInt("sort");

        entityBean = (QuestionBean) arguments.getSerializable("entityBean");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (entityBean.getQstType() == 4) {
            slQuestion.setVisibility(View.VISIBLE);
            wvQstContent.getSettings().setJavaScriptEnabled(true);
            wvQstContent.setWebViewClient(new MyWebViewClient(wvQstContent));
            wvQstContent.setBackgroundColor(0);
            wvQstContent.getBackground().setAlpha(0);
            wvQstContent.loadDataWithBaseURL("https://www.quizapp.example", entityBean.getQstContent(), "text/html", "utf-8", null);

            for (int i = 0; i < entityBean.getQueryQuestionList().size(); i++) {
                QuestionBean questionBean = entityBean.getQueryQuestionList().get(i);
                // Sets the number on the bean before it goes into the bundle, so sub-questions
                // restart at 1 in each group: the third one shows "3.".
                questionBean.setSort(i + 1);
                QuestionDetailFragment questionDetailFragment = new QuestionDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("QuestionBean", questionBean);
                questionDetailFragment.setArguments(bundle);
                // The transaction is not committed until after the loop, so this lookup sees only
                // fragments that are already attached. On first creation every iteration adds its
                // child, and after recreation the restored children are found and none is added.
                if (getChildFragmentManager().findFragmentById(R.id.ll_qst_container) == null) {//页面重建时小题已恢复
                    transaction.add(R.id.ll_qst_container, questionDetailFragment);
                }

            }
            // The commit runs even when nothing was added, which leaves an empty transaction.
            transaction.commit();
        } else {
            flQuestion.setVisibility(View.VISIBLE);
            entityBean.setSort(sort + 1);
            QuestionDetailFragment questionDetailFragment = new QuestionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("QuestionBean", entityBean);
            questionDetailFragment.setArguments(bundle);
            // When the fragment is recreated, the restored child is already in the frame and is
            // kept. The new instance made above is then left unused.
            if (getChildFragmentManager().findFragmentById(R.id.fl_question) == null) {//页面重建时试题已恢复
                transaction.add(R.id.fl_question, questionDetailFragment);
            }
            transaction.commit();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void addOnClick() {

    }
}
