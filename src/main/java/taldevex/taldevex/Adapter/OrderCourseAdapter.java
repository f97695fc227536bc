/*
 * Shows the course lines of one order in a list. Each row gets an image, title, price and the
 * order's creation time, and tapping a row can open a details screen. The list, creation time and
 * order type all come from the constructor. The order type decides both where the image comes from
 * and what a tap does. Rows are reused through a ButterKnife-bound holder stored in each row
 * view's tag.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.KpointDetailsActivity;
import taldevex.taldevex.Entity.MyOrderEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.GlideImageLoader;

public class OrderCourseAdapter extends BaseAdapter{
    private Context context;
    private List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderListEntity;
    /**
     * createTime is shown on every row because it belongs to the whole order, not to one line.
     * orderType picks the image source and the click behaviour.
     */
    private String createTime, orderType;
    /**
     * One Intent is kept for the adapter and reused by every click, with its target class and
     * extras set again on each tap.
     */
    private Intent intent = new Intent();

    public OrderCourseAdapter(Context context, List<MyOrderEntity.EntityBean.OrderListBean.TrxorderDetailListBean> orderListEntity, String createTime, String orderType) {
        this.context = context;
        this.orderListEntity = orderListEntity;
        this.createTime = createTime;
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return orderListEntity == null ? 0 : orderListEntity.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderHolderCourse orderHolderCourse;
        if (convertView == null) {
            // On first use the holder is created and tagged on the view, so recycled views skip
            // the lookups.
            convertView = View.inflate(context, R.layout.item_order_course, null);
            orderHolderCourse = new OrderHolderCourse(convertView);
            convertView.setTag(orderHolderCourse);
        } else {
            orderHolderCourse = (OrderHolderCourse) convertView.getTag();
        }
        // Any type other than ACCOUNT, including null or empty, loads the line's own image, with
        // its relative path appended to the site base address. ACCOUNT orders show one fixed
        // account picture.
        if (TextUtils.isEmpty(orderType) || !TextUtils.equals(orderType, "ACCOUNT")) {
            final String imgUrl = "https://www.courses.example"+orderListEntity.get(position).getCourseImgUrl();
            GlideImageLoader.loadRoundImg(context, orderHolderCourse.orderImage, 0, imgUrl);
        } else {
            GlideImageLoader.loadRoundImg(context, orderHolderCourse.orderImage, 0, "https://www.courses.example/static/inxweb/img/account-order.jpg");
        }
        orderHolderCourse.tvOrderTitle.setText(orderListEntity.get(position).getCourseTitle());
        // The price value's string form is appended after a yuan sign.
        orderHolderCourse.tvOrderMoney.setText("￥" + orderListEntity.get(position).getCurrentPirce());
        orderHolderCourse.tvOrderTitme.setText(createTime);
        // Captured as final so the click listener sees this row's sell type when tapped.
        final String sellType =orderListEntity.get(position).getSellType();
        // The listener is set again on every bind, so a recycled view acts on its current
        // position, not the one it was created for.
        orderHolderCourse.rlCourseLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only COURSE orders start a new screen. For ACCOUNT, MEMBER or any other type, a
                // tap has no effect.
                if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "COURSE")){
                    // A line sold as COURSE opens course details and one sold as PACKAGE opens the
                    // package screen. Both pass the course id as a string under key_free. Other
                    // sell types do nothing.
                    if (TextUtils.equals(sellType, "COURSE")){
                    intent.setClass(context, CourseDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_free", String.valueOf(orderListEntity.get(position).getCourseId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    }else if (TextUtils.equals(sellType, "PACKAGE")){
                        intent.setClass(context, KpointDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_free", String.valueOf(orderListEntity.get(position).getCourseId()));
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                }else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "ACCOUNT")){

                }else if (!TextUtils.isEmpty(orderType) && TextUtils.equals(orderType, "MEMBER")){

                }
            }
        });

        return convertView;
    }


    /**
     * Holds one row's views. ButterKnife fills the annotated fields from the row view through the
     * matching binding class, which also checks that each id exists.
     */
    class OrderHolderCourse {
        @BindView(R.id.order_Image)
        ImageView orderImage;
        @BindView(R.id.tv_order_title)
        TextView tvOrderTitle;
        @BindView(R.id.tv_order_money)
        TextView tvOrderMoney;
        @BindView(R.id.tv_order_titme)
        TextView tvOrderTitme;
        @BindView(R.id.rl_course_live)
        RelativeLayout rlCourseLive;
        OrderHolderCourse(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
