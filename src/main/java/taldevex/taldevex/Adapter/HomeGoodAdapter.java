/*
 * Renders course cards from one of three kinds of list. The kind is picked by a type string given
 * at construction: recommend, gvhot, or anything else for home courses. The one list is held under
 * three typed fields, and getCount and getView test type the same way, so both read the same
 * field. For each card getView fills the title, buy count, price or free label, bargaining badge,
 * sell-type tag and round logo. It reuses a ViewHome stored in the row's tag.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.Entity.FindEntity;
import taldevex.taldevex.Entity.HomeCourseEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;

public class HomeGoodAdapter extends BaseAdapter {
    /**
     * This field and the two below all point at the same list object passed to the constructor;
     * only the one matching type is ever read.
     */
    private List<HomeCourseEntity.EntityBean> home_course;
    private List<FindEntity.EntityBean.ForyouRecommendBean> foryouRecommend;
    private List<FindEntity.EntityBean.HotRecommendBean> hotRecommend;
    private Context context;
    /**
     * Selects the branch in getCount and getView. It is compared with TextUtils.equals, so a null
     * type picks the home-course branch without throwing.
     */
    private String type;

    public HomeGoodAdapter(Context context, List<?> data, String type) {
        this.context = context;
        this.type = type;
        // The casts are unchecked and do not look at the elements, so the caller must pass
        // elements of the bean kind that matches type. A mismatch surfaces only when getView reads
        // an item as the wrong bean.
        home_course = (List<HomeCourseEntity.EntityBean>) data;
        foryouRecommend = (List<FindEntity.EntityBean.ForyouRecommendBean>) data;
        hotRecommend = (List<FindEntity.EntityBean.HotRecommendBean>) data;
    }

    @Override
    public int getCount() {
        // Any type other than recommend or gvhot, including null, falls through to the home_course
        // count.
        if (TextUtils.equals("recommend", type)) {
            return foryouRecommend != null ? foryouRecommend.size() : 0;
        } else if (TextUtils.equals("gvhot", type)) {
            return hotRecommend != null ? hotRecommend.size() : 0;
        }
        return home_course != null ? home_course.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed long, not the course bean.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is supplied; the new ViewHome binds all eight views
        // once and is stored in the row's tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_recommend, null);
            convertView.setTag(new ViewHome(convertView));
        }
        ViewHome holder = (ViewHome) convertView.getTag();
        if (TextUtils.equals("recommend", type)) {
            holder.recommendTitle.setText(foryouRecommend.get(position).getCourseName());
            // String.valueOf keeps the buy count from reaching setText(int), which would read it
            // as a resource id.
            holder.recommendNum.setText(String.valueOf(foryouRecommend.get(position).getPageBuycount()));
            double currentPrice = foryouRecommend.get(position).getCurrentPrice();
            // A zero or negative price hides the price block and shows the free label. A positive
            // price is written to recommendMoney and shows the price block instead of the label.
            if (currentPrice == 0) {
                holder.recommendCurrentPrice.setVisibility(View.GONE);
                holder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else if (currentPrice <= 0) {
                holder.recommendCurrentPrice.setVisibility(View.GONE);
                holder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else {
                // Concatenating the double shows its default text, so 12 appears as 12.0 and 9.9
                // as 9.9.
                holder.recommendMoney.setText(currentPrice + "");
                holder.recommendCurrentPrice.setVisibility(View.VISIBLE);
                holder.recommendFreePrice.setVisibility(View.GONE);
            }
            String sellType = foryouRecommend.get(position).getSellType();
            // A positive bargain count shows the bargaining image and zero or less hides it. Both
            // cases set visibility, so a recycled row never keeps the previous badge state.
            if (foryouRecommend.get(position).getBargainCount() > 0) {
                holder.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                holder.ivBargaining.setVisibility(View.GONE);
            }
            // COURSE, LIVE and PACKAGE each get their own tag text. Any other value, including
            // null, reaches none of these branches and leaves tvType's visibility and text as they
            // were.
            if ("COURSE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("套餐");
            }
            String imagePath = foryouRecommend.get(position).getLogo();
            // The logo path is appended to a fixed site prefix, and 0 is passed where the other
            // adapters pass a drawable id.
            GlideImageLoader.loadRoundImg(context, holder.recommendImage, 0, "https://www.study-portal.example" + imagePath);
        } else if (TextUtils.equals("gvhot", type)) {
            holder.recommendTitle.setText(hotRecommend.get(position).getCourseName());
            // Concatenating with an empty string gives the same text as String.valueOf and also
            // avoids the resource-id overload of setText.
            holder.recommendNum.setText(hotRecommend.get(position).getPageBuycount() + "");
            double currentPrice = hotRecommend.get(position).getCurrentPrice();
            // Same price rule as above: zero or below shows the free block, and anything above
            // zero shows the amount in recommendMoney.
            if (currentPrice == 0) {
                holder.recommendCurrentPrice.setVisibility(View.GONE);
                holder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else if (currentPrice <= 0) {
                holder.recommendCurrentPrice.setVisibility(View.GONE);
                holder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else {
                holder.recommendMoney.setText(currentPrice + "");
                holder.recommendCurrentPrice.setVisibility(View.VISIBLE);
                holder.recommendFreePrice.setVisibility(View.GONE);
            }
            String sellType = hotRecommend.get(position).getSellType();
            // Both outcomes set the badge visibility, so the state from a recycled row is always
            // overwritten.
            if (hotRecommend.get(position).getBargainCount() > 0) {
                holder.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                holder.ivBargaining.setVisibility(View.GONE);
            }
            if ("COURSE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("套餐");
            }
            String imagePath = hotRecommend.get(position).getLogo();
            GlideImageLoader.loadRoundImg(context, holder.recommendImage, 0, "https://www.study-portal.example" + imagePath);
        } else {
            holder.recommendTitle.setText(home_course.get(position).getCourseName());
            holder.recommendNum.setText(home_course.get(position).getPageBuycount() + "");
            double currentPrice = home_course.get(position).getCurrentPrice();
            // Same price rule: for example 0.0 or -1.0 shows the free block, while 25.5 shows 25.5
            // inside the priced block.
            if (currentPrice == 0) {
                holder.recommendCurrentPrice.setVisibility(View.GONE);
                holder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else if (currentPrice <= 0) {
                holder.recommendCurrentPrice.setVisibility(View.GONE);
                holder.recommendFreePrice.setVisibility(View.VISIBLE);
            } else {
                holder.recommendMoney.setText(currentPrice + "");
                holder.recommendCurrentPrice.setVisibility(View.VISIBLE);
                holder.recommendFreePrice.setVisibility(View.GONE);
            }
            String sellType = home_course.get(position).getSellType();
            if (home_course.get(position).getBargainCount() > 0) {
                holder.ivBargaining.setVisibility(View.VISIBLE);
            } else {
                holder.ivBargaining.setVisibility(View.GONE);
            }
            if ("COURSE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("录播");
            } else if ("LIVE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("直播");
            } else if ("PACKAGE".equals(sellType)) {
                holder.tvType.setVisibility(View.VISIBLE);
                holder.tvType.setText("套餐");
            }
            String imagePath = home_course.get(position).getLogo();
            // Same prefixing of the logo path as the other two branches.
            GlideImageLoader.loadRoundImg(context, holder.recommendImage, 0, "https://www.study-portal.example" + imagePath);
        }
        return convertView;
    }

    /**
     * Holds the eight card views; ButterKnife fills the annotated fields from the row when the
     * constructor runs.
     */
    static class ViewHome {
        @BindView(R.id.iv_bargaining)
        ImageView ivBargaining;
        @BindView(R.id.recommendImage)
        ImageView recommendImage;
        @BindView(R.id.recommendTitle)
        TextView recommendTitle;
        @BindView(R.id.recommendMoney)
        TextView recommendMoney;
        @BindView(R.id.recommend_currentPrice)
        LinearLayout recommendCurrentPrice;
        @BindView(R.id.recommend_freePrice)
        LinearLayout recommendFreePrice;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.recommendNum)
        TextView recommendNum;

        ViewHome(View view) {
            ButterKnife.bind(this, view);
        }


    }
}
