/*
 * Shows a pager of guide images whose paths come from a POST to the site's websiteImages endpoint,
 * then leads into MainActivity. getNetImage fills entity in its callback, and MyPagerAdapter and
 * MyOnPageChangeListener both read that shared list; the pager gets its adapter only once a
 * successful reply arrives, and a null list skips straight to MainActivity. The first time the
 * adapter builds a page on API 23 or later, a permission dialog appears; cancelling stores flags
 * and ends the process, and confirming hands off to ExtractCourseDetails.verifyStoragePermissions.
 * The start button persists START_MAIN as true before opening MainActivity, and the back key is
 * swallowed throughout.
 */
package taldevex.taldevex.Activity.LoginAdvertising;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.Entity.ComprehensiveEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.GlideImageLoader;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 引导页
 */
public class GuideActivity extends Activity {

    /**
     * SPCacheUtils key: the start button writes true and cancelling the permission dialog writes
     * false.
     */
    public static final String START_MAIN = "start_main";
    /**
     * Static, so it holds the bitmap last decoded by getBitmapForImgResourse across all instances,
     * not per activity.
     */
    public static Bitmap btp;
    private ViewPager viewPager;
    private ImageButton imageButton;
    private ArrayList<ImageView> imageViews;
    /**
     * Guards the permission dialog so it opens at most once per activity instance, even though
     * instantiateItem runs for several pages.
     */
    private boolean permissionboolean = false;
    /**
     * Null until a successful reply is parsed; getCount, instantiateItem and onPageSelected all
     * read it.
     */
    private List<ComprehensiveEntity.EntityBean> entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
  /*广告页字段*/
        getNetImage();
        // getNetImage already ran above, but the lookups here still come first in effect, because
        // the request is asynchronous and its callback is delivered only after onCreate has
        // returned.
        imageButton = (ImageButton) findViewById(R.id.btn_start_main);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == imageButton) {
                    // The flag is persisted before MainActivity starts, and finish() drops the
                    // guide so back cannot return to it.
                    SPCacheUtils.putBoolean(GuideActivity.this, START_MAIN, true);
                    Log.e("TAG", "SPCacheUtils.getBoolean(SplashActivity.this, START_MAIN);=" + SPCacheUtils.getBoolean(GuideActivity.this, START_MAIN));
                    Intent i = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    /*获取广告页的接口*/
    private void getNetImage() {
        // POST with token and tokenTime from Constants; typeId is fixed in the query string.
        OkHttpUtils.post()
                .url("https://www.coursesite.example/webapp/websiteImages?typeId=28")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // A network failure is only logged; the pager keeps no
                                        // adapter and shows no pages.
                                        Log.e("TAG", "获取浏览图联网失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        try {
                                            // The reply must carry a boolean success and a string
                                            // message, even on success; if either is missing, a
                                            // JSONException goes to the catch below and nothing
                                            // else happens.
                                            JSONObject jsonObject = new JSONObject(response);
                                            boolean success = jsonObject.getBoolean("success");
                                            String message = jsonObject.getString("message");
                                            if (success) {
                                                Gson gson = new Gson();
                                                // The same reply text is parsed a second time, by
                                                // Gson, into the entity list.
                                                ComprehensiveEntity comprehensiveEntity = gson.fromJson(response, ComprehensiveEntity.class);
                                                entity = comprehensiveEntity.getEntity();
                                                // Only null goes to MainActivity; an empty list
                                                // still gets an adapter, with zero pages.
                                                if (entity != null) {
                                                    viewPager.setAdapter(new MyPagerAdapter());
                                                } else {
                                                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                                viewPager.addOnPageChangeListener(new MyOnPageChangeListener());

                                            } else {
                                                // With success false the server's message is shown
                                                // as a toast and the guide stays open.
                                                Utils.setToast(GuideActivity.this, message);
                                            }
                                        } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
            
        }
        
        @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Returning true consumes back, so the only way forward is the start button or the
                // permission dialog.
                return true;
            }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Decodes a raw resource into the static btp and puts it on img with its aspect ratio kept;
     * the stream is closed only after a successful decode.
     */
    public static void getBitmapForImgResourse(Context mContext, int mRecourseId, ImageView img) throws IOException {
        // 开启流
        InputStream is = mContext.getResources().openRawResource(mRecourseId);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // false means the full pixel data is decoded, not just the bounds.
        opt.inJustDecodeBounds = false;
        // 设置可以显示的色彩量
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        btp = BitmapFactory.decodeStream(is, null, opt);
        img.setAdjustViewBounds(true);
        img.setImageBitmap(btp);
        is.close();
    }

    /**
     * Decodes the three bundled welcome drawables into imageViews, then sets a fresh adapter; if
     * one decode throws, the error is printed and its ImageView is still added, empty.
     */
    private void initData() {

        int[] resId = new int[]{R.drawable.welcome1, R.drawable.welcome2, R.drawable.welcome3};

        imageViews = new ArrayList<ImageView>();

        for (int i = 0; i < resId.length; i++) {
            ImageView imageView = new ImageView(this);

            //加载图片
            try {
                getBitmapForImgResourse(GuideActivity.this, resId[i], imageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageViews.add(imageView);
        }

        viewPager.setAdapter(new MyPagerAdapter());

    }

    // 适配器
    class MyPagerAdapter extends PagerAdapter {

        /**
         * Reassigned every time PermissionDialog runs.
         */
        private Button btLoginDetermine;
        private Button btLoginCancel;

        @Override
        //有多少个View联网请求
        public int getCount() {
            // Zero while entity is null, so the pager stays empty until the reply arrives.
            return entity == null ? 0 : entity.size();
        }

        //View是否由instantiateItem返回的key由回来的。
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the key, so identity is the match.
            return view == object;
        }

        //设置view显示,这个方法其实就是把View添加到container里面去
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView for every page; nothing is recycled, and destroyItem removes it
            // again.
            ImageView imageView = new ImageView(GuideActivity.this);
            String url = "https://www.coursesite.example" + entity.get(position).getImagesUrl();
            GlideImageLoader.loadRoundImg(GuideActivity.this, imageView, 0, url);
            container.addView(imageView);
            // API 23 is the first level with runtime permissions; setting the flag before the
            // dialog opens means later pages built by the adapter skip it.
            if (Build.VERSION.SDK_INT >= 23 && !permissionboolean) {
                permissionboolean = true;
                Log.e("TAG", "最开始的权限申请，，，one");
                PermissionDialog();
            }
            return imageView;

        }

        /**
         * Builds a centred, full-width dialog from permission_dialog whose height is the layout's
         * natural height; it cannot be dismissed by touching outside it.
         */
        private void PermissionDialog() {
            final Dialog dialog = new Dialog(GuideActivity.this, R.style.my_dialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(GuideActivity.this).inflate(
                    R.layout.permission_dialog, null);
            //初始化视图
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(false);
            btLoginDetermine = (Button) dialog.findViewById(R.id.bt_login_determine);
            btLoginCancel = (Button) dialog.findViewById(R.id.bt_login_cancel);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.select_anim); // 添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // Multiplying by 1 leaves the full screen width in pixels.
            lp.width = getResources().getDisplayMetrics().widthPixels * 1; // 宽度
            // measure(0, 0) passes UNSPECIFIED for both sides, so getMeasuredHeight returns the
            // content's natural height.
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight();
            lp.alpha = 9f; // 透明度
            dialogWindow.setAttributes(lp);
            dialog.show();
            //默认取消按钮
            btLoginCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Before exiting, START_MAIN is stored as false and showWelcome as "-0";
                    // System.exit then ends the whole process.
                    SPCacheUtils.putBoolean(GuideActivity.this, START_MAIN, false);
                    SPCacheUtils.putString(GuideActivity.this, "showWelcome", "-0");
                    System.exit(0);
                }
            });

            btLoginDetermine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // The guide stays open after this;
                    // ExtractCourseDetails.verifyStoragePermissions handles the request.
                    ExtractCourseDetails.verifyStoragePermissions(GuideActivity.this);
                }
            });
        }

        @Override
        //删除页卡,这个方法就是从container中删除View
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //页面切换监听器
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //最后一页时显示按钮,否则隐藏
            //getCount得到的值会比数组下标大1
            if (position == entity.size() - 1) {
                imageButton.setVisibility(View.VISIBLE);

            } else {
                imageButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
