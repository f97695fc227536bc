/*
 * Fills a grid of subject shortcuts from a recommendation list and caps it at eight cells. With
 * seven or more subjects, the first seven cells show each subject's title and round image, and the
 * eighth is a fixed 全部 cell with a local drawable. Shorter lists get one cell per subject. Each
 * cell view is inflated once and then reused through the ViewHodler kept in its tag.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import taldevex.taldevex.Entity.BannerEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;

public class GridViewAdapter extends BaseAdapter {
    Context context;
    List<BannerEntity.EntityBean.SubjectRecommendListBean> subjectList;

    public GridViewAdapter(Context context, List<BannerEntity.EntityBean.SubjectRecommendListBean> subjectList) {
        this.context = context;
        this.subjectList = subjectList;
    }

    @Override
    public int getCount() {
        // For example, null gives 0 and 3 subjects give 3, while 7 or 20 subjects both give 8, so
        // positions 0 to 6 are subjects and position 7 is the extra cell.
        return subjectList == null ? 0 : subjectList.size() >= 7 ? 8 : subjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gridview, null);
            //封装数据
            ViewHodler hodler = new ViewHodler();
            // Views are looked up by id only on first inflation; the holder in the tag spares
            // those lookups when the cell is recycled.
            hodler.image = (ImageView) convertView.findViewById(R.id.image);
            hodler.textview = (TextView) convertView.findViewById(R.id.textview111);
            convertView.setTag(hodler);
        }
        ViewHodler hodler = (ViewHodler) convertView.getTag();
        int size = subjectList.size();
        // The branch depends on the list size, not only on position, so the extra cell at position
        // 7 exists only when there are seven or more subjects.
        if (size >= 7) {
            // Positions 0 to 6 index real subjects. With exactly seven entries, position 6 is the
            // last subject and position 7 becomes the 全部 cell.
            if (position <= 6) {
                hodler.textview.setText(subjectList.get(position).getTitle());
                //显示图片
                String url = "https://www.study-portal.example" + subjectList.get(position).getImagesUrl();
                // The subject's relative image path is joined to a fixed site prefix, and
                // acquiescence is passed as the drawable argument of the round loader.
                GlideImageLoader.loadRoundImg(context, hodler.image, R.drawable.acquiescence, url);
            } else {
                hodler.textview.setText("全部");
                GlideImageLoader.loadResourcePhoto(context, hodler.image, R.drawable.eight);
            }
        } else {
            // For 1 to 6 subjects getCount returns the list size, so each position here indexes a
            // real subject.
            if (size < 7 && size > 0) {
                if (position <= size) {
                    hodler.textview.setText(subjectList.get(position).getTitle());
                    //显示图片
                    String url = "https://www.study-portal.example" + subjectList.get(position).getImagesUrl();
                    GlideImageLoader.loadRoundImg(context, hodler.image, R.drawable.acquiescence, url);
                } else {
                    hodler.textview.setText("全部");
                    GlideImageLoader.loadResourcePhoto(context, hodler.image, R.drawable.eight);
                }

            }
        }
        return convertView;
    }

    /**
     * Holds the image and text view of one grid cell so that findViewById runs only once per
     * inflated cell.
     */
    class ViewHodler {
        ImageView image;
        TextView textview;
    }

}
