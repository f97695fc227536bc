/*
 * Shows the user's avatar and display name, and lets the user replace the avatar from the gallery.
 * A tap on rl_hide_image opens an ACTION_PICK for images. onActivityResult copies the chosen
 * content into a cache file, and uploadImage posts that file to Constants.UPLOADING. On success,
 * updateImg posts the returned path to Constants.UPLOADINGHIDE. Only after that second call
 * succeeds is the new image shown, stored with SPCacheUtils and announced over EventBus.
 */
package taldevex.taldevex.Activity.MePage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import taldevex.taldevex.Entity.LoginPageEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//修改头像
public class HideImageActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;
    @BindView(R.id.tv_hide_name)
    TextView tvHideName;
    Unbinder unbinder;
    /**
     * Request code that matches the picker's result in onActivityResult.
     */
    private final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_image);
        unbinder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人资料");
        // The caller passes the user as a Serializable extra under hideImage. When that extra is
        // missing, the views keep their layout defaults.
        LoginPageEntity.EntityBean.UserBean user = (LoginPageEntity.EntityBean.UserBean) getIntent().getSerializableExtra("hideImage");
        if (user != null) {
            // getPicImg is appended to Constants.MAIN_URL to form the image address, and head_img
            // is passed as the placeholder drawable.
            GlideImageLoader.loadRoundImg(this, ivHideImage, R.drawable.head_img, Constants.MAIN_URL + user.getPicImg());
            tvHideName.setText(user.getDisplayName());
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_hide_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_hide_image:
                //从相册选择图片
                Intent intent = new Intent(Intent.ACTION_PICK);
                // Restricts the picker to images in external media storage. The result arrives in
                // onActivityResult tagged with PICK_IMAGE.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or an intent without a URI is ignored silently.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The same cache file name is reused every time, so each pick overwrites the previous
            // copy.
            File file = new File(getCacheDir(), "hide_image.jpg");
            try {
                copyImage(data.getData(), file);
            } catch (IOException e) {
                Log.e("TAG", "读取图片失败==" + e);
                Utils.setToast(this, "读取图片失败");
                return;
            }
            // The upload starts only after the copy completes. A read failure returns early after
            // the toast.
            uploadImage(file);
        }
    }

    /**
     * Copies the content URI's bytes into file through the ContentResolver, replacing whatever the
     * file held before.
     */
    private void copyImage(Uri uri, File file) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        // openInputStream can return null, and that case is turned into an IOException so the
        // caller's single catch handles it.
        if (in == null) {
            throw new IOException("no image at " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            // Each pass reads up to 8192 bytes and writes exactly len of them, since the last read
            // is usually shorter.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    //上传图片
    private void uploadImage(File file) {
        // Sends the file as a multipart part named uploadfile together with the token pair. The
        // reply's entity string is the path later passed to updateImg.
        OkHttpUtils.post()
                .url(Constants.UPLOADING)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addFile("uploadfile", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "上传头像联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // The upload alone does not change the avatar. entity is forwarded
                                // to a second request that assigns it to the user.
                                updateImg(jsonObject.getString("entity"));
                            } else {
                                Utils.setToast(HideImageActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //修改用户头像
    private void updateImg(final String picImg) {
        // Posts the uploaded path with Constants.ID as userId. picImg is final so the callback can
        // reuse it.
        OkHttpUtils.post()
                .url(Constants.UPLOADINGHIDE)
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("picImg", picImg)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "修改头像联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                // On success the new image is loaded from the same base URL used
                                // in onCreate.
                                GlideImageLoader.loadRoundImg(HideImageActivity.this, ivHideImage, R.drawable.head_img, Constants.MAIN_URL + picImg);
                                // The path is also stored through SPCacheUtils under a fixed key,
                                // so it outlives this activity.
                                SPCacheUtils.putString(HideImageActivity.this, "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG", picImg);
                                // EventBus subscribers receive a MessageEvent carrying these two
                                // strings.
                                EventBus.getDefault().post(new MessageEvent("修改头像", "Hide"));
                            }
                            Utils.setToast(HideImageActivity.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
