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

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.about_name)
    TextView aboutName;
    @BindView(R.id.tv_about_content)
    TextView tvAboutContent;
    @BindView(R.id.tv_about_name)
    TextView tvAboutName;
    @BindView(R.id.tv_about_copyright)
    TextView tvAboutCopyright;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    /**
     * The string fields are written by the response callback and read right after, within the same
     * call.
     */
    private String logo;
    private String copyright;
    private String description;
    private String icpFiling;
    private String company;
    private String version;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ButterKnife.bind(this);

        ivBack.setVisibility(View.VISIBLE);

        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("关于我们");

        getNetData();
    }
    private void getNetData() {
        OkHttpUtils
                .post()
                //关于我们
                .url("https://www.campus-app.example/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "appAboutUs")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG","关于我们联网失败=="+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Skips all view and Glide work once finish has begun, since Glide rejects
                        // loads tied to an activity that is already destroyed.
                        if (isFinishing()) return;
                        Log.e("TAG","==respons===="+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");

                            if (success) {
                                // All five keys are read before any view is touched, so a single
                                // missing key throws to the catch and leaves every view unchanged
                                // rather than half filled. The key IcpFiling is matched exactly as
                                // written, capital letters included.
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                logo = entity.getString("logo");
                                copyright = entity.getString("copyright");
                                description = entity.getString("description");
                                icpFiling = entity.getString("IcpFiling");
                                company = entity.getString("company");

                                // logo holds a path relative to the server host, so it is appended
                                // to the host prefix.
                                Glide.with(AboutActivity.this).load("https://www.campus-app.example"+logo).into(ivAbout);
                                aboutName.setText(company);
                                // The leading spaces indent the first line of the description.
                                tvAboutContent.setText("   "+description);
                                tvAboutName.setText(copyright);
                                tvAboutCopyright.setText(icpFiling);
                                tvVersion.setText("v "+ Utils.getVersionName(AboutActivity.this));

                            } else {
                                Utils.setToast(AboutActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
