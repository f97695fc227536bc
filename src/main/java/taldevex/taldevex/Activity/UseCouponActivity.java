/*
 * Shows the coupons passed in the launching intent and hands the tapped one back to the caller.
 * onCreate binds the views and reads the serialized couponEntity extra. Its list goes both to
 * couponList and to the adapter borrowed from CanUseFragment, so a row position indexes couponList
 * directly. A tap packs that row into a result intent and finishes; the back arrow finishes
 * without a result, so the caller gets the default result code.
 */
package taldevex.taldevex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import taldevex.taldevex.Entity.CouponsBuyEntity;
import taldevex.taldevex.Entity.MeCouPonsEntity;
import taldevex.taldevex.Fragment.Coupons.CanUseFragment;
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
    /**
     * Only a tap on a coupon sets this code, so a back press leaves the default result and no
     * extras.
     */
    private final int COUPONINT = 11;
    private List<MeCouPonsEntity.EntityBean.CouponListBean> couponList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("使用优惠券");
        // Without the extra no adapter is set and couponList stays null, so the list shows
        // nothing.
        CouponsBuyEntity couponEntity = (CouponsBuyEntity) getIntent().getSerializableExtra("couponEntity");
        if (couponEntity != null) {
            couponList = couponEntity.getEntity();
            lvUseCoupon.setAdapter(new CanUseFragment.MeCouPonsAdapter(this, couponList));
        }
        lvUseCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("couponCode", couponList.get(i).getCouponCode());
                // The amount travels as a String, so the receiver must read it with
                // getStringExtra.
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
}
