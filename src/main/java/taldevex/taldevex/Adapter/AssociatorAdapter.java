/*
 * Fills a membership list from one untyped list whose element class is fixed by type. getView
 * reuses a row's holder through the view tag and casts the element at position to the bean class
 * for that type. It then sets title and info text and loads the image from a fixed host plus the
 * element's relative path. Rows for sale also get a click that opens BuyNowActivity for that
 * membership.
 */
package taldevex.taldevex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import taldevex.taldevex.Activity.BuyNowActivity;
import taldevex.taldevex.Entity.MyAssociatorEntity;
import taldevex.taldevex.R;

/**
 * 开通会员页的两个列表：type 0 为已开通的会员，type 1 为未开通的会员。
 */
public class AssociatorAdapter extends BaseAdapter {

    private Context context;
    /**
     * getView casts without checking, so every element must match type: OpenedMemberListBean for
     * 0, NoOpenedMemberListBean otherwise, or a ClassCastException is thrown.
     */
    private List<?> memberList;
    /**
     * Any value other than 0 takes the not-opened path, not only 1.
     */
    private int type;
    /**
     * 会员到期时间，已开通的会员每行都显示
     */
    private String memberShowInfo;

    public AssociatorAdapter(Context context, List<?> memberList, int type, String memberShowInfo) {
        this.context = context;
        this.memberList = memberList;
        this.type = type;
        this.memberShowInfo = memberShowInfo;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return memberList == null ? 0 : memberList.size();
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
            convertView = View.inflate(context, R.layout.item_associator, null);
            // The holder binds its views once at inflation; recycled rows take it back from the
            // tag.
            convertView.setTag(new AssociatorHolder(convertView));
        }
        AssociatorHolder holder = (AssociatorHolder) convertView.getTag();
        String imageUrl;
        if (type == 0) {
            //已开通
            MyAssociatorEntity.EntityBean.OpenedMemberListBean opened = (MyAssociatorEntity.EntityBean.OpenedMemberListBean) memberList.get(position);
            imageUrl = opened.getImageUrl();
            holder.tvAssociatorTitle.setText(opened.getTitle());
            holder.tvAssociatorInfo.setText(memberShowInfo);
        } else {
            //未开通
            MyAssociatorEntity.EntityBean.NoOpenedMemberListBean noOpened = (MyAssociatorEntity.EntityBean.NoOpenedMemberListBean) memberList.get(position);
            imageUrl = noOpened.getImageUrl();
            holder.tvAssociatorTitle.setText(noOpened.getTitle());
            // Price and day count are concatenated as they print, e.g. 98 and 30 give ￥98/30天.
            holder.tvAssociatorInfo.setText("￥" + noOpened.getPrice() + "/" + noOpened.getDays() + "天");
            //开通：到支付页面
            final String memberSaleId = String.valueOf(noOpened.getId());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BuyNowActivity.class);
                    // Besides the payment kind, the buy page gets the member info text and the
                    // chosen membership's id.
                    intent.putExtra("type_pay", "MEMBER");
                    intent.putExtra("Associator", memberShowInfo);
                    intent.putExtra("associaID", memberSaleId);
                    context.startActivity(intent);
                }
            });
        }
        // The image path is relative to the fixed host; a null path is appended as the text null.
        Glide.with(context).load("https://www.campus-app.example" + imageUrl).into(holder.ivAssociatorItem);
        return convertView;
    }

    class AssociatorHolder {
        @BindView(R.id.iv_associator_item)
        ImageView ivAssociatorItem;
        @BindView(R.id.tv_associator_title)
        TextView tvAssociatorTitle;
        @BindView(R.id.tv_associator_info)
        TextView tvAssociatorInfo;

        AssociatorHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
