/*
 * Renders articles from a private copy of the rows, reusing each row's views through its tag and
 * rebinding text, image and click on every call. A tap builds an InfomationDetailFragment whose
 * only argument is the article id. It hands that fragment to the hosting MainActivity, so the
 * adapter must be created with a MainActivity as its context.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Entity.InformationEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Fragment.InfomationDetailFragment;
import taldevex.taldevex.Utils.GlideImageLoader;

/**
 * The rows of the information list: image, title and publish time of each article. Pages are
 * added with addDAta and emptied with clear. Tapping a row opens the article in
 * InfomationDetailFragment through MainActivity, as the exam page's article row does.
 */
public class InformationListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned by the adapter; elements are copied in, so clear empties only this list and never the
     * caller's.
     */
    private List<InformationEntity.EntityBean.ArticleListBean> articleList = new ArrayList<>();

    public InformationListAdapter(Context mContext, List<InformationEntity.EntityBean.ArticleListBean> articleList) {
        this.mContext = mContext;
        // A null first page leaves the adapter empty.
        if (articleList != null) {
            this.articleList.addAll(articleList);
        }
    }

    /**
     * 添加数据
     */
    public void addDAta(List<InformationEntity.EntityBean.ArticleListBean> datas) {
        // A null or empty page is ignored without a redraw, so a last empty page leaves the list
        // as it is.
        if (datas != null && datas.size() > 0) {
            articleList.addAll(datas);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Notifies even when already empty, so the ListView always redraws empty at once.
        articleList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articleList.size();
    }

    @Override
    public Object getItem(int position) {
        return articleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_information_list, null);
            // Views are looked up only when a row is inflated; recycled rows get them back from
            // the holder in the tag.
            holder = new ViewHolder();
            holder.iv_information_image = (ImageView) convertView.findViewById(R.id.iv_information_image);
            holder.tv_information_title = (TextView) convertView.findViewById(R.id.tv_information_title);
            holder.tv_information_time = (TextView) convertView.findViewById(R.id.tv_information_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener can capture it; the listener is set again on every bind, so
        // a recycled row opens the article it now shows.
        final InformationEntity.EntityBean.ArticleListBean article = articleList.get(position);
        holder.tv_information_title.setText(article.getTitle());
        holder.tv_information_time.setText(article.getPublishTime());
        // The image path is relative to the fixed host and is appended as it is.
        GlideImageLoader.loadImage(mContext, holder.iv_information_image, R.drawable.head_commets,
                "https://www.learning-app.example" + article.getImageUrl());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfomationDetailFragment fragment = new InfomationDetailFragment();
                Bundle bundle = new Bundle();
                // The id goes in as a String under articleId, so the detail page must read it with
                // getString.
                bundle.putString("articleId", String.valueOf(article.getArticleId()));
                // Arguments are set before the fragment is handed over, since a Fragment's
                // arguments must be set before it is attached; the cast that follows requires
                // mContext to be a MainActivity.
                fragment.setArguments(bundle);
                ((MainActivity) mContext).jumpToFragment(fragment);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_information_image;
        TextView tv_information_title;
        TextView tv_information_time;
    }
}
