/*
 * Runs the password recovery screen: the user enters an account, requests a verification code,
 * then submits the code with a new password typed twice. ButterKnife fills the view fields in
 * onCreate and routes three buttons to onViewClicked, which calls findPassCheck or changePwd. Each
 * of those sends a form POST through OkHttpUtils with the token pair from Constants and reads
 * success and message from the JSON reply. The unbinder returned by bind must be released in
 * onDestroy.
 */
package taldevex.taldevex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.TimeCountUtil;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//找回密码
public class ForgetPwdActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_forget_account)
    EditText etForgetAccount;
    @BindView(R.id.et_forget_code)
    EditText etForgetCode;
    @BindView(R.id.bt_forget_code)
    Button btForgetCode;
    @BindView(R.id.et_forget_pwd)
    EditText etForgetPwd;
    @BindView(R.id.et_forget_again_pwd)
    EditText etForgetAgainPwd;
    @BindView(R.id.bt_forget_submit)
    Button btForgetSubmit;
    /**
     * Set by ButterKnife.bind in onCreate and used only in onDestroy to clear the bound views.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("找回密码");
    }

    /**
     * One handler serves all three clickable ids, and the ids listed here must match the case
     * labels below. A click whose id has no case falls through the switch with no effect.
     */
    @OnClick({R.id.iv_back, R.id.bt_forget_code, R.id.bt_forget_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_forget_code:
                findPassCheck();//验证账号，发送验证码
                break;
            case R.id.bt_forget_submit:
                changePwd();//修改密码
                break;
        }
    }

    /**
     * Only the account is checked locally. Because of trim, an empty or whitespace-only entry
     * stops here and no request is sent.
     */
    private void findPassCheck() {
        String account = etForgetAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Utils.setToast(this, "账号不能为空");
            return;
        }
        OkHttpUtils.post()
                .url(Constants.SENDCHECK)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", account)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "找回密码发送验证码失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // TimeCountUtil receives btForgetCode with a 60000 ms span and a
                                // 1000 ms interval, i.e. sixty one-second ticks.
                                TimeCountUtil timeCountUtil = new TimeCountUtil(ForgetPwdActivity.this, 60000L, 1000L, btForgetCode);
                                timeCountUtil.start();
                            }
                            // The server message is shown whether or not the request succeeded.
                            Utils.setToast(ForgetPwdActivity.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure (account, code, password, length, then
     * match), so each tap shows at most one toast.
     */
    private void changePwd() {
        String account = etForgetAccount.getText().toString().trim();
        String code = etForgetCode.getText().toString().trim();
        String pwd = etForgetPwd.getText().toString().trim();
        String againPwd = etForgetAgainPwd.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Utils.setToast(this, "账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Utils.setToast(this, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Utils.setToast(this, "密码不能为空");
            return;
        }
        // Length is measured after trim, so "  12345 " counts as five characters and is refused.
        if (pwd.length() < 6) {
            Utils.setToast(this, "密码不能少于六位");
            return;
        }
        // Both strings come from getText().toString() and so are non-null; the comparison is a
        // plain content match.
        if (!TextUtils.equals(pwd, againPwd)) {
            Utils.setToast(this, "两次输入的密码不一致");
            return;
        }
        // The password sent is the trimmed value, so leading or trailing spaces typed by the user
        // are never part of it.
        OkHttpUtils.post()
                .url(Constants.SENDTOKEN)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("account", account)
                .addParams("code", code)
                .addParams("password", pwd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "修改密码联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            Utils.setToast(ForgetPwdActivity.this, message);
                            // The activity closes only on success. On failure the user stays on
                            // the screen with their input intact to retry.
                            if (success) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * unbind runs after super.onDestroy and throws if called twice, since the binding clears its
     * target.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
