/*
 * Shown after a third-party sign-in, this screen lets the user either link that profile to an
 * existing account or register a new account for it. onCreate reads the profile id, provider code,
 * avatar path and display name from the launching Intent, shows them through displayThree, and
 * asks the server for the registration switches through getNetInformation. The two tabs flip
 * isBoolean and the visible input rows, and judge fits the new-account rows to the switches. The
 * submit button posts to the old-account or the new-account endpoint. On success, both store the
 * user id and name in Constants and in shared preferences, post a login MessageEvent and close the
 * screen.
 */
package taldevex.taldevex.Activity.MePage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.Entity.LoginEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.TimeCountUtil;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field below is null until ButterKnife.bind runs in onCreate, so no method here may
 * touch a view before that call.
 */
public class BundingLoginActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_bunding)
    CircleImageView ivBunding;
    @BindView(R.id.tv_name_bunging)
    TextView tvNameBunging;// 显示名称的
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;// 显示登录方式
    @BindView(R.id.tv_old_account)
    TextView tvOldAccount;
    @BindView(R.id.tv_new_account)
    TextView tvNewAccount;
    @BindView(R.id.et_old_account)
    EditText etOldAccount;
    @BindView(R.id.et_new_email)
    EditText etNewEmail;
    @BindView(R.id.et_new_mobile)
    EditText etNewMobile;
    @BindView(R.id.et_old_pwd)
    EditText etOldPwd; // 密码
    @BindView(R.id.et_bunding)
    EditText etBunding;
    @BindView(R.id.bt_bunding)
    Button btBunding;// 发送验证码
    @BindView(R.id.ll_bunding)
    RelativeLayout llBunding;// 验证码那行
    @BindView(R.id.bt_bd_registered)
    Button btBdRegistered;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;// 邮箱
    @BindView(R.id.rl_mobile)
    RelativeLayout rlMobile;// 手机
    @BindView(R.id.rl_mobile_email)
    RelativeLayout rlMobileEmail;// 手机号 或者邮箱 账号
    @BindView(R.id.et_new_account)
    EditText etNewAccount;//输入新账号
    @BindView(R.id.rl_account)
    RelativeLayout rlAccount;// 新账号 注册的行

    /**
     * Taken from the Intent and sent unchanged with both binding requests to say which third-party
     * profile is being linked.
     */
    private String userProfileId;
    /**
     * Provider code from the Intent: only WEIXIN, QQ and SinaWeibo set a label in displayThree.
     */
    private String name;
    /**
     * Relative path appended to a fixed base address to load the avatar, and also cached as the
     * user's image after a successful old-account bind.
     */
    private String userIcon;
    private String userName;
    /**
     * The switch values from getNetInformation stay null until its response is parsed, and judge
     * does nothing while any of the four it reads is null.
     */
    private String nameRegister;
    private String emailRegister;
    private String phoneRegister;
    private String mobileRecovery;
    private String emailRecovery;
    private String phoneProving;
    /**
     * True means the existing-account tab, which is the default; false means the new-account tab.
     * It picks the request sent by the register button and decides whether the switch response
     * calls judge.
     */
    private boolean isBoolean = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bunding_login);
        // The bind must come before any view access below, or the fields used by displayThree
        // would still be null.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and displayThree checks each value for
        // empty before using it.
        userProfileId = intent.getStringExtra("userProfileId");
        name = intent.getStringExtra("name");
        userIcon = intent.getStringExtra("userIcon");
        userName = intent.getStringExtra("userName");
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("注册");
        displayThree();
        // The request is asynchronous, so the user may already have switched tabs when it answers,
        // and the callback checks isBoolean for that reason.
        getNetInformation();
    }


    /**
     * 加载用户信息
     */
    private void displayThree() {


        Log.e("TAG", "userIcon=https://www.school.example" + userIcon);
        // The avatar loads only when a path was passed, and the view is left unchanged otherwise.
        if (!TextUtils.isEmpty(userIcon)) {
            Glide.with(this)
                    .load("https://www.school.example" + userIcon)
                    .into(ivBunding);
        }

        if (!TextUtils.isEmpty(userName)) {
            tvNameBunging.setText(userName);
        }

        if (!TextUtils.isEmpty(name)) {

            // The comparisons are exact and case-sensitive, so any other provider value leaves the
            // login label as the layout defines it.
            if (name.equals("WEIXIN")) {
                tvLoginName.setText("微信登录");
            }

            if (name.equals("QQ")) {
                tvLoginName.setText("QQ登录");
            }

            if (name.equals("SinaWeibo")) {
                tvLoginName.setText("微博登录");
            }
        }
    }


    /**
     * One handler serves five views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_old_account, R.id.tv_new_account, R.id.bt_bunding, R.id.bt_bd_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_old_account:
                // The existing-account tab highlights itself and shows only the combined
                // mobile/email account row, hiding the email, mobile, new-account and code rows.
                // isBoolean becomes true, so submit goes to sendOldAccount.
                tvOldAccount.setBackgroundResource(R.drawable.button_bunding);
                tvOldAccount.setTextColor(ContextCompat.getColor(this,R.color.color_53));
                tvNewAccount.setBackgroundResource(R.drawable.button_empty);
                tvNewAccount.setTextColor(ContextCompat.getColor(this,R.color.color_66));

                rlEmail.setVisibility(View.GONE);
                rlMobile.setVisibility(View.GONE);
                rlAccount.setVisibility(View.GONE);
                rlMobileEmail.setVisibility(View.VISIBLE);
                llBunding.setVisibility(View.GONE);
                isBoolean = true;
                break;
            case R.id.tv_new_account:
                tvNewAccount.setBackgroundResource(R.drawable.button_bunding);
                tvNewAccount.setTextColor(ContextCompat.getColor(this,R.color.color_53));
                tvOldAccount.setBackgroundResource(R.drawable.button_empty);
                tvOldAccount.setTextColor(ContextCompat.getColor(this,R.color.color_66));

                // The new-account tab hides the old-account row and leaves the rest to judge. If
                // the switches have not arrived yet, judge returns at once and the rows stay as
                // they are until the response calls judge.
                rlMobileEmail.setVisibility(View.GONE);
                isBoolean = false;
                judge();
                break;
            case R.id.bt_bunding:
                // The code is requested for whatever is in etNewMobile, whichever tab is active.
                sendValidation();
                break;
            case R.id.bt_bd_registered:
                if (isBoolean) {
                    sendOldAccount();
                } else {
                    senNewAccount();
                }
                break;
        }
    }

    /**
     * 第三方注册
     */
    private void senNewAccount() {

        // All five fields are read and sent even when their rows are hidden. A hidden field sends
        // whatever text it still holds, which is empty if the user never typed in it.
        String newAccount=etNewAccount.getText().toString().trim();
        String newEmail = etNewEmail.getText().toString().trim();
        String newMobile = etNewMobile.getText().toString().trim();
        String pwd = etOldPwd.getText().toString().trim();
        String pheCode = etBunding.getText().toString().trim();

        // Each request in this class carries the token and tokenTime from Constants.
        OkHttpUtils.post()
                .url("https://www.school.example/webapp/user/bundingNew?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userName", newAccount)
                .addParams("email", newEmail)
                .addParams("mobile", newMobile)
                .addParams("mobileCode", pheCode)
                .addParams("password", pwd)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, and the screen shows the user nothing.
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            // getBoolean and getString throw JSONException when a key is missing.
                            // The catch below only prints it, so the screen stays open without
                            // feedback.
                            boolean judge = jsObject.getBoolean("success");
                            String message = jsObject.getString("message");
                            if (judge) {
                                Gson gson = new Gson();
                                LoginEntity entity = gson.fromJson(response, LoginEntity.class);
                                // In the new-account reply the user sits one level deeper, under
                                // entity.user. The old-account path reads id and name straight
                                // from entity.
                                LoginEntity.EntityBean.UserBean user = entity.getEntity().getUser();

                                Constants.ID = user.getUserId();
                                Constants.NAME=user.getDisplayName();

                                //登陆
                                Constants.LONGIN_BOOLEAN = true;
                                // These are the same three preference keys sendOldAccount writes.
                                // Here the name and picture come from the server's reply.
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAME", user.getDisplayName());
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG", user.getPicImg());
                                // Subscribers are told of the login before this screen finishes.
                                EventBus.getDefault().post(new MessageEvent("http://www.taldevex.com/webapp/login?", "Login"));
                                finish();

                            } else {
                                // When success is false, the server's message is shown as a toast
                                // and the inputs are left for another try.
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 第三方登录 绑定旧账号
     */
    private void sendOldAccount() {
        // Only the account and the password are sent. The email, mobile and code fields are
        // ignored on this path.
        String oldAccount = etOldAccount.getText().toString().trim();
        String oldPwd = etOldPwd.getText().toString().trim();
        OkHttpUtils.post()
                .url("https://www.school.example/webapp/user/bundingOld?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", oldAccount)
                .addParams("password", oldPwd)
                .addParams("userProfileId", userProfileId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "第三方登录绑定已有账户联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            boolean judge = jsObject.getBoolean("success");
                            String message = jsObject.getString("message");
                            if (judge) {
                                Gson gson = new Gson();
                                LoginEntity entity = gson.fromJson(response, LoginEntity.class);
                                // For an existing account, id and display name are read directly
                                // from entity.
                                LoginEntity.EntityBean user = entity.getEntity();
                                Constants.ID=user.getUserId();
                                Constants.NAME=user.getDisplayName();

                                //登陆
                                Constants.LONGIN_BOOLEAN = true;
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                // The cached name and image come from the Intent extras userName
                                // and userIcon, not from the reply, so they are whatever the
                                // previous screen passed, possibly null.
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAME", userName);
                                SPCacheUtils.putString(BundingLoginActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG", userIcon);
                                EventBus.getDefault().post(new MessageEvent("http://www.taldevex.com/webapp/login?", "Login"));
                                finish();

                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 发送手机验证码
     */
    private void sendValidation() {

        // The number is not checked before sending, so an empty field is posted as an empty mobile
        // value.
        OkHttpUtils.post()
                .url("https://www.school.example/webapp/sendPhoneRegister?")
                .addParams("mobile", String.valueOf(etNewMobile.getText().toString().trim()))
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            boolean judge = jsObject.getBoolean("success");
                            String message = jsObject.getString("message");
                            if (judge) {
                                // The entity value is read and discarded. If the key is missing,
                                // the JSONException skips both the countdown and the toast.
                                jsObject.getString("entity");
                                // The countdown is given 60000 ms in total with 1000 ms steps, so
                                // 60 ticks, and is tied to btBunding.
                                TimeCountUtil util = new TimeCountUtil(BundingLoginActivity.this, 60000L, 1000L, btBunding);
                                util.start();
                                Utils.setToast(BundingLoginActivity.this, message);
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 第三方登录，获取网络判断开关配置
     */
    private void getNetInformation() {
        // The type value registerController selects which group of site switches the server
        // returns.
        OkHttpUtils.post()
                .url("https://www.school.example/webapp/websiteProfile/info")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "registerController")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "联网获取注册开关联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsObject = new JSONObject(response);
                            boolean judge = jsObject.getBoolean("success");
                            String message = jsObject.getString("message");
                            if (judge) {
                                // Each getString throws if its key is missing, which leaves the
                                // later fields null. For example, a reply lacking phoneProving
                                // sets the first three switches but leaves phoneProving null, so
                                // judge keeps returning early.
                                JSONObject userJson = jsObject.getJSONObject("entity");
                                nameRegister = userJson.getString("nameRegister");
                                emailRegister = userJson.getString("emailRegister");
                                phoneRegister = userJson.getString("phoneRegister");
                                phoneProving = userJson.getString("phoneProving");
                                mobileRecovery = userJson.getString("mobileRecovery");
                                emailRecovery = userJson.getString("emailRecovery");
                                // The rows are only re-evaluated when the new-account tab is
                                // already active, because the existing-account tab shows none of
                                // them.
                                if (!isBoolean) judge();
                            } else {
                                Utils.setToast(BundingLoginActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 判断联网数据
     */
    private void judge() {

        // 开关配置尚未加载
        if (nameRegister == null || phoneRegister == null || phoneProving == null || emailRegister == null) {
            // This lets the tab click and the network reply call judge in either order. Whichever
            // comes second applies the switches.
            return;
        }

        //new账号
        if (nameRegister.equals("ON")) {
            // The new-account row shows only for an exact "ON". The phone and email rows below are
            // shown unless the value is exactly "OFF", so an unexpected value such as "on" hides
            // this row but shows those.
            rlAccount.setVisibility(View.VISIBLE);
        } else {
            rlAccount.setVisibility(View.GONE);
        }


        //手机注册
        if (phoneRegister.equals("OFF")) {

            Log.e("TAG","这里走没有");
            // This branch does not touch llBunding, so the code row keeps whatever visibility it
            // had before.
            rlMobile.setVisibility(View.GONE);
        } else {

            rlMobile.setVisibility(View.VISIBLE);
            // The code row appears only when phone registration is not "OFF" and phoneProving is
            // exactly "ON".
            if (phoneProving.equals("ON")) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                llBunding.setVisibility(View.VISIBLE);
            } else {
                llBunding.setVisibility(View.GONE);
            }
        }



        //邮箱注册
        if (emailRegister.equals("OFF")) {
            // Email registration has no extra verification row. Only this one switch decides it.
            rlEmail.setVisibility(View.GONE);
        } else {
            rlEmail.setVisibility(View.VISIBLE);
        }
    }

}
