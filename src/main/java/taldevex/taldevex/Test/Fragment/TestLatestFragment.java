/*
 * Shows the latest participants of a test as a horizontal row of avatars and names, above a list
 * of recommended papers. initView inflates and binds the layout and reads the two serialized lists
 * from the arguments. initData wires a horizontal LinearLayoutManager and the inner
 * TestRecyclerViewLatestAdapter to the RecyclerView, and a TestRecommendedAdapter to the list
 * view. onDestroyView releases the bindings.
 */
package taldevex.taldevex.Test.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import taldevex.taldevex.Base.BaseFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Adapter.TestRecommendedAdapter;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.View.NoScrollListView;
import taldevex.taldevex.View.TestRecyclerView;

public class TestLatestFragment extends BaseFragment {


    @BindView(R.id.recyclerview_test)
    TestRecyclerView recyclerviewTest;
    @BindView(R.id.lv_recommend_test)
    NoScrollListView lvRecommendTest;
    Unbinder unbinder;
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;
    private List<TestDetailsEntity.EntityBean.UserListBean> userList;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.test_latest_fragment, null);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // This fragment uses the keys "recommendPaperList_Latest" and "UserList"; a missing key
        // yields null.
        recommendPaperList = (List<TestDetailsEntity.EntityBean.RecommendPaperListBean>) bundle.getSerializable("recommendPaperList_Latest");
        // A null userList is tolerated by the user adapter, which then reports zero items.
        userList = (List<TestDetailsEntity.EntityBean.UserListBean>) bundle.getSerializable("UserList");
        return view;
    }

    @Override
    public void initData() {
        super.initData();

        TestRecyclerViewLatestAdapter testRecyclerViewLatestAdapter = new TestRecyclerViewLatestAdapter(mContext, userList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // With horizontal orientation, the users scroll sideways in a single row instead of
        // stacking vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewTest.setLayoutManager(linearLayoutManager);
        recyclerviewTest.setAdapter(testRecyclerViewLatestAdapter);

        TestRecommendedAdapter testRecommendedAdapter = new TestRecommendedAdapter(mContext, recommendPaperList);
        lvRecommendTest.setAdapter(testRecommendedAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void addOnClick() {

    }

    /**
     * An inner class with its own context and list reference. Each row binds one UserListBean's
     * display name and avatar, looked up by adapter position.
     */
    public class TestRecyclerViewLatestAdapter extends RecyclerView.Adapter<TestRecyclerViewLatestAdapter.ViewHolderLatest> {

        private Context mContext;
        private List<TestDetailsEntity.EntityBean.UserListBean> userList;

        public TestRecyclerViewLatestAdapter(Context mContext, List<TestDetailsEntity.EntityBean.UserListBean> userList) {
            this.mContext = mContext;
            this.userList = userList;
        }

        @Override
        public ViewHolderLatest onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item view is inflated with no parent, so the root's layout_ attributes from the
            // XML are not resolved against the RecyclerView.
            View view = View.inflate(mContext, R.layout.item_latest_adapter, null);
            return new ViewHolderLatest(view);
        }

        @Override
        public void onBindViewHolder(ViewHolderLatest holder, int position) {

            String displayName = userList.get(position).getDisplayName();
            String picImg = userList.get(position).getPicImg();
            // The URL is built by plain concatenation: a picImg such as "/img/u1.png" is appended
            // directly after the host prefix, with no separator added.
            String picImgURL = "https://www.exam-portal.example" + picImg;

            GlideImageLoader.loadRoundCorner(mContext, holder.ivLatestUser, 0, picImgURL);

            holder.tvLatestUser.setText(displayName);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so onBindViewHolder is never called and its
            // userList.get calls are not reached.
            return userList == null ? 0 : userList.size();
        }

        /**
         * Looks up the avatar and name views once per holder, so binding a row only sets data and
         * does not search the view tree.
         */
        class ViewHolderLatest extends RecyclerView.ViewHolder {
            ImageView ivLatestUser;
            TextView tvLatestUser;

            public ViewHolderLatest(View itemView) {
                super(itemView);

                ivLatestUser = (ImageView) itemView.findViewById(R.id.iv_latest_user);
                tvLatestUser = (TextView) itemView.findViewById(R.id.tv_latest_user);
            }
        }


    }
}
