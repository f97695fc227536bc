/*
 * Runs the payment screen for four kinds of purchase, selected by the "type_pay" extra: a course,
 * a membership, an account recharge and a test paper. onCreate reads the extras into shared
 * fields: price, ids, whether this is a repayment ("anew"), bargain discount and payment kind. It
 * then starts network calls for coupons, member details and the account balance, and those
 * responses fill in the views. The buy button either confirms in a popup when the balance covers
 * the price, or goes straight to submitOrder or submitOrderTwo. The server then either settles the
 * order itself or returns data for the Alipay or WeChat SDK, and the outcome is confirmed and
 * broadcast over EventBus before the screen finishes.
 */
package taldevex.taldevex.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Map;

import taldevex.taldevex.Activity.MePage.MyOrderActivity;
import taldevex.taldevex.Entity.AnewPayEntity;
import taldevex.taldevex.Entity.CouponsBuyEntity;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.Entity.MyAssociatorEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.Pay.PayResult;
import taldevex.taldevex.Utils.PopupWindowUtils;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyNowActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_buy)
    Button btBuy;
    @BindView(R.id.courseImage)
    ImageView courseImage;
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.tv_lecturer)
    TextView tvLecturer;
    @BindView(R.id.playNum)
    TextView playNum;
    @BindView(R.id.tv_actual)
    TextView tvActual;
    @BindView(R.id.alipay_layout)
    RelativeLayout alipayLayout;
    @BindView(R.id.wxpay_layout)
    RelativeLayout wxpayLayout;
    /**
     * Views inside the confirmation popup, looked up by popupInItView each time popupWindow
     * inflates a new layout.
     */
    private TextView tvTiltePapa;
    private TextView tvPrompt;
    private Button btLoginCancel;
    private Button btLoginDetermine;
    /**
     * Filled from the intent only for COURSE and Test purchases. bargainPublishId is sent with new
     * orders, and bargainSumMoney is subtracted from the displayed price.
     */
    private int bargainPublishId = 0;
    private double bargainSumMoney = 0;
    private PopupWindow popupWindow;
    private String CourseType = "";
    /**
     * Selected payment channel sent as payType. It defaults to ALIPAY to match the Alipay checkbox
     * ticked in onCreate, and the click handlers switch it between ALIPAY and WEIXIN.
     */
    private String TypePay = "ALIPAY";

    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    private IWXAPI api;
    private View view;
    private String id;
    /**
     * Holds "anew" when an existing order is being paid again, using entity and submitOrderTwo.
     * Any other value means a new order through submitOrder.
     */
    private String anew = "1";
    /**
     * Coupon code returned by the coupon picker. It stays empty until one is chosen and is sent as
     * "couponcode" in both order submissions.
     */
    private String couponType = "";
    private CouponsBuyEntity couponEntity;
    private int couponSize;
    /**
     * Price as a string, replaced by the server's discounted price after a coupon check. The buy
     * button parses it as a double, so it must always hold a number.
     */
    private String payprice = "0";
    private ArrayList<String> teacherNames = new ArrayList<>();
    private String teacherNameStr = "";
    /**
     * Existing order passed in as "aneworder". It is read only on the "anew" paths, which expect
     * it to be non-null.
     */
    private AnewPayEntity.EntityBean entity;
    /**
     * Comma-joined teacher names built by coursePay and shown as the lecturer.
     */
    private String substring;
    /**
     * Sent as "otherId" by submitOrder. Depending on the flow it holds the course id, the test id,
     * the member sale id from AssociatorData, or the recharge amount typed by the user.
     */
    private String typeIDAndaccount;
    /**
     * Sent as "orderType": COURSE, MEMBER or ACCOUNT. Test purchases also use COURSE and are told
     * apart by TestCourseType.
     */
    private String payment;
    /**
     * Starts as "0" so that Double.parseDouble on the buy button works before getNetAccount has
     * answered.
     */
    private String balance = "0";
    /**
     * Coupon category sent to the coupon query: "exam" for tests and for repaid orders of trxorder
     * type 2, otherwise "course".
     */
    private String typeCoupon = "course";
    /**
     * Numeric price used for the balance comparison on the buy button. It is taken from the
     * course, the existing order, the member sale or the test.
     */
    private double currentPrice = 0;
    @BindView(R.id.tv_pay_associator)
    TextView tvPayAssociator;
    @BindView(R.id.iv_pay_associator)
    CircleImageView ivPayAssociator;
    @BindView(R.id.tv_states_vip)
    TextView tvStatesVip;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_monewy_vip)
    TextView tvMonewyVip;
    @BindView(R.id.tv_date_vip)
    TextView tvDateVip;
    @BindView(R.id.ll_associator)
    LinearLayout llAssociator;
    /**
     * Membership details from AssociatorData. entity_Associator is the status text passed in the
     * intent and shown as given.
     */
    private MyAssociatorEntity.EntityBean ssociatorEntity;
    private String entity_Associator;
    private String type_pay;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.ll_acount_pay)
    LinearLayout llAcountPay;
    @BindView(R.id.et_account_pay)
    EditText etAccountPay;
    @BindView(R.id.ll_course_zong)
    LinearLayout llCourseZong;
    @BindView(R.id.tv_yw_coupon)
    TextView tvYwCoupon;
    @BindView(R.id.tv_coupom_number)
    TextView tvCoupomNumber;
    /**
     * Shared Intent reused each time the coupon picker is opened from rl_favorable.
     */
    private Intent intent = new Intent();
    private CoursePlayEntity.EntityBean buy_entity;
    private TestDetailsEntity.EntityBean.QueryPaperBean buy_test_entity;
    /**
     * Sent as the "type" parameter of addOrder: 1 for course, member and recharge orders, 2 for
     * test orders.
     */
    private int TestCourseType = 0;
    @BindView(R.id.ll_test_zong)
    LinearLayout llTestZong;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.play_test_num)
    TextView playTestNum;
    @BindView(R.id.tv_test_lecturer)
    TextView tvTestLecturer;
    /**
     * Used both as the request code for the coupon picker and as the result code onActivityResult
     * expects from it.
     */
    private final int COUPONINT = 11;

    /**
     * Sets up the view by type_pay, starts the async loads and prepares the WeChat API. The course
     * and test branches read buy_entity, buy_test_entity or entity, so the matching extra must be
     * present for the chosen type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_now);
        ButterKnife.bind(this);
        // Ticks the Alipay option so the screen agrees with the TypePay default.
        alipaySelect.setImageResource(R.drawable.checkbox_press);
        // Registration lets onEventMainThread receive the WeChat finish event. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        set_Title();
        Intent intent = getIntent();
        type_pay = intent.getStringExtra("type_pay");
        buy_entity = (CoursePlayEntity.EntityBean) intent.getSerializableExtra("buy_entity");
        buy_test_entity = (TestDetailsEntity.EntityBean.QueryPaperBean) intent.getSerializableExtra("buy_test_entity");
        entity = (AnewPayEntity.EntityBean) intent.getSerializableExtra("aneworder");
        // The new-course entity takes precedence. For repayments the order amount seeds both
        // currentPrice and payprice, and other types overwrite them later.
        if (buy_entity != null) {
            currentPrice = buy_entity.getCourse().getCurrentPrice();
            payprice = String.valueOf(buy_entity.getCourse().getCurrentPrice());
        } else if (entity != null) {
            currentPrice = entity.getTrxorder().getOrderAmount();
            payprice = String.valueOf(entity.getTrxorder().getOrderAmount());
        }
        anew = intent.getStringExtra("anew");
        entity_Associator = intent.getStringExtra("Associator");
        id = intent.getStringExtra("associaID");
        if (TextUtils.equals(type_pay, "COURSE")) {
            bargainPublishId = intent.getIntExtra("bargain", 0);
            bargainSumMoney = intent.getDoubleExtra("bargainSumMoney", 0);
            CourseType = intent.getStringExtra("CourseType");
            llCourseZong.setVisibility(View.VISIBLE);
            payment = "COURSE";
            TestCourseType = 1;
            // For a new purchase coupons are queried for the single course. For a repayment they
            // are queried for every course id in the order list.
            if (!TextUtils.equals(anew, "anew")) {
                typeIDAndaccount = String.valueOf(buy_entity.getCourse().getCourseId());
                getNetCoupom(typeIDAndaccount);
            } else {
                // Trxorder type 2 switches the coupon query to the exam category for this repaid
                // order.
                typeCoupon = entity.getTrxorder().getType() == 2 ? "exam" : "course";
                String countID = "";
                for (int i = 0; i < entity.getOrderList().size(); i++) {
                    countID = countID + String.valueOf(entity.getOrderList().get(i).getCourseId()) + ",";
                }
                getNetCoupom(countID.substring(0, countID.length() - 1));
            }
            // Runs synchronously, so substring is ready before the asynchronous account response
            // calls initDataOne or initDataTwo, which display it.
            coursePay();
        } else if (TextUtils.equals(type_pay, "MEMBER")) {
            llAssociator.setVisibility(View.VISIBLE);
            tvTitle.setText("会员支付");
            payment = "MEMBER";
            TestCourseType = 1;
            Log.e("TAG", "MEMBER=====" + id);
            // A repayment takes the member sale id from the stored order, while a new purchase
            // uses the "associaID" extra.
            if (TextUtils.equals(anew, "anew")) {
                AssociatorData(String.valueOf(entity.getMemberSale().getId()));
            } else {
                AssociatorData(id);
            }
        } else if (TextUtils.equals(type_pay, "ACCOUNT")) {
            tvTitle.setText("充值支付");
            llAcountPay.setVisibility(View.VISIBLE);
            llCourseZong.setVisibility(View.GONE);
            payment = "ACCOUNT";
            TestCourseType = 1;
            // A repaid recharge shows the order's sum as a fixed, non-editable amount. A new
            // recharge is editable and mirrored into tvActual by MyEditTextChangeListener.
            if (TextUtils.equals(anew, "anew")) {
                etAccountPay.setFocusable(false);
                etAccountPay.setText(String.valueOf(entity.getTrxorder().getSumMoney()));
                tvActual.setText(String.valueOf(entity.getTrxorder().getSumMoney()));
            } else {
                etAccountPay.setFocusable(true);
                etAccountPay.addTextChangedListener(new MyEditTextChangeListener());
            }
        } else if (TextUtils.equals(type_pay, "Test")) {
            llTestZong.setVisibility(View.VISIBLE);
            llCourseZong.setVisibility(View.GONE);
            typeCoupon = "exam";
            bargainPublishId = intent.getIntExtra("bargain", 0);
            bargainSumMoney = intent.getDoubleExtra("bargainSumMoney", 0);
            CourseType = intent.getStringExtra("TestType");
            currentPrice = buy_test_entity.getSellingPrice();
            // Shows the test price less the bargain, for example 30.0 - 5.0 gives "25.0". Unlike
            // the coupon path, this value is not clamped at zero.
            tvActual.setText(String.valueOf(currentPrice - bargainSumMoney));
            tvTestLecturer.setText(buy_test_entity.getName());
            testName.setText(buy_test_entity.getSubjectName());
            playTestNum.setText(String.valueOf(currentPrice));
            payment = "COURSE";
            TestCourseType = 2;
            if (!TextUtils.equals(anew, "anew")) {
                typeIDAndaccount = String.valueOf(buy_test_entity.getId());
                Log.i("TAG", "llll======" + typeIDAndaccount);
                getNetCoupom(typeIDAndaccount);
            } else {
                String countID = "";
                for (int i = 0; i < entity.getOrderList().size(); i++) {
                    countID = countID + String.valueOf(entity.getOrderList().get(i).getCourseId()) + ",";
                }
                getNetCoupom(countID.substring(0, countID.length() - 1));
            }
        }
        // Runs for every type. The response handler only updates COURSE, ACCOUNT and Test views,
        // and the member balance comes from AssociatorData instead.
        getNetAccount();
        // The WeChat API must be registered with Constants.APPID before WexXinOrder can send a
        // PayReq.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp(Constants.APPID);
    }

    /**
     * Posts the course or test ids, which may be comma-joined, with typeCoupon to the coupon
     * query. On success it stores the parsed coupons in couponEntity for the picker and shows
     * their count. A failed request only logs, leaving couponEntity null so the coupon row does
     * nothing.
     */
    private void getNetCoupom(String countID) {
        Log.e("TAG", "countID==" + countID);
        OkHttpUtils.post().url("https://www.edu-shop.example/webapp/coupon/queryByCourse?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", countID)
                .addParams("type", typeCoupon)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "课程优惠券信息联网错误=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                couponEntity = new Gson().fromJson(response, CouponsBuyEntity.class);
                                // couponSize is the number of coupons in the parsed entity list.
                                // The same count appears in both the prompt and the badge.
                                couponSize = couponEntity != null ? couponEntity.getEntity().size() : 0;
                                tvYwCoupon.setText("您有" + couponSize + "优惠券可用");
                                tvCoupomNumber.setText(String.valueOf(couponSize));
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Handles the coupon picker's answer. It sends the chosen code to the check endpoint with
     * either the order number for a repayment or the course id for a new purchase, then shows the
     * discounted price the server returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String countOrdeID = "";
        String countCouseID = "";
        // Only one of the two ids is filled. The repayment path uses the order number and the
        // new-purchase path uses typeIDAndaccount.
        if (TextUtils.equals(anew, "anew")) {
            countOrdeID = String.valueOf(entity.getTrxorder().getOrderNo());
        } else {
            countCouseID = typeIDAndaccount;
        }
        // Checks the result code rather than the request code, so only a picker that sets
        // COUPONINT as its result triggers the check.
        if (resultCode == COUPONINT) {
            couponType = data.getStringExtra("couponCode");
            String amount = data.getStringExtra("amount");
            tvYwCoupon.setText("为您节省了" + amount + "元");
            // Sends the check only when exactly one of the two ids is non-empty. This excludes
            // cases such as a new purchase whose typeIDAndaccount was never set.
            if (!TextUtils.isEmpty(countOrdeID) && TextUtils.isEmpty(countCouseID) || (TextUtils.isEmpty(countOrdeID) && !TextUtils.isEmpty(countCouseID))) {
                OkHttpUtils.post().url("https://www.edu-shop.example/webapp/coupon/check")
                        .addParams("token", Constants.getToken())
                        .addParams("tokenTime", Constants.getTime())
                        .addParams("userId", String.valueOf(Constants.ID))
                        .addParams("couponCode", couponType)
                        .addParams("requestId", countOrdeID)
                        .addParams("courseIds", countCouseID)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("TAG", "使用优惠券联网失败=" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    boolean success = jsonObject.getBoolean("success");
                                    String message = jsonObject.getString("message");
                                    if (success) {
                                        JSONObject entity = jsonObject.getJSONObject("entity");
                                        payprice = entity.getString("payprice");
                                        // Subtracts the bargain from the coupon price and clamps
                                        // at zero, for example payprice "80" with a bargain of 100
                                        // gives -20, which is shown as 0.
                                        double orderAmount = Double.valueOf(payprice) - bargainSumMoney;
                                        if (orderAmount <= 0) {
                                            orderAmount = 0;
                                        }
                                        tvActual.setText(String.valueOf(orderAmount));
                                        // The values are discarded. getString still throws
                                        // JSONException if either key is missing, which the catch
                                        // below logs after the price has been shown.
                                        entity.getString("yhmoney");
                                        entity.getString("tempPrice");
                                    } else {
                                        Utils.setToast(BuyNowActivity.this, message);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Loads the membership offer for the given sale id. On success the response sets the displayed
     * days, price, expiry and balance, plus currentPrice, payprice and typeIDAndaccount for the
     * order. The user name, avatar and status text are filled right away from the cache and the
     * intent, without waiting for the response.
     */
    private void AssociatorData(String Id) {
        Log.e("TAG", "lianjie===https://www.edu-shop.example/webapp/user/payassociator?" + "userId=" + Constants.ID + "memberSaleId=" + Id);
        OkHttpUtils.post().url("https://www.edu-shop.example/webapp/user/payassociator?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("memberSaleId", Id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "开通会员联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                MyAssociatorEntity myAssociatorEntity = new Gson().fromJson(response, MyAssociatorEntity.class);
                                ssociatorEntity = myAssociatorEntity.getEntity();
                                tvVipTime.setText(String.valueOf(ssociatorEntity.getMemberSale().getDays()) + "天VIP");
                                tvMonewyVip.setText("￥" + String.valueOf(ssociatorEntity.getMemberSale().getPrice()));
                                tvDateVip.setText(ssociatorEntity.getAuthTime());
                                // These three fields drive the buy button: currentPrice and
                                // payprice for the balance check, and typeIDAndaccount as the
                                // otherId that submitOrder requires to be non-empty.
                                currentPrice = ssociatorEntity.getMemberSale().getPrice();
                                payprice = String.valueOf(ssociatorEntity.getMemberSale().getPrice());
                                typeIDAndaccount = String.valueOf(ssociatorEntity.getMemberSale().getId());
                                tvAccount.setText(String.valueOf(ssociatorEntity.getUserAccount().getBalance()));
                                tvActual.setText(String.valueOf(ssociatorEntity.getMemberSale().getPrice()));
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "JSONException===" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
        // The name and the relative avatar path are read from SPCacheUtils under fixed keys, and
        // the path is prefixed with the site host for Glide.
        String name = SPCacheUtils.getString(this, "http://www.taldevex.com/webapp/login?&account=&password=NAME");
        String imageUrls = SPCacheUtils.getString(this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG");
        Glide.with(this).load("https://www.edu-shop.example" + imageUrls).into(ivPayAssociator);
        tvPayAssociator.setText(name);
        tvStatesVip.setText(entity_Associator);
    }

    /**
     * Fills teacherNames and builds substring, taking teachers from the new course or from the
     * first entry of a repaid order. teacherNames is never cleared, so a second call appends more
     * names.
     */
    private void coursePay() {
        if (!TextUtils.equals(anew, "anew")) {
            int size = buy_entity.getTeacherList().size();
            for (int i = 0; i < size; i++) {
                String name = buy_entity.getTeacherList().get(i).getName();
                teacherNames.add(name);
            }
            // Appends each name with a comma and trims the last comma on the final pass, for
            // example ["Li", "Wang"] gives "Li,Wang," and then "Li,Wang". An empty list leaves
            // substring null.
            for (int i = 0; i < teacherNames.size(); i++) {
                teacherNameStr = teacherNameStr + teacherNames.get(i) + ",";
                if (i == teacherNames.size() - 1) {
                    substring = teacherNameStr.substring(0, teacherNameStr.length() - 1);
                }
            }
        } else {
            // Only the first order item's teachers are shown, and a null list leaves the lecturer
            // text unset.
            if (entity.getOrderList().get(0).getTeacherList() != null) {
                int size = entity.getOrderList().get(0).getTeacherList().size();
                for (int i = 0; i < size; i++) {
                    String name = entity.getOrderList().get(0).getTeacherList().get(i).getName();
                    teacherNames.add(name);
                }
                for (int i = 0; i < teacherNames.size(); i++) {
                    teacherNameStr = teacherNameStr + teacherNames.get(i) + ",";
                    if (i == teacherNames.size() - 1) {
                        substring = teacherNameStr.substring(0, teacherNameStr.length() - 1);
                    }
                }
            }
        }
    }

    /**
     * Receives the "finish_wx" event posted when WeChat payment finishes elsewhere. It
     * rebroadcasts the same two success events that requestData sends after Alipay, then closes
     * the screen. With ThreadMode.ASYNC it runs on an EventBus background thread, not the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC, sticky = false, priority = 100)
    public void onEventMainThread(MessageEvent messageEvent) {
        if (TextUtils.equals(messageEvent.type, "finish_wx")) {
            EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
            EventBus.getDefault().post(new MessageEvent("https://www.edu-shop.example/webapp/order/payStatus?", "payzf"));
            finish();
        }
    }

    /**
     * Fetches the account balance into balance, then fills the course views (initDataOne or
     * initDataTwo) or the balance text for recharge and test. Because it runs after the coupon and
     * member requests, its answer may arrive in any order relative to theirs.
     */
    private void getNetAccount() {
        OkHttpUtils.post().url("https://www.edu-shop.example/webapp/myAccount?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "我的账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "我的账户联网失败==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                JSONObject userAccount = entity.getJSONObject("userAccount");
                                balance = userAccount.getString("balance");
                                // A COURSE screen is filled only after the balance arrives, so
                                // course name, image and price stay blank if this request fails.
                                if (TextUtils.equals(type_pay, "COURSE")) {
                                    if (TextUtils.equals(anew, "anew")) {
                                        initDataTwo();
                                    } else {
                                        initDataOne();
                                    }
                                } else if (TextUtils.equals(type_pay, "ACCOUNT")) {
                                    if (!TextUtils.isEmpty(balance)) {
                                        tvAccount.setText("￥ " + String.valueOf(balance));
                                    } else {
                                        Utils.setToast(BuyNowActivity.this, "网络有点不给力");
                                    }
                                } else if (TextUtils.equals(type_pay, "Test")) {
                                    if (!TextUtils.isEmpty(balance)) {
                                        tvAccount.setText("￥ " + String.valueOf(balance));
                                    } else {
                                        Utils.setToast(BuyNowActivity.this, "网络有点不给力");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Default header, later renamed for member and recharge screens in onCreate.
     */
    private void set_Title() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程支付");
    }

    /**
     * Shows a new course purchase: logo, name, joined teachers, list price and price less bargain,
     * for example 99.0 - 10.0 gives "89.0". A balance of "0" counts as non-empty and is shown.
     */
    private void initDataOne() {
        Glide
                .with(this)
                .load("https://www.edu-shop.example" + buy_entity.getCourse().getLogo())
                .into(courseImage);
        courseName.setText(buy_entity.getCourse().getCourseName());
        tvLecturer.setText(substring);
        playNum.setText(String.valueOf(buy_entity.getCourse().getCurrentPrice()));
        tvActual.setText(String.valueOf(buy_entity.getCourse().getCurrentPrice() - bargainSumMoney));
        if (!TextUtils.isEmpty(balance)) {
            tvAccount.setText("￥ " + String.valueOf(balance));
        } else {
            Utils.setToast(this, "网络有点不给力");
        }
    }

    /**
     * Shows a repaid order from its first item. The balance comes from the order entity rather
     * than the balance field, and nothing is shown when trxorder is null.
     */
    private void initDataTwo() {
        if (entity.getTrxorder() != null) {
            Glide
                    .with(this)
                    .load("https://www.edu-shop.example" + entity.getOrderList().get(0).getCourseLogo())
                    .into(courseImage);
            courseName.setText(entity.getOrderList().get(0).getCourseName());
            int couponCodeId = entity.getTrxorder().getCouponCodeId();
            tvLecturer.setText(substring);
            tvAccount.setText("￥ " + String.valueOf(entity.getUserAccount().getBalance()));
            // A coupon id above zero means the order amount already includes the discount, so it
            // replaces the item's list price in both price views.
            if (couponCodeId > 0) {
                playNum.setText(String.valueOf(entity.getTrxorder().getOrderAmount()));
                tvActual.setText(String.valueOf(entity.getTrxorder().getOrderAmount()));
            } else {
                playNum.setText(String.valueOf(entity.getOrderList().get(0).getCurrentPrice()));
                tvActual.setText(String.valueOf(entity.getOrderList().get(0).getCurrentPrice()));
            }
        }
    }


    /**
     * One handler for the coupon row, back button, payment channel choice and buy. Each channel's
     * checkbox and its surrounding layout act the same way.
     */
    @OnClick({R.id.rl_favorable, R.id.iv_back, R.id.alipay_select, R.id.wxpay_select, R.id.bt_buy, R.id.alipay_layout, R.id.wxpay_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_favorable:
                // Coupons are still loading or failed to load, so the tap is ignored.
                if (couponEntity == null) {
                    return;
                }
                if (couponEntity != null && couponEntity.getEntity().size() > 0) {
                    intent.setClass(this, UseCouponActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("couponEntity", couponEntity);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, COUPONINT);
                } else {
                    Utils.setToast(this, "此课程没有可用的优惠券");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            // Ticking one channel always unticks the other, so TypePay and the two images stay in
            // step.
            case R.id.alipay_select:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                TypePay = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.wxpay_select:
                alipaySelect.setImageResource(R.drawable.checkbox);
                TypePay = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.alipay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox_press);
                TypePay = "ALIPAY";
                wxpaySelect.setImageResource(R.drawable.checkbox);
                break;
            case R.id.wxpay_layout:
                alipaySelect.setImageResource(R.drawable.checkbox);
                TypePay = "WEIXIN";
                wxpaySelect.setImageResource(R.drawable.checkbox_press);
                break;
            case R.id.bt_buy:
                // Recharges never use the balance confirmation and go straight to pay.
                if (TextUtils.equals(payment, "ACCOUNT")) {
                    pay(TypePay);
                } else {
                    Log.e("TAG", "联网获取账户余额=" + balance + "===" + Double.parseDouble(balance) + "===" + Double.parseDouble(payprice) + "=currentPrice=" + currentPrice);
                    // 余额足够时先弹窗确认
                    if ((currentPrice > 0 && Double.parseDouble(balance) > 0 && currentPrice <= Double.parseDouble(balance)) || (Double.parseDouble(payprice) > 0 && Double.parseDouble(payprice) <= Double.parseDouble(balance))) {
                        popupWindow();
                    } else {
                        pay(TypePay);
                    }
                }
                break;
        }
    }

    /**
     * Builds a new focusable popup for every buy tap, replacing the previous one in popupWindow,
     * and sets it up through PopupWindowUtils before wiring its buttons.
     */
    private void popupWindow() {
        view = LayoutInflater.from(this).inflate(R.layout.exit_login_papawin, null);//android使用布局文件初始化View
        popupWindow = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);//宽度铺满，高度自适应，可获得焦点
        popupWindow.setContentView(view);
        new PopupWindowUtils().popupWindow(this, popupWindow, true);
        popupInItView();
        View menuView = LayoutInflater.from(this).inflate(R.layout.activity_hide_image, null); //只起定位作用的View
        popupWindow.showAtLocation(menuView, Gravity.CENTER, 0, 0);
    }

    /**
     * Sets the confirmation text and buttons. Confirming submits with the channel chosen at that
     * moment and leaves the popup open, so it is closed only when the server reports payState true
     * or on cancel.
     */
    private void popupInItView() {
        tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("确定购买");
        tvPrompt.setText("请您确定购买");
        btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dispatch as pay, routing repayments to submitOrderTwo and new orders to
                // submitOrder.
                if (TextUtils.equals(anew, "anew")) {
                    submitOrderTwo(TypePay);
                } else {
                    submitOrder(TypePay);
                }
            }
        });
    }

    /**
     * Routes to submitOrderTwo for repayments and submitOrder otherwise, but only for the two
     * known channels. Any other TypePay value shows an error toast.
     */
    private void pay(String TypePay) {
        if (TypePay.equals("ALIPAY")) {
            if (TextUtils.equals(anew, "anew")) {
                submitOrderTwo(TypePay);
            } else {
                submitOrder(TypePay);
            }
        } else if (TypePay.equals("WEIXIN")) {
            if (TextUtils.equals(anew, "anew")) {
                submitOrderTwo(TypePay);
            } else {
                submitOrder(TypePay);
            }
        } else {
            Utils.setToast(this, "您的订单有误，请重新下单");
        }
    }

    /**
     * Copies the server's signed WeChat fields into a PayReq and hands it to the registered
     * IWXAPI. A "retcode" key is taken as an error reply and its "retmsg" is logged. Any missing
     * field throws and is logged, so no request is sent.
     */
    private void WexXinOrder(JSONObject data) {
        try {
            JSONObject json = new JSONObject(String.valueOf(data));
            if (null != json && !json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                // Fixed extra data attached to the request.
                req.extData = "app data";
                api.sendReq(req);
            } else {
                Log.e("PAY_GET", "返回错误" + json.getString("retmsg"));
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }

    /**
     * Asks the server to pay an existing order again by its order id, with the chosen channel and
     * any coupon code. The reply either marks the order settled or carries the Alipay order string
     * or WeChat fields to continue with.
     */
    private void submitOrderTwo(String TypePay) {
        OkHttpUtils.post().url("https://www.edu-shop.example/webapp/order/repay?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("orderId", String.valueOf(entity.getTrxorder().getOrderId()))
                .addParams("payType", TypePay)
                .addParams("couponcode", couponType)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "二次提交联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "课程详情的id===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                                // payState true means the server settled the order with no
                                // external payment step, so the screen toasts, broadcasts "payzf"
                                // and closes.
                                if (jsonObject1.getBoolean("payState")) {
                                    Utils.setToast(BuyNowActivity.this, message);
                                    finish();
                                    EventBus.getDefault().post(new MessageEvent("https://www.edu-shop.example/webapp/order/payStatus?", "payzf"));
                                    if (popupWindow != null) {
                                        popupWindow.dismiss();
                                    }
                                } else {
                                    // Alipay takes the signed "param" string, while WeChat reads
                                    // its fields straight from the entity object.
                                    if (TypePay.equals("ALIPAY")) {
                                        String param = jsonObject1.getString("param");
                                        aliPay(param);
                                        Utils.setToast(BuyNowActivity.this, message);
                                    } else if (TypePay.equals("WEIXIN")) {
                                        WexXinOrder(jsonObject1);
                                    }
                                    Utils.setToast(BuyNowActivity.this, message);
                                }
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Creates a new order on the server. For recharges it first validates the typed amount and
     * stores it as otherId, and then handles the reply like submitOrderTwo. No request is sent
     * while typeIDAndaccount is empty or "0", for example when a membership is bought before
     * AssociatorData has answered.
     */
    private void submitOrder(String TypePay) {
        if (TextUtils.equals(type_pay, "ACCOUNT")) {
            String trim = etAccountPay.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                // Both branches give the same prompt for an empty amount.
                if (TextUtils.equals(trim, "0")) {
                    Utils.setToast(this, "请输入金额");
                    return;
                } else {
                    Utils.setToast(this, "请输入金额");
                    return;
                }

            } else {
                // Rejects the single-digit amounts 1 to 4, for example "3" is refused while "5" or
                // "12" pass. A lone "0" is already cleared by MyEditTextChangeListener.
                if (trim.length() == 1 && (trim.equals("1") || trim.equals("2") || trim.equals("3") || trim.equals("4"))) {
                    Utils.setToast(this, "充值最少金额在5元以上");
                    return;
                }
                typeIDAndaccount = trim;
            }
        }
        // Guards against an otherId that was never set or is zero, which applies to every order
        // kind, not just recharges.
        if (!TextUtils.isEmpty(typeIDAndaccount) && !TextUtils.equals(typeIDAndaccount, "0")) {
            OkHttpUtils.post().url("https://www.edu-shop.example/webapp/addOrder?")
                    .addParams("token", Constants.getToken())
                    .addParams("tokenTime", Constants.getTime())
                    .addParams("userId", String.valueOf(Constants.ID))
                    .addParams("bargainPublishId", String.valueOf(bargainPublishId))
                    .addParams("payType", TypePay)
                    .addParams("orderType", payment)
                    .addParams("otherId", typeIDAndaccount)
                    .addParams("couponcode", couponType)
                    .addParams("type", String.valueOf(TestCourseType))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "提交订单联网失败==" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                boolean success = jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");
                                if (success) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                                    if (jsonObject1.getBoolean("payState")) {
                                        Utils.setToast(BuyNowActivity.this, message);
                                        EventBus.getDefault().post(new MessageEvent("https://www.edu-shop.example/webapp/order/payStatus?", "payzf"));
                                        finish();
                                        if (popupWindow != null) {
                                            popupWindow.dismiss();
                                        }
                                    } else {
                                        if (TypePay.equals("ALIPAY")) {
                                            String param = jsonObject1.getString("param");
                                            aliPay(param);
                                        } else if (TypePay.equals("WEIXIN")) {
                                            WexXinOrder(jsonObject1);
                                        }
                                        Utils.setToast(BuyNowActivity.this, message);
                                    }
                                } else {
                                    Utils.setToast(BuyNowActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            Utils.setToast(this, "网络不给力，请您重新下单");
            Log.e("TAG", "buyNowActivity页面，submitOrder方法走向");
            return;
        }

    }

    /**
     * Message code used to carry the Alipay result map from the pay thread back to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created on the UI thread, so handleMessage runs there and can show toasts for the Alipay
     * result.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("TAG", "yyyyy===" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 向服务端查询订单状态
                        String out_trade_no = null;
                        try {
                            // On success the result is JSON whose app pay response holds
                            // out_trade_no, which requestData sends to the server to confirm the
                            // order status.
                            JSONObject jsonObject = new JSONObject(resultInfo);
                            JSONObject alipay_trade_app_pay_response = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                            out_trade_no = alipay_trade_app_pay_response.getString("out_trade_no");
                            requestData(out_trade_no);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为”8000”则代表支付结果确认中
                        Toast.makeText(BuyNowActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 判断resultStatus 为”6001”则代表支付取消
                        Toast.makeText(BuyNowActivity.this, "取消支付", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BuyNowActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * payV2 is called on a new thread, and its result map is posted to mHandler as SDK_PAY_FLAG so
     * it is handled back on the UI thread.
     */
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyNowActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Confirms a finished Alipay payment with the server by trade number. On success it broadcasts
     * purchase success and "payzf", opens MyOrderActivity and finishes. On failure the server
     * message is shown and the screen stays open.
     */
    private void requestData(String out_trade_no) {
        OkHttpUtils.post().url("https://www.edu-shop.example/webapp/order/payStatus?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("out_trade_no", out_trade_no)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "支付成功请求服务器联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                EventBus.getDefault().post(new MessageEvent("购买成功", "immediately"));
                                Intent intent = new Intent(BuyNowActivity.this, MyOrderActivity.class);
                                startActivity(intent);
                                EventBus.getDefault().post(new MessageEvent("https://www.edu-shop.example/webapp/order/payStatus?", "payzf"));
                                finish();
                            } else {
                                Utils.setToast(BuyNowActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Matches the register call in onCreate so the finished activity stops receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Attached only for a new recharge. It mirrors the typed amount into tvActual and blocks a
     * leading zero.
     */
    public class MyEditTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // tvActual always shows exactly what was typed, with no bargain or coupon applied.
            tvActual.setText(charSequence.toString());
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String trim = editable.toString();
            // Clears the field when its only character is "0", for example typing "0" empties it,
            // while "05" typed as "5" then "0" in front is not caught.
            if (editable.toString().length() == 1 && trim.equals("0")) {
                editable.clear();
            }
        }
    }
}
