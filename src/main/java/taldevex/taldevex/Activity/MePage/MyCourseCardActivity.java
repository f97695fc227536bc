/*
 * Activates a course card. The user types a card number and the button posts it with the session
 * token and user id. The server's reply message is toasted, and the screen closes only when the
 * server reports success.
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

//课程卡激活
public class MyCourseCardActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_course_card)
    EditText etCourseCard;
    @BindView(R.id.bt_course_card)
    Button btCourseCard;
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course_card);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("课程卡");
    }

    /**
     * Both clickable views share this handler, and the switch on the view id picks the action.
     */
    @OnClick({R.id.iv_back, R.id.bt_course_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_course_card:
                activationCard();
                break;
        }
    }

    private void activationCard() {
        // Trimming first means input made only of spaces counts as empty: "  " becomes "", shows
        // the empty-number toast and sends no request.
        String cardCode = etCourseCard.getText().toString().trim();
        if (TextUtils.isEmpty(cardCode)) {
            Utils.setToast(this, "课程卡号不能为空");
            return;
        }
        OkHttpUtils.post()
                .url(Constants.COURSECARD)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("cardCode", cardCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged, which leaves the entered number in
                        // place for another try.
                        Log.e("TAG", "课程卡激活联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // The server's message is shown for both outcomes, before success
                            // decides whether to close.
                            Utils.setToast(MyCourseCardActivity.this, message);
                            if (success) {
                                // On failure the screen stays open so the number can be corrected.
                                finish();
                            }
                        } catch (JSONException e) {
                            // A reply without the success or message key ends up here and changes
                            // nothing on screen.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views once the activity is destroyed.
        unbinder.unbind();
    }
}
