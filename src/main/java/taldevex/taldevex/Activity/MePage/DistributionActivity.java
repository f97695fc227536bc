/*
 * Shows the distribution (分销) share screen. On creation it posts a request for the user's invite
 * data, and a successful response is parsed into a DistributionEntity while RECORD is set to
 * "true". Each of the four share buttons forwards that entity to
 * ExtractCourseDetails.DistributionSDK with its own channel code. They do so only once RECORD is
 * "true", so taps before the response arrives, or after a failed one, do nothing. The back arrow
 * closes the screen.
 */
package taldevex.taldevex.Activity.MePage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.Extract.ExtractCourseInterface;
import taldevex.taldevex.Entity.DistributionEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributionActivity extends AppCompatActivity implements ExtractCourseInterface {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    /**
     * Stays null until onResponse parses a successful reply, which is why every share click checks
     * RECORD first.
     */
    private DistributionEntity distributionEntity;
    private String SETSHARE = "fase";
    /**
     * Gate for the share buttons; it becomes "true" only after a successful response that carries
     * an entity object.
     */
    private String RECORD = "fase";
    private ExtractCourseDetails extractCourseDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution);
        ButterKnife.bind(this);
        // The helper is created and given this activity, as its ExtractCourseInterface, before the
        // request starts, so it exists by the time any share button can be tapped.
        extractCourseDetails = new ExtractCourseDetails();
        extractCourseDetails.SetShardSdk(this);
        // The request is asynchronous, so the header views below are set before any data arrives.
        getDistributionData();
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("分销");
    }

    //获取分销数据
    private void getDistributionData() {
        // Sends the token pair and Constants.ID as userId, with page 1 and size 10 fixed, so only
        // the first page is ever requested.
        OkHttpUtils
                .post()
                .url("https://www.school.example/webapp/uc/myInvite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("currentPage", String.valueOf(1))
                .addParams("pageSize", String.valueOf(10))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is only logged; RECORD keeps its initial value, so the
                        // share buttons stay inert.
                        Log.e("TAG", "获取分销链接失败" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("entity");
                                // With org.json, a missing "entity" makes getJSONObject throw and
                                // lands in the catch, so RECORD is set only when the entity object
                                // is present.
                                if (jsonObject1 != null) {
                                    // Gson maps the whole response body rather than just the
                                    // entity object.
                                    distributionEntity = new Gson().fromJson(response, DistributionEntity.class);
                                    RECORD = "true";
                                }
                            } else {
                                // When the server reports failure, its message is shown as a
                                // toast.
                                Utils.setToast(DistributionActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.ll_wb_distribution, R.id.ll_friend_distribution, R.id.ll_wx_distribution, R.id.ll_qq_distribution, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wb_distribution:
                // Channel codes "WB", "PYQ", "WX" and "QQ" are passed as they stand, together with
                // the tag "Distribution".
                if ("true".equals(RECORD)) {
                    extractCourseDetails.DistributionSDK(distributionEntity, this, "WB", "Distribution");
                }
                break;
            case R.id.ll_friend_distribution:
                if ("true".equals(RECORD)) {
                    extractCourseDetails.DistributionSDK(distributionEntity, this, "PYQ", "Distribution");
                }
                break;
            case R.id.ll_wx_distribution:
                if ("true".equals(RECORD)) {
                    extractCourseDetails.DistributionSDK(distributionEntity, this, "WX", "Distribution");
                }
                break;
            case R.id.ll_qq_distribution:
                if ("true".equals(RECORD)) {
                    extractCourseDetails.DistributionSDK(distributionEntity, this, "QQ", "Distribution");
                } else {
                    // Only the QQ button logs when the data is not ready yet.
                    Log.e("TAG", "没进去啊。。。");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void SharkNotice(String share) {
        SETSHARE = share;
    }
}
