/*
 * Feedback screen. On create it binds the layout views, shows the back button and sets the title.
 * A tap on the submit button sends the trimmed text to the server and closes the screen when the
 * server reports success, while the back button just finishes. View fields are filled by
 * ButterKnife.bind in onCreate and cleared by unbind in onDestroy, so they can be used only
 * between those two calls.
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
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

//意见反馈
public class OpinionActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_opinion)
    EditText etOpinion;
    @BindView(R.id.bt_opinion)
    Button btOpinion;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        // Must follow setContentView, because binding looks up views in the layout just set; the
        // returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("意见反馈");
    }

    /**
     * Both ids route here, and the switch picks the action by the clicked view's id; any other id
     * does nothing.
     */
    @OnClick({R.id.iv_back, R.id.bt_opinion})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_opinion:
                sendOpinion();
                break;
        }
    }

    private void sendOpinion() {
        // Trimming makes input of only spaces count as empty, so it is rejected below with a toast
        // and no network call is made.
        String content = etOpinion.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Utils.setToast(this, "反馈内容不能为空");
            return;
        }
        // Posts token, token time, user id and content as form parameters; the call is
        // asynchronous, so this method returns before any reply arrives.
        OkHttpUtils.post()
                .url(Constants.ADDQUESTERRORCHECK)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged: the user sees no message and the
                        // screen stays open, so the text can be sent again.
                        Log.e("TAG", "意见反馈联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Expects a JSON object with a boolean success and a string message. The
                        // message is shown either way, and only success closes the screen. A body
                        // that is not JSON or lacks either key throws JSONException, which is
                        // printed, and nothing is shown.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            Utils.setToast(OpinionActivity.this, message);
                            if (success) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate; a second call would throw.
        unbinder.unbind();
    }
}
