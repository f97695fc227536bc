/*
 * Shows a course package. onCreate reads the package id from the "key_free" extra and requests its
 * details, and parseData fills the header, the list of contained courses and the bottom buy bar
 * from the response. bottomState decides whether the bar offers a plain purchase, a bargain, or
 * nothing, and records that choice in BARGAININGSTATE for the buy click to read. Bargaining runs
 * through ExtractCourseDetails, which reports back via successBargaining, cancelDialog and
 * SharkNotice; purchases open BuyNowActivity. Login, payment and bargain events on EventBus, and
 * every bargain success, refetch the details so the bar reflects the new state.
 */
package taldevex.taldevex.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.Extract.ExtractCourseInterface;
import taldevex.taldevex.Activity.Extract.getNetInterface;
import taldevex.taldevex.Activity.MePage.LoginPageActivity;
import taldevex.taldevex.Entity.BargainingEntity;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.MyAppliction;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.NetUtil;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.NoScrollListView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐详情：套餐里的课程，购买和砍价
 */
public class KpointDetailsActivity extends AppCompatActivity implements ExtractCourseInterface, getNetInterface.getBargain {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.tv_course_title)
    TextView tvCourseTitle;
    @BindView(R.id.tv_course_data)
    TextView tvCourseData;
    @BindView(R.id.tv_purchase)
    TextView tvPurchase;
    @BindView(R.id.lv_package_course)
    NoScrollListView lvPackageCourse;
    @BindView(R.id.tv_course_price)
    TextView tvCoursePrice;
    @BindView(R.id.tv_course_sour_price)
    TextView tvCourseSourPrice;
    @BindView(R.id.ll_bargaining)
    LinearLayout llBargaining;
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;
    @BindView(R.id.tv_floor_price)
    TextView tvFloorPrice;
    @BindView(R.id.bt_course_buy)
    Button btCourseBuy;
    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    Unbinder unbinder;
    /**
     * Created once in onCreate and reused for the share setup, the bargain dialogs and bargain
     * sharing.
     */
    private ExtractCourseDetails extractCourseDetails;
    /**
     * Null until the first successful response; onViewClicked and the adapter both read it, and
     * each refetch replaces it.
     */
    private CoursePlayEntity.EntityBean entity;
    /**
     * Package id supplied by the caller and sent to the server as courseId.
     */
    private String key_free;
    /**
     * Recreated on every bargain click and closed when the bargain flow reports success or
     * cancellation.
     */
    private ProgressDialog progressBar;
    /**
     * Holds the string last given to SharkNotice; only the exact value "true" makes
     * successBargaining share the bargain.
     */
    private String SETSHARE = "false";
    /**
     * Set by bottomState to "BARGAINING" when a bargain activity is on offer and to empty
     * otherwise; onViewClicked uses it to choose between the bargain dialog and a direct purchase.
     */
    private String BARGAININGSTATE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpoint_details);
        unbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; while the activity lives, the subscriber
        // below refetches data.
        EventBus.getDefault().register(this);
        key_free = getIntent().getStringExtra("key_free");
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("套餐详情");
        extractCourseDetails = new ExtractCourseDetails();
        // Prepares sharing up front; successBargaining calls this again whenever it does not
        // share.
        extractCourseDetails.SetShardSdk(this);
        // Item positions index entity.getCoursePackageList() directly. Items exist only after
        // parseData has set entity and installed the adapter, so entity is non-null here. The
        // chosen course id is passed on as "key_free", the same extra this activity reads.
        lvPackageCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(KpointDetailsActivity.this, CourseDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key_free", String.valueOf(entity.getCoursePackageList().get(position).getCourseId()));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Loads the details straight away; the screen shows only its static parts until the
        // response arrives.
        getNetInitData();
    }

    /**
     * 联网获取套餐详情
     */
    private void getNetInitData() {
        // A state of -1 is taken as offline: a toast asks for a connection and no request is sent,
        // so nothing refreshes until the next call.
        if (NetUtil.getNetWorkState(this) == -1) {
            Utils.setToast(this, "请您连接网络");
            return;
        }
        // Posts the token, its time, the package id and the user id; the success callback hands
        // the raw body to parseData.
        OkHttpUtils.post()
                .url(Constants.DETAILS)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", key_free)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "套餐详情联网失败==" + e);
                        Utils.setToast(KpointDetailsActivity.this, "网络连接不给力，请退出重新进入");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    /**
     * Reads the success flag and message with JSONObject first, and only on success parses the
     * same text again with Gson into CoursePlayEntity. A JSONException, such as a missing success
     * or message key, is only printed, and the screen stays as it was.
     */
    private void parseData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean success = jsonObject.getBoolean("success");
            String message = jsonObject.getString("message");
            if (success) {
                entity = new Gson().fromJson(json, CoursePlayEntity.class).getEntity();
                CoursePlayEntity.EntityBean.CourseBean course = entity.getCourse();
                Glide.with(MyAppliction.getApplication()).load(Constants.MAIN_URL + course.getLogo()).into(courseImage);
                tvCourseTitle.setText(course.getCourseName());
                // loseType 1 means validity counted from purchase, e.g. loseTime 30 shows
                // "购买后30天"; 0 shows the fixed end time; any other value leaves the text unchanged.
                if (course.getLoseType() == 1) {
                    tvCourseData.setText("购买后" + course.getLoseTime() + "天");
                } else if (course.getLoseType() == 0) {
                    tvCourseData.setText(course.getEndTime());
                }
                tvPurchase.setText(course.getPageBuycount() + "人");
                // A fresh adapter is set on every successful load so the list follows the newly
                // assigned entity.
                lvPackageCourse.setAdapter(new PackageCourseAdapter());
                // Must follow the assignment of entity above, since it reads both price and
                // bargain data from it.
                bottomState();
            } else {
                Utils.setToast(this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 底部交易的状态
     */
    private void bottomState() {
        // The bar offers a sale only when the price is nonzero and getisIsok is false; otherwise
        // the course is free or owned, and only the price or "免费" is shown in color_09.
        double currentPrice = entity.getCourse().getCurrentPrice();
        if (currentPrice != 0 && !entity.getisIsok()) {//没买
            btCourseBuy.setVisibility(View.VISIBLE);
            // A bargain activity replaces the normal prices with the original and floor prices.
            // The button reads "查看我的砍价" if this user already has a bargain publish record, else
            // "我要砍价".
            if (entity.getBargainActivityDto() != null) {
                BARGAININGSTATE = "BARGAINING";
                llBargaining.setVisibility(View.VISIBLE);
                tvCoursePrice.setVisibility(View.GONE);
                tvCourseSourPrice.setVisibility(View.GONE);
                btCourseBuy.setText(entity.getBargainPublishDto() != null ? "查看我的砍价" : "我要砍价");
                // Both bargain prices are cast to int, so fractions are cut off: an original price
                // of 99.9 shows as "99".
                tvOriginalPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getOriginalPrice()));
                tvFloorPrice.setText(String.valueOf((int) entity.getBargainActivityDto().getLowPrice()));
            } else {
                BARGAININGSTATE = "";
                llBargaining.setVisibility(View.GONE);
                tvCoursePrice.setVisibility(View.VISIBLE);
                tvCourseSourPrice.setVisibility(View.VISIBLE);
                // Without a bargain, the current and source prices are shown as doubles, e.g. 59
                // displays as "59.0".
                tvCourseSourPrice.setText("原价:" + entity.getCourse().getSourcePrice());
                tvCoursePrice.setText(String.valueOf(currentPrice));
                btCourseBuy.setText("立即购买");
            }
        } else {//买过了或者免费,去套餐里的课程观看
            BARGAININGSTATE = "";
            btCourseBuy.setVisibility(View.GONE);
            llBargaining.setVisibility(View.GONE);
            tvCourseSourPrice.setVisibility(View.GONE);
            tvCoursePrice.setVisibility(View.VISIBLE);
            tvCoursePrice.setTextColor(ContextCompat.getColor(this, R.color.color_09));
            // A currentPrice of 0 shows "免费"; an owned paid course still shows its price.
            tvCoursePrice.setText(currentPrice == 0 ? "免费" : String.valueOf(currentPrice));
        }
    }

    @OnClick({R.id.iv_back, R.id.bt_course_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_course_buy:
                // A user id of 0 is taken as not logged in and opens the login page; the "Login"
                // event handled below later refetches the details.
                if (Constants.ID == 0) {
                    startActivity(new Intent(this, LoginPageActivity.class));
                } else if (entity != null) {
                    if (BARGAININGSTATE.equals("BARGAINING")) {
                        // The dialog stays up until ExtractCourseDetails calls successBargaining
                        // or cancelDialog.
                        progressBar = new ProgressDialog(this);
                        Utils.showProgressDialog(progressBar);
                        //第一次砍价用活动的id,已经发起过用发起砍价的id
                        if (entity.getBargainPublishDto() == null) {
                            extractCourseDetails.bargainingDialog("firstBargaining", "Kpoint", this, entity.getBargainActivityDto().getId(), entity.getBargainActivityDto());
                        } else {
                            extractCourseDetails.bargainingDialog("Bargaining", "Kpoint", this, entity.getBargainPublishDto().getId(), entity.getBargainActivityDto());
                        }
                    } else {
                        // A direct purchase carries no bargain, hence 0 and 0.
                        buyFunction(0, 0, "CourseBuy");
                    }
                }
                break;
        }
    }

    /**
     * Packs the current entity and the purchase details into extras for BuyNowActivity; type_pay
     * is always "COURSE", while CourseType comes from the caller.
     */
    public void buyFunction(int bargain, double bargainSumMoney, String CourseBuy) {
        Intent intent = new Intent();
        intent.setClass(this, BuyNowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("buy_entity", entity);
        bundle.putInt("bargain", bargain);
        bundle.putDouble("bargainSumMoney", bargainSumMoney);
        bundle.putString("CourseType", CourseBuy);
        bundle.putString("type_pay", "COURSE");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 砍价成功后触发的回调事件
     */
    @Override
    public void successBargaining(String type, BargainingEntity.EntityBean bargainingEntity) {
        // Closes the dialog opened on the bargain click, then refetches so the bar shows the new
        // bargain state.
        Utils.exitProgressDialog(progressBar);
        getNetInitData();
        // Shares only when SharkNotice last passed "true" and both the bargain result and the
        // loaded entity exist; otherwise the share SDK is set up again.
        if ("true".equals(SETSHARE) && bargainingEntity != null && entity != null) {
            extractCourseDetails.BargainingShare(this, bargainingEntity, entity.getCourse());
        } else {
            extractCourseDetails.SetShardSdk(this);
        }
    }

    @Override
    public void cancelDialog() {
        Utils.exitProgressDialog(progressBar);
    }

    @Override
    public void SharkNotice(String Shark) {
        SETSHARE = Shark;
    }

    /**
     * 登陆，支付，砍价分享后刷新数据
     */
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent messageEvent) {
        // Only these three event types trigger a refetch; any other type is ignored.
        if (TextUtils.equals(messageEvent.type, "payzf") || TextUtils.equals(messageEvent.type, "Login")
                || TextUtils.equals(messageEvent.type, "Bargain")) {
            getNetInitData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected views and listeners; unbind throws if called twice, so it must run
        // only once per bind.
        unbinder.unbind();
        // Pairs with the register in onCreate so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    //套餐里的课程
    class PackageCourseAdapter extends BaseAdapter {

        /**
         * Reads the enclosing activity's entity on every call; a null package list counts as zero
         * rows.
         */
        @Override
        public int getCount() {
            return entity.getCoursePackageList() == null ? 0 : entity.getCoursePackageList().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as a boxed long rather than the course; callers look courses up
            // in entity themselves.
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only freshly inflated rows hide the extra fields; recycled rows come from this same
            // adapter and already have them hidden.
            if (convertView == null) {
                convertView = View.inflate(KpointDetailsActivity.this, R.layout.item_live, null);
                convertView.findViewById(R.id.tv_type).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_begin).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_view).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_end).setVisibility(View.GONE);
                convertView.findViewById(R.id.tv_course_num).setVisibility(View.GONE);
                convertView.findViewById(R.id.currentPrice).setVisibility(View.GONE);
            }
            // The logo shows the placeholder until it loads; the view count goes into courseNum,
            // while playNum holds the fixed suffix "人浏览".
            CoursePlayEntity.EntityBean.CourseRelevantBean course = entity.getCoursePackageList().get(position);
            GlideImageLoader.loadRoundImg(KpointDetailsActivity.this, (ImageView) convertView.findViewById(R.id.courseImage),
                    R.drawable.placeholder, Constants.MAIN_URL + course.getLogo());
            ((TextView) convertView.findViewById(R.id.titleText)).setText(course.getCourseName());
            ((TextView) convertView.findViewById(R.id.courseNum)).setText(String.valueOf(course.getPageViewcount()));
            ((TextView) convertView.findViewById(R.id.playNum)).setText("人浏览");
            return convertView;
        }
    }
}
