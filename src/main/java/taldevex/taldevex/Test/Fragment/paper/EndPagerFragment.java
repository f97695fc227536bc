/*
 * Lists the paper's sections on the end page of the answer flow. initData builds an
 * EndPagerAdapter from the section list in the "answerentity" argument. Each time the fragment
 * becomes visible, the adapter is refreshed with the host AnswerActivity's current list.
 */
package taldevex.taldevex.Test.Fragment.paper;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.AnswerActivity;
import taldevex.taldevex.Test.Adapter.EndPagerAdapter;
import taldevex.taldevex.Test.Entity.AnswerEntity;
import taldevex.taldevex.Utils.LogUtil;

public class EndPagerFragment extends BaseFragment {
    private EndPagerAdapter adapter;
    private ListView lv_end_pager;
    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_end_pager, null);
        lv_end_pager = (ListView) view.findViewById(R.id.lv_end_pager);

        return view;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        position = arguments.getInt("position", 0);
        AnswerEntity.EntityBean entityBean = (AnswerEntity.EntityBean) arguments.getSerializable("answerentity");
        // Without an entity the adapter is still created, but with a null list.
        if (entityBean != null) {
            paperMiddleList = entityBean.getPaperMiddleList();
        }
        adapter = new EndPagerAdapter(mContext, paperMiddleList);
        lv_end_pager.setAdapter(adapter);
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.e("EndPagerFragment==setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        //Fragment可见时，刷新最新数据; 不可见时，不刷新
        if (adapter != null && isVisibleToUser) {
            adapter.refreshData(((AnswerActivity) mContext).getPaperMiddleList());
        }
    }
}
