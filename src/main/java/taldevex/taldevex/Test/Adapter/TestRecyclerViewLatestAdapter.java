/*
 * Shows the users who recently joined, one RecyclerView item each, with a round-corner avatar and
 * the display name. Each avatar address is a fixed host string followed by the user's image path.
 * A null user list gives zero items, so binding is never asked for a position.
 */
package taldevex.taldevex.Test.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;
import taldevex.taldevex.Utils.GlideImageLoader;

/**
 * Description:
 * recyclerview使用
 */

public class TestRecyclerViewLatestAdapter extends RecyclerView.Adapter<TestRecyclerViewLatestAdapter.ViewHolderLatest> {

    private Context mContext;
    /**
     * May be null; getItemCount reports zero items for it.
     */
    private List<TestDetailsEntity.EntityBean.UserListBean> userList;


    public TestRecyclerViewLatestAdapter(Context mContext, List<TestDetailsEntity.EntityBean.UserListBean> userList) {
        this.mContext = mContext;
        this.userList = userList;
    }

    @Override
    public ViewHolderLatest onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_latest_adapter, null);
        return new ViewHolderLatest(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderLatest holder, int position) {
        // The avatar address is this host followed directly by picImg, so picImg must begin with
        // the path separator; for example /u/1.png yields the host plus /u/1.png.
        String host = "https://www.app-host.example";
        //刚参与的用户名称
        String displayName = userList.get(position).getDisplayName();
        String picImg = userList.get(position).getPicImg();
        GlideImageLoader.loadRoundCorner(mContext, holder.ivLatestUser, 0, host + picImg);
        holder.tvLatestUser.setText(displayName);

    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list keeps onBindViewHolder, which reads the list without a
        // check, from running.
        return userList == null ? 0 : userList.size();
    }

    /**
     * Looks up its two child views once when built, so binding only sets the image and the text.
     */
    static class ViewHolderLatest extends RecyclerView.ViewHolder {
        ImageView ivLatestUser;
        TextView tvLatestUser;

        public ViewHolderLatest(View view) {
            super(view);
            ivLatestUser = (ImageView) view.findViewById(R.id.iv_latest_user);
            tvLatestUser = (TextView) view.findViewById(R.id.tv_latest_user);

        }
    }
}
