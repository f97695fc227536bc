/*
 * Shows a test paper's introduction text and a list of recommended papers, both taken from the
 * fragment arguments. initView inflates the layout, binds the views and reads the "queryPaper"
 * string and the serialized "recommendPaperList" from the Bundle. initData must run after
 * initView, because it pushes those values into the bound TextView and into a
 * TestRecommendedAdapter. onDestroyView releases the bindings made in initView.
 */
package taldevex.taldevex.Test.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.TestRecommendedAdapter;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;
import taldevex.taldevex.View.NoScrollListView;

public class TestIntroduceFragment extends BaseFragment {

    @BindView(R.id.tv_introduce_test)
    TextView tvIntroduceTest;
    @BindView(R.id.lv_recommend_test)
    NoScrollListView lvRecommendTest;
    Unbinder unbinder;
    private String queryPaper;
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.test_introduce_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // The arguments Bundle must have been set before the fragment is shown, since it is read
        // here with no null check.
        queryPaper = bundle.getString("queryPaper");
        // The cast only checks that the value is a List; the element type is not verified until
        // the adapter reads the items.
        recommendPaperList = (List<TestDetailsEntity.EntityBean.RecommendPaperListBean>) bundle.getSerializable("recommendPaperList");

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        tvIntroduceTest.setText(queryPaper);
        TestRecommendedAdapter testRecommendedAdapter = new TestRecommendedAdapter(mContext, recommendPaperList);
        lvRecommendTest.setAdapter(testRecommendedAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder from initView clears the bound view fields, so no bound view may be touched
        // after this point.
        unbinder.unbind();
    }

    @Override
    public void addOnClick() {

    }


}
