/*
 * Builds the registration screen from switches the server sends, sends a phone verification code
 * on request, and submits the new account. A successful sign-up is then treated as a login.
 * onCreate fetches the switches, and judge shows or hides the account, phone, verification and
 * email rows from them. The two buttons route through onViewClicked to sendValidation or
 * Registered; Registered's reply fills Constants, caches the user via SPCacheUtils, posts a login
 * event on EventBus and closes the screen.
 */
package taldevex.taldevex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//注册
public class RegisteredActivity extends AppCompatActivity {

    @BindView(R.id.et_user_zh)
    EditText etUserZh;
    @BindView(R.id.et_user_sj)
    EditText etUserSj;
    @BindView(R.id.et_user_yx)
    EditText etUserYx;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_validation)
    EditText etValidation;
    @BindView(R.id.bt_validation)
    Button btValidation;
    @BindView(R.id.bt_registered)
    Button btRegistered;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.ll_number)
    LinearLayout ll_number;
    @BindView(R.id.ll_validation)
    LinearLayout ll_validation;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    private String userString; //用户名
    private String pwdString;  //密码
    /**
     * Switch values arrive as strings from the server; judge compares them with "ON" and "OFF".
     */
    private String nameRegister;//是否允许 1
    private String emailRegister;//是否允许 2
    private String phoneRegister;//是否允许 3
    private String phoneProving;//是否验证 4
    private String mobileRecovery;
    private String emailRecovery;
    private String validation;
    private String againPwdSting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);
        // Binding comes before the request so judge can find the rows when the reply arrives.
        ButterKnife.bind(this);
        getNetInformation();

    }

    /**
     * Asks for the registerController settings; until this succeeds the rows keep their layout
     * defaults, and a network failure is only logged.
     */
    private void getNetInformation() {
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
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                //取出注册开关
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                nameRegister = entity.getString("nameRegister");
                                emailRegister = entity.getString("emailRegister");
                                phoneRegister = entity.getString("phoneRegister");
                                phoneProving = entity.getString("phoneProving");
                                mobileRecovery = entity.getString("mobileRecovery");
                                emailRecovery = entity.getString("emailRecovery");
                                //进行数据填充
                                judge();

                            } else {
                                Utils.setToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs only after all switches have been read, so none of the compared strings is null.
     */
    private void judge() {
        // The account row appears only for exactly "ON", while the phone and email rows appear for
        // anything but "OFF"; a value such as "YES" would hide the account row but show the phone
        // or email row.
        if (nameRegister.equals("ON")) {
            ll_account.setVisibility(View.VISIBLE);
        } else {
            ll_account.setVisibility(View.GONE);
        }
        if (phoneRegister.equals("OFF")) {
            ll_number.setVisibility(View.GONE);
        } else {
            ll_number.setVisibility(View.VISIBLE);
            // The verification row follows phoneProving only while phone sign-up is on; when
            // phoneRegister is "OFF" the row is left as it was.
            if (phoneProving.equals("ON")) {
                Log.e("TAG", "phoneProving=" + phoneProving);
                ll_validation.setVisibility(View.VISIBLE);
            } else {
                ll_validation.setVisibility(View.GONE);
            }
        }
        if (emailRegister.equals("OFF")) {
            ll_email.setVisibility(View.GONE);
        } else {
            ll_email.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.bt_validation, R.id.bt_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_validation:
                sendValidation();//验证
                break;
            case R.id.bt_registered:
                // Registration is gated by Utils.isFastClick, so a rapid repeat tap sends nothing;
                // the code button has no such gate here.
                if (Utils.isFastClick()) {
                    Registered();//注册
                }

                break;
        }
    }

    /**
     * Reads every field, trimmed, whether or not its row is visible, so hidden rows still send
     * whatever text they hold.
     */
    private void Registered() {
        String userSj = etUserSj.getText().toString().trim();
        String userYx = String.valueOf(etUserYx.getText()).trim();
        String vali = etValidation.getText().toString().trim();
        String username = etUserZh.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        //验证之后注册数据
        OkHttpUtils.post()
                .url("https://www.school.example/webapp/createuser?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userName", username)
                .addParams("email", userYx)
                .addParams("password", pwd)
                .addParams("mobile", userSj)
                .addParams("mobileCode", vali)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; the screen stays open with the entered
                        // data.
                        Log.e("TAG", "发送注册失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //注册成功，把数据保存本地，
                        Log.e("TAG", "没时间===" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // On success the reply must carry an entity with a user, which this
                            // code then treats as a completed login.
                            if (success) {
                                Gson gson = new Gson();
                                //解析
                                LoginEntity loginEntity = gson.fromJson(response, LoginEntity.class);
                                LoginEntity.EntityBean entity = loginEntity.getEntity();
                                LoginEntity.EntityBean.UserBean user = entity.getUser();
                                // Constants holds the session for the rest of the app; ID is the
                                // value RecordActivity later puts into its request URL.
                                Constants.ID = user.getUserId();
                                Constants.NAME = user.getDisplayName();
                                //登陆成功
                                Constants.LONGIN_BOOLEAN = true;
                                // The same values are cached with SPCacheUtils under fixed key
                                // strings; the id is stored as text.
                                SPCacheUtils.putString(RegisteredActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=ID", String.valueOf(user.getUserId()));
                                SPCacheUtils.putString(RegisteredActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAME", user.getDisplayName());
                                SPCacheUtils.putString(RegisteredActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG", user.getPicImg());
                                SPCacheUtils.putString(RegisteredActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=LASTSYSTEMTIME", user.getLastSystemTime());
                                // Subscribers learn of the login through this event; finish then
                                // closes the registration screen.
                                EventBus.getDefault().post(new MessageEvent("http://www.taldevex.com/webapp/login?", "Login"));
                                finish();
                            } else {
                                // A refusal shows the server's message and keeps the screen open
                                // for another try; JSON errors are only printed.
                                Utils.setToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the trimmed phone number as typed; no format check is made here, so an empty field
     * goes out as an empty string.
     */
    private void sendValidation() {
        Log.e("TAG", "手机号，==" + etUserSj.getText().toString().trim());
        //发送验证
        OkHttpUtils.post()
                .url("https://www.school.example/webapp/sendPhoneRegister?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("mobile", String.valueOf(etUserSj.getText().toString().trim()))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // The value is not used, but getString throws when entity is
                                // missing, which sends the reply to the catch block with no
                                // countdown and no toast.
                                jsonObject.getString("entity");
                                // TimeCountUtil is given the button, a 60000 ms span and a 1000 ms
                                // step, that is sixty one-second steps from this send.
                                TimeCountUtil timeCountUtil = new TimeCountUtil(RegisteredActivity.this, 60000L, 1000L, btValidation);
                                timeCountUtil.start();
                                Utils.setToast(RegisteredActivity.this, message);
                            } else {
                                // Both outcomes show the server's message; only success starts the
                                // timer.
                                Utils.setToast(RegisteredActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}
