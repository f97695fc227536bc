/*
 * Shows the launch screen and decides which screen opens next. onCreate first drops a duplicate
 * launcher start. It then fires three independent asynchronous requests: one loads a welcome image
 * and reveals a skip button, one reads the app configuration, and one stores the registration
 * switch in Constants. The configuration request either opens GuideActivity when the server's
 * showWelcome value differs from the cached one, or schedules MainActivity three seconds later.
 * The callbacks share mHandler and the aBoolean flag, and onDestroy clears the handler so a
 * pending timed jump cannot fire once the screen is gone.
 */
package taldevex.taldevex.Activity.LoginAdvertising;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Entity.ComprehensiveEntity;
import taldevex.taldevex.MyAppliction;
import taldevex.taldevex.R;
import taldevex.taldevex.Server.UpdateAPK;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Carries every three-second delayed jump to MainActivity. All of them are removed in
     * onDestroy, so any new timed navigation should go through this same handler.
     */
    private Handler mHandler = new Handler();
    /**
     * Set to true only by the skip button. Each delayed runnable checks it, so a user who already
     * skipped does not get MainActivity started a second time. The runnables themselves never set
     * it.
     */
    private boolean aBoolean = false;
    @BindView(R.id.bt_jump)
    TextView btJump;
    private boolean isaBoolean;
    /**
     * Written by the configuration callback with the server's success flag. imgOkhttp and
     * getServiceSwitch use their own local variables of the same name instead.
     */
    private boolean success;
    /**
     * Created in onCreate with this activity and 0. Only its judgeUpgrade is called here, on a
     * token error from the configuration request.
     */
    private UpdateAPK updateAPK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果当前activity不是task根(如果当前的activity是从launcher开启的activity不是一个task根，那么说明开启了其他的activity)
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // A launcher tap (MAIN action plus LAUNCHER category) on a task that already has
            // activities below this one just finishes, so the existing task comes back instead of
            // the splash flow restarting. Any other intent proceeds normally.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                // Returning here matters: the rest of onCreate would otherwise bind views and
                // start network requests for an activity that is already finishing.
                return;
            }
        }

        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        ImageView view = findViewById(R.id.iv_welcome);
        updateAPK = new UpdateAPK(this, 0);
        // Read and logged only; nothing below depends on it.
        boolean isStartMain = SPCacheUtils.getBoolean(this, GuideActivity.START_MAIN);
        Log.e("TAG", "isStartMain==" + isStartMain);

        // The three requests below run concurrently and their callbacks may arrive in any order.
        // Only NetOkhttp decides navigation; the image request only adds the picture and the skip
        // button.
        imgOkhttp(view);

        NetOkhttp();

        getServiceSwitch();
    }

    private void imgOkhttp(final ImageView iv_welcome) {
        OkHttpUtils.post()
                //获取欢迎页图片
                .url("https://www.campus-app.example/webapp/websiteImages?typeId=30")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "欢迎页=获取图片联网失败=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Gson mGson = new Gson();
                                ComprehensiveEntity comprehensiveEntity = mGson.fromJson(response, ComprehensiveEntity.class);
                                List<ComprehensiveEntity.EntityBean> entity = comprehensiveEntity.getEntity();
                                // An empty or missing list, or a callback off the main thread,
                                // skips the image but still shows the skip button below. Only the
                                // first entry's relative path is used, prefixed with the host.
                                if (entity != null && !entity.isEmpty() && Util.isOnMainThread()) {
                                    String imagesUrl = entity.get(0).getImagesUrl();
                                    Log.i("TAG", "加载首页图片。。。。。。。。。。。。。。。。。");
                                    // Glide is given the application context rather than the
                                    // activity, so this load is not tied to the activity's
                                    // lifecycle.
                                    Glide.with(MyAppliction.getApplication()).load("https://www.campus-app.example" + imagesUrl).into(iv_welcome);
                                }
                                // The skip button appears only after a successful image response.
                                // If this request fails, the user waits for the timed jump.
                                btJump.setVisibility(View.VISIBLE);
                                btJump.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The flag absorbs repeated taps and makes any later
                                        // delayed runnable do nothing.
                                        if (!aBoolean) {
                                            aBoolean = true;
                                            startMainActivity();
                                        }
                                    }
                                });

                            } else {
                                Utils.setToast(SplashActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void NetOkhttp() {
        OkHttpUtils
                .post()
                //是否显示欢迎页
                .url("https://www.campus-app.example/webapp/websiteProfile/info?type=appConfig")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "是否显示欢迎页连接失败=" + e);
                        // A network failure still reaches MainActivity after three seconds, unless
                        // the user skipped first.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                if (!aBoolean) {
                                    startMainActivity();
                                }
                            }
                        }, 3000);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Log.e("TAG", "response==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String showWelcome = entity.getString("showWelcome");
                                Log.e("TAG", "success=" + showWelcome);
                                String cachedShowWelcome = SPCacheUtils.getString(SplashActivity.this, "showWelcome");
                                // 不相等，显示欢迎页
                                //并且将显示的信息，存起来
                                if (!TextUtils.equals(cachedShowWelcome, showWelcome)) {
                                    SPCacheUtils.putString(SplashActivity.this, "showWelcome", showWelcome);
                                    Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                                    startActivity(intent);
                                    // No delayed jump is posted on this path, so MainActivity is
                                    // not started from the splash.
                                    finish();
                                } else {
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (!aBoolean) {
                                                //跳转到主页面
                                                startMainActivity();
                                            }

                                        }

                                    }, 3000);
                                }
                            } else {
                                // Unlike the other outcomes, this branch posts no timed jump to
                                // MainActivity.
                                Utils.setToast(SplashActivity.this, message);
                                // A response without tokenValidateInfo throws here, which lands in
                                // the catch below and so does post the timed jump.
                                String tokenValidateInfo = jsonObject.getString("tokenValidateInfo");
                                if ("tokenError".equals(tokenValidateInfo)) {
                                    updateAPK.judgeUpgrade();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Malformed JSON or a missing key falls back to the same three-second
                            // jump as a network failure.
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    if (!aBoolean) {
                                        startMainActivity();
                                    }
                                }
                            }, 3000);
                        }
                    }
                });
    }

    private void getServiceSwitch() {
        OkHttpUtils
                .post()
                //获取注册功能开关
                .url("https://www.campus-app.example/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "serviceSwitch")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "onError: 获取功能开关");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG", "onResponse: 获取功能开关" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String registerSwitch = entity.getString("registerSwitch");
                                // Stored in a shared static field for other screens to read. If
                                // the request fails or success is false, the previous value of
                                // REGISTER_SWITCH is left as it was.
                                Constants.REGISTER_SWITCH = registerSwitch;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * Always finishes the splash, so backing out of MainActivity does not return here.
     */
    private void startMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        // Removes every pending delayed jump; without this a runnable could start MainActivity
        // after the user has already left the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Holds the last bitmap decoded by getBitmapForImgResourse. Being static, it is shared by all
     * callers and replaced on each call.
     */
    public static Bitmap btp;
    /**
     * 将一张本地图片资源读入Bitmap, 并设置调整大小
     */
    public static void getBitmapForImgResourse(Context context, int imgResourseId, ImageView img) throws IOException {
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(imgResourseId);
        // Decodes the raw resource in full (inJustDecodeBounds is false) and shows it with view
        // bounds adjusted to the bitmap's aspect ratio. The caller must handle IOException.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // RGB_565 uses two bytes per pixel instead of four and drops the alpha channel. For
        // example, a 1080 by 1920 image takes 1080 × 1920 × 2 = 4,147,200 bytes rather than about
        // 8.3 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // 解码图片
        btp = BitmapFactory.decodeStream(is, null, options);
        // 设置图片
        img.setAdjustViewBounds(true);
        img.setImageBitmap(btp);
        // The stream is closed only after the view has the bitmap, so an exception earlier in the
        // method skips this close.
        is.close();
    }
}
