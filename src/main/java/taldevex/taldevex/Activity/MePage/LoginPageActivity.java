/*
 * Handles sign-in by account and password, or through QQ and WeChat via ShareSDK. Password login
 * validates the input and posts the credentials; on success parseData fills Constants and the
 * SPCacheUtils entries, posts an EventBus "Login" event, may start LoginSocket, and returns
 * RESULT_OK. Third-party login runs through ShareSDK callbacks: onComplete works out the best user
 * id (a unionid where one can be had) and hands it to getNetSubmit, which posts it to the server.
 * The server either sends an unbound account to BundingLoginActivity or logs a bound one in the
 * same way as a password login. The account and avatar cached by earlier logins prefill the form.
 */
package taldevex.taldevex.Activity.MePage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.Extract.ExtractCourseInterface;
import taldevex.taldevex.Entity.LoginEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.soket.LoginSocket;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginPageActivity extends AppCompatActivity implements PlatformActionListener, ExtractCourseInterface {
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.ll_forget_pwd)
    RelativeLayout LlForgetPwd;
    @BindView(R.id.bt_login)
    Button btLogin;
    @BindView(R.id.ll_qq)
    LinearLayout llQq;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.tv_registered)
    TextView tvRegistered;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.rl_account_login)
    RelativeLayout rl_account_login;
    /**
     * Holds the trimmed account from login(); both login paths also cache it as the "ZH" entry,
     * and the third-party path writes whatever value it holds, which only login() sets.
     */
    private String user;
    private String pwd;
    public Dialog dialog;
    /**
     * One Intent is reused for every navigation; setClass swaps the target, but extras put by an
     * earlier use remain on it.
     */
    private Intent intent = new Intent();
    private LoginEntity.EntityBean entity;
    private Platform Wechatfd;
    private Platform QQfd;
    /**
     * Updated through SharkNotice; the QQ button acts only while this is "true".
     */
    private String SETSHARE = "false";
    private ProgressDialog progressDialog;
    private ExtractCourseDetails extractCourseDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_page);
        ButterKnife.bind(this);
        // ShareSDK is initialised here, before the click handlers call getPlatform.
        ShareSDK.initSDK(this);
        progressDialog = new ProgressDialog(this);
        // When REGISTER_SWITCH is "OFF", the account-login block is hidden and only the
        // third-party buttons remain.
        if (TextUtils.equals(Constants.REGISTER_SWITCH, "OFF")) {
            rl_account_login.setVisibility(View.GONE);
        }
        //如果以前账号存在，就展示在界面上
        String acount = SPCacheUtils.getString(this, "http://www.taldevex.com/webapp/login?&account=&password=ZH");
        // The "ZH" entry is written after a successful login on either path, so a returning user
        // finds the account already filled in.
        if (!TextUtils.isEmpty(acount)) {
            etUser.setText(acount);
        }
        //判断以前是否存在头像
        String picImg = SPCacheUtils.getString(this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG");
        if (!TextUtils.isEmpty(picImg)) {
            // The cached avatar is a path relative to the site, so it is prefixed with the base
            // address; the head_img drawable is passed along as the placeholder.
            GlideImageLoader.loadRoundImg(this, ivHead, R.drawable.head_img, "https://www.school.example" + picImg);
        }
        extractCourseDetails = new ExtractCourseDetails();
        extractCourseDetails.SetShardSdk(this);
    }

    @Override
    public void SharkNotice(String share) {
        SETSHARE = share;
    }

    @OnClick({R.id.bt_login, R.id.ll_forget_pwd, R.id.ll_qq, R.id.ll_weixin, R.id.tv_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                login();
                break;
            case R.id.ll_forget_pwd:
                intent.setClass(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_qq:
                //QQ登录
                if ("true".equals(SETSHARE)) {
                    Utils.showProgressDialog(progressDialog);
                    QQfd = ShareSDK.getPlatform(QQ.NAME);
                    QQfd.setPlatformActionListener(this); // 设置登录事件回调
                    // The result of authorize() arrives later in onComplete, onError or onCancel,
                    // and each of them closes the progress dialog; the isAuthValid check runs as
                    // soon as the call returns and clears any stored authorization.
                    QQfd.authorize();//单独授权

                    if (QQfd.isAuthValid()) {
                        Log.e("TAG", "取消授权==QQ==");
                        QQfd.removeAccount(true);
                    }
                }
                break;
            case R.id.ll_weixin:
                //微信登录
                Utils.showProgressDialog(progressDialog);
                Wechatfd = ShareSDK.getPlatform(Wechat.NAME);
                Wechatfd.setPlatformActionListener(this); // 设置登录事件回调
                // showUser(null) asks for the current account's user info, and the result again
                // comes back through this activity's PlatformActionListener callbacks.
                Wechatfd.showUser(null);//获取用户信息
                if (Wechatfd.isAuthValid()) {
                    Wechatfd.removeAccount(true);
                }
                break;
            case R.id.tv_registered:
                intent.setClass(this, RegisteredActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    //第三方登录触发该方法
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        // Reached after the platform authorizes. Name, id and icon are read from the platform's
        // local db, and every branch below ends in exactly one getNetSubmit call, either directly
        // or from an HTTP callback.
        Log.e("TAG", "第三方登录成功===：：：：：：" + platform);
        final String userName = platform.getDb().getUserName();
        final String finalUserId = platform.getDb().getUserId();
        final String userIcon = platform.getDb().getUserIcon();
        final String name = platform.getName();


        if (TextUtils.equals(name, Wechat.NAME)) {
            String unionid;
            // exportData gives the db as a JSON string; its "unionid" is preferred, and when that
            // key is missing or parsing fails the platform userId is used instead.
            String communication = platform.getDb().exportData();
            try {
                JSONObject jsonObject = new JSONObject(communication);
                unionid = jsonObject.getString("unionid");
            } catch (JSONException e) {
                unionid = platform.getDb().getUserId();
                e.printStackTrace();
            }
            getNetSubmit(userName, unionid, userIcon, name);
        } else if (TextUtils.equals(name, QQ.NAME) && platform.getDb().getToken() != null) {
            //QQ登录，用access_token换取unionid
            Log.e("TAG", "6666666:=== token received");
            // For QQ with a token, the token is exchanged at the graph "me" endpoint with
            // unionid=1 to request the unionid; a network error falls back to the platform userId.
            OkHttpUtils
                    .get()
                    .url("https://graph.qq.com/oauth2.0/me")
                    .addParams("access_token", platform.getDb().getToken())
                    .addParams("unionid", String.valueOf(1))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("TAG", "onError: " + e);
                            getNetSubmit(userName, finalUserId, userIcon, name);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("TAG", "onResponse: " + response);
                            try {
                                // The body is wrapped in callback text, so the JSON is cut from
                                // the first "{" to the first "}" inclusive; for example, callback(
                                // {"openid":"A","unionid":"B"} ); becomes
                                // {"openid":"A","unionid":"B"}.
                                String substring = response.substring(response.indexOf("{"), response.indexOf("}") + 1);
                                Log.e("TAG", "onResponse: substring===" + substring);
                                JSONObject jsonObject = new JSONObject(substring);
                                // A missing "unionid" key throws here and takes the catch branch,
                                // which submits the platform userId.
                                String unionid = jsonObject.getString("unionid");
                                Log.e("TAG", "onResponse: unionid==" + unionid);
                                if (unionid != null) {
                                    Log.e("TAG", "getNetSubmit(userName, unionid, userIcon, name);userName==" + userName + "unionid==" + unionid);
                                    getNetSubmit(userName, unionid, userIcon, name);
                                } else {
                                    getNetSubmit(userName, finalUserId, userIcon, name);
                                }
                            } catch (JSONException e) {
                                getNetSubmit(userName, finalUserId, userIcon, name);
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            // Other platform names, and QQ when no token is stored, submit the platform userId
            // directly.
            Log.e("TAG", "onComplete: userName==" + userName + "userId==" + finalUserId + "platform.getName()" + name);
            getNetSubmit(userName, finalUserId, userIcon, name);
        }

    }

    //第三方登录完后 提交用户的信息
    private void getNetSubmit(final String userName, final String userId, final String userIcon, String Name) {
        // WeChat is sent to the server as "WEIXIN", while other platforms send their ShareSDK name
        // unchanged as profileType.
        String profileType;
        if (TextUtils.equals(Name, Wechat.NAME)) {
            profileType = "WEIXIN";
        } else {
            profileType = Name;
        }
        // A final copy is needed so the anonymous callback can pass the profile type on to the
        // binding screen as "name".
        final String finalName = profileType;
        OkHttpUtils
                .post()
                .url("https://www.school.example/webapp/thirdLogin/return?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("loginValue", userId)
                .addParams("profileType", profileType)
                .addParams("avator", userIcon)
                .addParams("name", userName)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "提交第三方登录信息联网错误=" + e);
                        // A network error only closes the progress dialog, leaving the user on
                        // this screen.
                        Utils.exitProgressDialog(progressDialog);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "王小明最丑，最烦人===" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            boolean success = object.getBoolean("success");
                            String message = object.getString("message");
                            if (success) {
                                LoginEntity loginEntity = new Gson().fromJson(response, LoginEntity.class);
                                // isBinding is compared as the string "false". Such an account is
                                // not yet linked, so its server profile id (as a string), the
                                // profile type, the server-side avatar and the platform user name
                                // go to BundingLoginActivity, and this screen closes.
                                if (loginEntity.getEntity().getIsBinding().equals("false")) {
                                    int userProfileId = loginEntity.getEntity().getUserProfileId();
                                    intent.setClass(LoginPageActivity.this, BundingLoginActivity.class);
                                    intent.putExtra("userProfileId", String.valueOf(userProfileId));
                                    intent.putExtra("name", finalName);
                                    intent.putExtra("userIcon", loginEntity.getEntity().getUserProfileAvatar());
                                    intent.putExtra("userName", userName);
                                    startActivity(intent);
                                    // The dialog is dismissed through runOnUiThread so that it is
                                    // closed on the UI thread.
                                    LoginPageActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.exitProgressDialog(progressDialog);
                                        }
                                    });
                                    finish();
                                } else {
                                    // A bound account's data sits under entity.user rather than
                                    // directly on entity as in parseData. The same cache keys are
                                    // written except LASTSYSTEMTIME, and no LoginSocket is
                                    // started.
                                    LoginEntity.EntityBean.UserBean user = loginEntity.getEntity().getUser();
                                    Constants.ID = user.getUserId();
                                    Constants.NAME = user.getDisplayName();
                                    Constants.LONGIN_BOOLEAN = true;
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAME", String.valueOf(user.getDisplayName()));
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG", String.valueOf(user.getPicImg()));
                                    SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=ZH", LoginPageActivity.this.user);
                                    // Subscribers to this "Login" MessageEvent learn that a
                                    // session now exists.
                                    EventBus.getDefault().post(new MessageEvent("http://www.taldevex.com/webapp/login?", "Login"));
                                    LoginPageActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Utils.exitProgressDialog(progressDialog);
                                        }
                                    });
                                    // RESULT_OK lets the screen that started this one know the
                                    // login succeeded.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            } else {
                                // A rejected submission shows the server message and closes the
                                // dialog, so the user can try again.
                                Utils.setToast(LoginPageActivity.this, message);
                                Utils.exitProgressDialog(progressDialog);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed body still closes the dialog, so the spinner is not left
                            // up.
                            Utils.exitProgressDialog(progressDialog);
                        }
                    }
                });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // On failure the dialog is closed, and a platform named "Wechat" gets a hint to install
        // the client, while any other platform gets a generic failure toast.
        Log.e("TAG", "第三方登录失败===：：：：：：" + throwable.getMessage());
        LoginPageActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
            }
        });
        if (platform.getName().equals("Wechat")) {
            Utils.setToast(LoginPageActivity.this, "亲，请安装微信客户端");
        } else {
            Utils.setToast(LoginPageActivity.this, "登录失败");
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancelling the authorization closes the dialog and shows a cancel toast.
        Log.e("TAG", "第三方登录取消===：：：：：：");
        LoginPageActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Utils.exitProgressDialog(progressDialog);
            }
        });
        Utils.setToast(LoginPageActivity.this, "取消登录");
    }

    //登录功能
    private void login() {
        // Both fields are trimmed before the checks, which run in order: empty account, empty
        // password, then a password shorter than six characters; for example "12345" is rejected
        // and "123456" passes.
        user = etUser.getText().toString().trim();
        pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(user)) {
            Utils.setToast(this, "用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Utils.setToast(this, "密码不能为空");
            return;
        }
        if (pwd.length() < 6) {
            Utils.setToast(this, "密码不能少于六位");
            return;
        }
        // Credentials are posted along with the token pair. This path shows no progress dialog,
        // and a network error is only logged.
        OkHttpUtils
                .post()
                .url("https://www.school.example/webapp/login?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", user)
                .addParams("password", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "登录页面有错误==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        parseData(response);
                    }
                });
    }

    //解析登录数据
    private void parseData(String response) {
        // If "message" or "success" is missing, a JSONException is thrown and only its stack trace
        // is printed, so the screen stays open.
        try {
            JSONObject object = new JSONObject(response);
            String message = object.getString("message");
            boolean success = object.getBoolean("success");
            if (success) {
                Gson gson = new Gson();
                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                // The entity is kept in a field, and its id and name become the global session
                // values in Constants.
                entity = loginEntity.getEntity();
                Constants.ID = entity.getUserId();
                Constants.NAME = entity.getDisplayName();
                Constants.LONGIN_BOOLEAN = true;
                SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=ID", String.valueOf(entity.getUserId()));
                SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAME", String.valueOf(entity.getDisplayName()));
                SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG", String.valueOf(entity.getPicImg()));
                // LASTSYSTEMTIME is cached only by the password path, and the same value is passed
                // to LoginSocket below.
                SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=LASTSYSTEMTIME", entity.getLastSystemTime());
                SPCacheUtils.putString(LoginPageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=ZH", user);
                EventBus.getDefault().post(new MessageEvent("http://www.taldevex.com/webapp/login?", "Login"));
                // Build.SERIAL serves as the device identifier for LoginSocket, which is started
                // only when a positive user id came back.
                String SerialID = Build.SERIAL;
                if (Constants.ID > 0){
                    new LoginSocket().main(SerialID,"login",entity.getLastSystemTime());
                }
                // RESULT_OK is set before finish() so that the caller receives it.
                setResult(RESULT_OK);
                finish();
            } else {
                Utils.setToast(LoginPageActivity.this, message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
