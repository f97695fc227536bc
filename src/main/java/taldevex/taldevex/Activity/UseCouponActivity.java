package taldevex.taldevex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import taldevex.taldevex.Entity.CouponsBuyEntity;
import taldevex.taldevex.R;

/**
 * 选择优惠券：BuyNowActivity 传来可用的优惠券，选中的券码和金额以 11 返回
 */
public class UseCouponActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_use_coupon)
    ListView lvUseCoupon;
    Unbinder unbinder;
    private final int COUPONINT = 11;
    private List<CouponsBuyEntity.EntityBean> couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("使用优惠券");
        CouponsBuyEntity couponEntity = (CouponsBuyEntity) getIntent().getSerializableExtra("couponEntity");
        if (couponEntity != null) {
            couponList = couponEntity.getEntity();
            lvUseCoupon.setAdapter(new UseCouponAdapter(this, couponList));
        }
        lvUseCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("couponCode", couponList.get(i).getCouponCode());
                intent.putExtra("amount", String.valueOf(couponList.get(i).getAmount()));
                setResult(COUPONINT, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public class UseCouponAdapter extends BaseAdapter {
        private Context context;
        private List<CouponsBuyEntity.EntityBean> couponList;

        public UseCouponAdapter(Context context, List<CouponsBuyEntity.EntityBean> couponList) {
            this.context = context;
            this.couponList = couponList;
        }

        @Override
        public int getCount() {
            return couponList == null ? 0 : couponList.size();
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = View.inflate(context, R.layout.item_record, null);
                view.setTag(new CouponHolder(view));
            }
            CouponHolder holder = (CouponHolder) view.getTag();
            holder.tvStates.setVisibility(View.GONE);
            holder.llCoupons.setVisibility(View.VISIBLE);
            holder.rlCoupons.setBackgroundResource(R.drawable.coupons_canuse);
            holder.tvRecordMoney.setText(String.valueOf(couponList.get(i).getAmount()));
            holder.tvMoney.setText(String.valueOf(couponList.get(i).getLimitAmount()));
            holder.tvNumber.setText(couponList.get(i).getCouponCode());
            holder.tvData.setText(couponList.get(i).getEndTime());
            return view;
        }

        class CouponHolder {
            TextView tvRecordMoney;
            TextView tvMoney;
            TextView tvNumber;
            TextView tvData;
            RelativeLayout rlCoupons;
            TextView tvStates;
            LinearLayout llCoupons;

            CouponHolder(View view) {
                tvRecordMoney = (TextView) view.findViewById(R.id.tv_record_money);
                tvMoney = (TextView) view.findViewById(R.id.tv_money);
                tvNumber = (TextView) view.findViewById(R.id.tv_number);
                tvData = (TextView) view.findViewById(R.id.tv_data);
                rlCoupons = (RelativeLayout) view.findViewById(R.id.rl_coupons);
                tvStates = (TextView) view.findViewById(R.id.tv_states);
                llCoupons = (LinearLayout) view.findViewById(R.id.ll_coupons);
            }
        }
    }
}
