/*
 * Shows article images in a RecyclerView. Tapping an image opens an article detail fragment inside
 * the hosting MainActivity. Each holder keeps its single image view. Binding loads the image with
 * rounded corners and sets a click listener that passes the article id, as a string under
 * articleId, to a new fragment.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.TestFragmnetEntity;
import taldevex.taldevex.Test.Fragment.InfomationDetailFragment;
import taldevex.taldevex.Utils.GlideImageLoader;

public class TestRecyclerViewAdapter extends RecyclerView.Adapter<TestRecyclerViewAdapter.TestAdapterViewHoldel> {

    private Context context;
    private List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList;

    public TestRecyclerViewAdapter(Context context, List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList) {
        this.context = context;
        this.articleList = articleList;
    }

    @Override
    public TestAdapterViewHoldel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_recyclview_info, null);
        return new TestAdapterViewHoldel(view);
    }

    @Override
    public void onBindViewHolder(TestAdapterViewHoldel holdel, final int position) {
        // The article's relative image path is appended to the site base address, with
        // head_commets as the placeholder drawable.
        final String imaUrl = "https://www.courses.example"+articleList.get(position).getImageUrl();
        GlideImageLoader.loadRoundCorner(context, holdel.ivItemTestInformation, R.drawable.head_commets
                , imaUrl);
        // The listener captures the position from bind time. A tap reads the list at that index,
        // so the list must still hold it when tapped.
        holdel.ivItemTestInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be a MainActivity, because it is cast to call jumpToFragment.
                // Any other context throws ClassCastException on tap.
                InfomationDetailFragment fragment = new InfomationDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("articleId", String.valueOf(articleList.get(position).getArticleId()));
                fragment.setArguments(bundle);
                ((MainActivity) context).jumpToFragment(fragment);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return articleList == null ? 0 : articleList.size();
    }

    class TestAdapterViewHoldel extends RecyclerView.ViewHolder {
        ImageView ivItemTestInformation;

        public TestAdapterViewHoldel(View view) {
            super(view);
            ivItemTestInformation = (ImageView) view
                    .findViewById(R.id.iv_item_test_information);
        }
    }
}
