/*
 * Shows the user's coupons under three tabs and fills each tab header with a count fetched once
 * from the server. onCreate binds the views, sets the title, starts the request and selects tab 0.
 * The response only updates the header counts and runs independently of tab switching. selectTab
 * builds one FragmentTransaction held in a field, hides every fragment created so far and greys
 * all headers; it then creates the chosen fragment on first use and shows it, so each fragment is
 * added once and kept alive while hidden.
 */
package taldevex.taldevex.Activity.MePage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.Entity.MeCouPonsEntity;
import taldevex.taldevex.Fragment.Coupons.CanUseFragment;
import taldevex.taldevex.Fragment.Coupons.OverdueFragment;
import taldevex.taldevex.Fragment.Coupons.UsingRecordFragment;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MeCouponsActivity extends AppCompatActivity {

    @BindView(R.id.textcanuse)
    TextView textcanuse;
    @BindView(R.id.view_can_use)
    View viewCanUse;
    @BindView(R.id.textorecord)
    TextView textorecord;
    @BindView(R.id.view_record)
    View viewRecord;
    @BindView(R.id.textoverdue)
    TextView textoverdue;
    @BindView(R.id.view_overdue)
    View viewOverdue;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.can_use_one)
    TextView canUseOne;
    @BindView(R.id.can_use_two)
    TextView canUseTwo;
    @BindView(R.id.can_use_three)
    TextView canUseThree;
    @BindView(R.id.rl_coupons_canuse)
    RelativeLayout rlCouponsCanuse;
    @BindView(R.id.record_one)
    TextView recordOne;
    @BindView(R.id.record_two)
    TextView recordTwo;
    @BindView(R.id.record_three)
    TextView recordThree;
    @BindView(R.id.rl_coupons_record)
    RelativeLayout rlCouponsRecord;
    @BindView(R.id.overdue_one)
    TextView overdueOne;
    @BindView(R.id.overdue_two)
    TextView overdueTwo;
    @BindView(R.id.overdue_three)
    TextView overdueThree;
    @BindView(R.id.rl_coupons_using)
    RelativeLayout rlCouponsUsing;
    @BindView(R.id.ll_coupons_all)
    LinearLayout llCouponsAll;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.fl_coupons)
    FrameLayout flCoupons;
    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Created lazily by selectTab on the first visit to its tab. Null means the fragment has not
     * yet been added to fl_coupons.
     */
    private CanUseFragment canUseFragment;
    private UsingRecordFragment usingRecordFragment;
    private OverdueFragment overdueFragment;
    /**
     * Shared with hideFragment, which adds hide operations to it, so selectTab must begin it
     * before calling hideFragment.
     */
    private FragmentTransaction transaction;
    /**
     * Summary from the last successful response; only its three counts are read.
     */
    private MeCouPonsEntity.EntityBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null drops the saved state, so no earlier fragments are restored into fl_coupons
        // alongside the ones selectTab adds.
        super.onCreate(null);
        setContentView(R.layout.activity_me_coupons);
        unbinder = ButterKnife.bind(this);
        tiltleSet();
        // The request runs asynchronously, so selectTab(0) does not wait for the counts to arrive.
        netData();
        selectTab(0);
    }


    /**
     * Requests page one with a page size of 1 and status 1. Only the sum fields of the response
     * are read.
     */
    private void netData() {
        OkHttpUtils.post()
                .url("https://www.study-app.example/webapp/myCouPon?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("status", String.valueOf(1))
                .addParams("pageSize", String.valueOf(1))//每页多少条数据
                .addParams("currentPage", String.valueOf(1))//第几页
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the header counts are left unchanged; only a log entry is
                        // written.
                        Log.e("TAG", "联网获取优惠券数据失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Skips parsing after finish, so views are not updated on a closing
                        // screen.
                        if (isFinishing()) return;
                        parseData(response);
                    }
                });
    }

    private void parseData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing message or success key throws JSONException, which is only printed,
            // leaving the counts as they were.
            String message = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                MeCouPonsEntity meCouPonsEntity = new Gson().fromJson(response, MeCouPonsEntity.class);
                entity = meCouPonsEntity.getEntity();
                // Each count goes into the middle TextView of its tab header, and getOverdue fills
                // the third tab.
                canUseTwo.setText(String.valueOf(entity.getNoUserdSum()));
                recordTwo.setText(String.valueOf(entity.getHasUserdSum()));
                overdueTwo.setText(String.valueOf(entity.getOverdue()));
            } else {
                Utils.setToast(this, message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 用来控制选择哪一个Tab的方法
     */
    private void selectTab(int i) {
        // Starts a new transaction on every call. The hide, add and show steps below all take
        // effect together at commit.
        transaction = getSupportFragmentManager().beginTransaction();
        //隐藏所有的fragment
        hideFragment();
        //将所有的未选中的都设为灰
        reSetTab();
        // Example: moving from tab 0 to tab 1 for the first time hides canUseFragment, adds
        // usingRecordFragment and shows it. Returning to tab 0 only hides and shows, since both
        // fragments already exist.
        switch (i) {
            case 0:
                //判断是否为null
                if (canUseFragment == null) {
                    canUseFragment = new CanUseFragment();
                    transaction.add(R.id.fl_coupons, canUseFragment);
                }
                // color_53 is applied after reSetTab set every header to color_33, so only the
                // chosen header ends up highlighted.
                textcanuse.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                // Makes the chosen tab's indicator visible again after reSetTab hid all three.
                viewCanUse.setVisibility(View.VISIBLE);
                transaction.show(canUseFragment);
                break;
            case 1:
                if (usingRecordFragment == null) {
                    usingRecordFragment = new UsingRecordFragment();
                    transaction.add(R.id.fl_coupons, usingRecordFragment);
                }
                textorecord.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewRecord.setVisibility(View.VISIBLE);
                transaction.show(usingRecordFragment);
                break;
            case 2:
                if (overdueFragment == null) {
                    overdueFragment = new OverdueFragment();
                    transaction.add(R.id.fl_coupons, overdueFragment);
                }
                textoverdue.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewOverdue.setVisibility(View.VISIBLE);
                transaction.show(overdueFragment);
                break;

        }
        // An index other than 0, 1 or 2 still commits, which only hides all fragments and greys
        // every header.
        transaction.commit();
    }

    /*
    三个fragment隐藏
     */
    private void hideFragment() {
        // A fragment that was never created was never added, so there is nothing to hide.
        if (canUseFragment != null) {
            transaction.hide(canUseFragment);
        }
        if (usingRecordFragment != null) {
            transaction.hide(usingRecordFragment);
        }
        if (overdueFragment != null) {
            transaction.hide(overdueFragment);
        }
    }

    /*
    三个布局Tab重置字体颜色，以及View都设为不可见，若View在选中状态下就变为可见
     */
    private void reSetTab() {
        //重置所有选择变回为灰
        textcanuse.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        // INVISIBLE rather than GONE keeps the indicator's space, so the header layout does not
        // shift between tabs.
        viewCanUse.setVisibility(View.INVISIBLE);
        //重置所有选择变回为灰
        textorecord.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewRecord.setVisibility(View.INVISIBLE);
        //重置所有选择变回为灰
        textoverdue.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewOverdue.setVisibility(View.INVISIBLE);
    }

    /**
     * Header clicks choose tabs: rl_coupons_canuse gives 0, rl_coupons_record gives 1, and
     * rl_coupons_using gives 2, which shows overdueFragment.
     */
    @OnClick({R.id.rl_coupons_canuse, R.id.rl_coupons_record, R.id.rl_coupons_using, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_coupons_canuse:
                selectTab(0);
                break;
            case R.id.rl_coupons_record:
                selectTab(1);
                break;
            case R.id.rl_coupons_using:
                selectTab(2);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Only the back arrow and the title are made visible here; the right-hand text view is never
     * shown.
     */
    private void tiltleSet() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("优惠券");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate.
        unbinder.unbind();
    }
}
