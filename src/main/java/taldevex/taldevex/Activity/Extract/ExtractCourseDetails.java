/*
 * Gives the course, knowledge-point and test detail screens one helper for their network calls and
 * their sharing and bargaining dialogs. Network calls go out as OkHttpUtils form posts for course
 * info, live-room links, favorites, share credentials and bargain records, and their results go
 * back to the calling activity. Sharing runs from an entry method that stores the entity fields,
 * through a bottom dialog whose buttons fill a Platform.ShareParams and give it to a ShareSDK
 * platform, and ends in PlatformActionListener callbacks that are passed through handler so toasts
 * and dialog closing run on its thread. Bargaining is a small state machine in buyBargainConfirm
 * that switches between two centered dialogs and calls back into whichever activity
 * bargainingDialog cast its context to. Fields written by an entry method are read later by click
 * handlers, so the entry method must run before its dialog's buttons are pressed.
 */
package taldevex.taldevex.Activity.Extract;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.livecore.context.LPConstants;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import taldevex.taldevex.Activity.CourseDetailsActivity;
import taldevex.taldevex.Activity.KpointDetailsActivity;
import taldevex.taldevex.Activity.LiveDetailsActivity;
import taldevex.taldevex.Entity.BargainingEntity;
import taldevex.taldevex.Entity.CoursePlayEntity;
import taldevex.taldevex.Entity.DistributionEntity;
import taldevex.taldevex.Entity.ShareEntity;
import taldevex.taldevex.R;
import taldevex.taldevex.Test.Activity.TestDetailsActivity;
import taldevex.taldevex.Test.Entity.TestDetailsEntity;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.EventBus.MessageEvent;
import taldevex.taldevex.Utils.MyOnTimeChangeListener;
import taldevex.taldevex.Utils.SPCacheUtils;
import taldevex.taldevex.Utils.Utils;
import taldevex.taldevex.View.BargainingCountDownView;
import taldevex.taldevex.View.HorizontalProgressBarWithNumber;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for the result of every share started here and for clicks on the buy, close, join and
 * continue buttons of the bargaining dialogs; each new share or bargaining call overwrites the
 * shared fields, so one instance follows one dialog flow at a time.
 */
public class ExtractCourseDetails implements PlatformActionListener, View.OnClickListener {
    /**
     * Filled from the live-link response's videotype and given to activity.liveUrl; stays "" until
     * a live link has been loaded.
     */
    private String videotype = "";
    private String Livetype;
    private String start = "null";
    /*分享接口*/
    private LinearLayout root;
    /**
     * Button rows of the share layout, looked up again inside root each time a share dialog is
     * built, so they always belong to the latest dialog.
     */
    private LinearLayout ll_wb_share;
    private LinearLayout ll_qq_share;
    private LinearLayout ll_wx_share;
    private LinearLayout ll_moments_share;
    private TextView tv_share_cancel;
    private LinearLayout ll_qq_kongjian;
    /**
     * Room id from the live-link response, used only when videotype is "inxedu_cloud" and passed
     * on to LiveDetailsActivity.
     */
    private String roomId;
    /**
     * Course being shared; set by popupWindow and by the course overload of BargainingShare, then
     * read by shareFunction for title, text and logo. It is never cleared, so it keeps the last
     * course this instance shared.
     */
    private CoursePlayEntity.EntityBean.CourseBean Course;
    private CoursePlayEntity.EntityBean entityBean;
    private String videoUrl;
    /**
     * Paper used for plain "Test" shares, set by TestpopupWindow; "TestBargain" shares read the
     * separate testEntity field instead.
     */
    private TestDetailsEntity.EntityBean.QueryPaperBean TestEntityBean;
    /**
     * Owning screen for typeClass "Course", set only by bargainingDialog and used for
     * cancelDialog, buyFunction and successBargaining calls.
     */
    private CourseDetailsActivity contextBargaining;
    private KpointDetailsActivity contextBargainingKpoint;
    /**
     * Id sent by the bargain requests: firstBargaining posts it as activityId, Bargaining posts it
     * as bargainPublishId, so the caller picks its meaning through bargainType.
     */
    private int id;
    /**
     * Set to "Course" only by popupWindow and never reset here; once set, every later share result
     * also resets ivShare's icon in handler.
     */
    private String CourseSt;
    /**
     * Bargain tag sent with the EventBus event on a completed share: "Bargain", "TestBargain" or
     * "". Distribution shares leave it untouched, so they carry whatever the previous share set.
     */
    private String stateBragain = "";
    private ImageView ivShare;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * instance must be created on a thread that has one, normally the UI thread; share callbacks
     * are passed through it so toasts and dialog closing run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Puts the share icon back to its idle image on any result, whether the share
            // completed, failed or was cancelled.
            if (TextUtils.equals(CourseSt, "Course")) {
                ivShare.setImageResource(R.drawable.sharing);
            }

            // Each code comes from the matching listener callback below; every case closes the
            // progressDialog that shareFunction opened and toasts on the context saved in
            // activity.
            switch (msg.what) {
                case sharkInterfrace.ONCOMPLETE:
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "分享成功");
                    break;
                case sharkInterfrace.ONERROR:
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "分享失败");
                    break;
                case sharkInterfrace.ONCANCEL:
                    Utils.exitProgressDialog(progressDialog);
                    Utils.setToast(activity, "取消分享");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Bottom share dialog; shareFunction dismisses it on every course or custom share, so such a
     * share needs a dialog built by popuWindowDialog first.
     */
    private Dialog dialog;
    /**
     * Built fresh for each share call so values from an earlier share never leak into the next.
     */
    private Platform.ShareParams sp;
    /**
     * Assigned by casting the activity passed to SetShardSdk, so that activity must implement
     * ExtractCourseInterface or the cast throws on the UI thread.
     */
    private ExtractCourseInterface extraInterface;
    /**
     * Context of the latest share, kept so handler can toast after the share returns.
     */
    private Context activity;
    /**
     * Request code passed with the storage permission request; the activity sees it again in its
     * permission result callback.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.SYSTEM_ALERT_WINDOW
    };
    private static String[] PERMISSIONS_WRITE_SETTINGS = {
            Manifest.permission.WRITE_SETTINGS
    };
    /**
     * Recreated for each share and closed by handler when the platform reports back.
     */
    private ProgressDialog progressDialog;

    /**
     * Message codes that carry the three listener results into handler.
     */
    private interface sharkInterfrace {
        int ONCOMPLETE = 1;
        int ONERROR = 2;
        int ONCANCEL = 3;
    }

    /**
     * Checks only the external-storage write permission, but when it is missing it asks for all
     * four permissions in PERMISSIONS_STORAGE in one dialog; any exception is printed and ignored,
     * so the caller gets no signal of failure.
     */
    public static void verifyStoragePermissions(Activity activity) {

        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /*SetShardSdk:设置分享sdk*/
    public void SetShardSdk(final Activity activity) {
        // Posts token, tokenTime and type "AndroidShareSDK" to the site profile endpoint. A failed
        // request is only logged; success false toasts the server message; a JSON error is
        // printed. Only a successful reply with a non-empty app key starts ShareSDK.
        OkHttpUtils
                .post()
                .url("https://www.coursehub.example/webapp/websiteProfile/info?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("type", "AndroidShareSDK")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "分享sdkppid获取=" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                final ShareEntity shareEntity = new Gson().fromJson(response, ShareEntity.class);
                                // When the app key is empty nothing further happens, so
                                // SharkNotice is never called and the caller is never told sharing
                                // is ready.
                                if (!TextUtils.isEmpty(shareEntity.getEntity().getAppKey())) {
                                    // Runs on the UI thread in a fixed order: initSDK first, then
                                    // the platform credentials from setShare, and the activity is
                                    // notified last, so it only enables sharing once every
                                    // platform is set up.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String appKey = shareEntity.getEntity().getAppKey();
                                            ShareSDK.initSDK(activity, appKey);
                                            extraInterface = ((ExtractCourseInterface) activity);
                                            setShare(shareEntity.getEntity());
                                            extraInterface.SharkNotice("true");
                                        }
                                    });
                                }
                            } else {
                                Utils.setToast(activity, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /*课程详情接口*/
    public void setCourseClass(final CourseDetailsActivity activity, final String courseId) {
        // Logs the request parameters apart from the token.
        Log.i("TAG", "https://www.coursehub.example/webapp/front/couinfo?" + "&tokenTime=" + Constants.getTime() + "&courseId=" + courseId + "&userId="+Constants.ID);
        // Posts the course id and user id and hands the raw response string, with the request id,
        // to activity.CourseCalss; parsing is left to the activity.
        OkHttpUtils
                .post()
                .url("https://www.coursehub.example/webapp/front/couinfo?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("courseId", courseId)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "介绍的Fragment联网失败==" + e);
                        // A failed request leaves the screen without data, so the toast asks the
                        // user to leave and come back.
                        Utils.setToast(activity, "网络连接不给力，请退出重新进入");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Drops the response if the screen is already closing, so a finished
                        // activity is never updated.
                        if (activity.isFinishing()) return;
                        activity.CourseCalss(response, id);
                    }
                });
    }
    /*直播课程的链接*/
    public void setLiveUrl(final Intent intent, final CourseDetailsActivity activity, String id, final String key) {
        // Posts the point id as kpointId. On success it stores videotype and type, reports both to
        // activity.liveUrl, and only for type "LIVE" opens a room chosen by videotype; other types
        // stop after the report. A failed request is only logged.
        OkHttpUtils
                .post()
                .url("https://www.coursehub.example/webapp/video/url?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("kpointId", id)
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "获取直播链接联网失败==" + e);
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        if (activity.isFinishing()) return;
                        Log.e("TAG", "获取直播链接联网成功response==" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                videotype = entity.getString("videotype");
                                Livetype = entity.getString("type");
                                activity.liveUrl(videotype, Livetype);
                                // Any type other than "LIVE" ends here, after liveUrl has already
                                // been called.
                                if (TextUtils.equals(Livetype, "LIVE")) {
                                    // "baijiayun" and "96koo" take the same path: student_code and
                                    // userName from the response go to LiveSDKWithUI.enterRoom as
                                    // a student, and room errors are only logged.
                                    if (TextUtils.equals(videotype, "baijiayun")) {

                                        String userName = entity.getString("userName");
                                        String student_code = entity.getString("student_code");

                                        // Reads a path cached under a fixed key and puts the site
                                        // base URL in front of it before passing it to enterRoom.
                                        String url = SPCacheUtils.getString(activity,
                                                "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG");
                                        LiveSDKWithUI.enterRoom(activity, student_code, userName, LPConstants.LPUserType.Student, "https://www.coursehub.example" + url, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                            @Override
                                            public void onError(String s) {
                                                Log.e("TAG", "直播错误回调==" + s);
                                            }

                                        });


                                    } else if (TextUtils.equals(videotype, "inxedu_cloud")) {

                                        // "inxedu_cloud" reuses the caller's intent: it retargets
                                        // it at LiveDetailsActivity and adds the caller's key with
                                        // the stream url, videotype and roomId before starting it.
                                        videoUrl = entity.getString("url");
                                        roomId = entity.getString("roomId");
                                        intent.setClass(activity, LiveDetailsActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("live", key);
                                        bundle.putString("videoUrl", videoUrl);
                                        bundle.putString("videotype", videotype);
                                        bundle.putString("roomId", roomId);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);

                                    } else if (TextUtils.equals(videotype, "96koo")) {
                                        String userName = entity.getString("userName");
                                        String student_code = entity.getString("student_code");

                                        String url = SPCacheUtils.getString(activity,
                                                "http://www.taldevex.com/webapp/login?&account=&password=NAMEIMG");
                                        LiveSDKWithUI.enterRoom(activity, student_code, userName, LPConstants.LPUserType.Student, "https://www.coursehub.example" + url, new LiveSDKWithUI.LiveSDKEnterRoomListener() {
                                            @Override
                                            public void onError(String s) {
                                                Log.e("TAG", "直播错误回调==" + s);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // When success is false the server message is toasted and no room
                                // is opened.
                                Utils.setToast(activity, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*设置分享*/
    public void setShare(ShareEntity.EntityBean shareEntity) {
        // Registers each platform's developer info with ShareSDK from the server reply: WeChat and
        // Moments share the WeChat app id and secret, QQ and QZone share the QQ app id and key,
        // Weibo uses its own key and secret. It must run after initSDK and before any getPlatform
        // share call.
        HashMap<String, Object> wechat = new HashMap<String, Object>();
        // Id and SortId give each platform its own entry and place in ShareSDK's list; the values
        // here are 4, 5, 7, 3 and 1.
        wechat.put("Id", "4");
        wechat.put("SortId", "4");
        wechat.put("AppKey", shareEntity.getWechatAppId());
        wechat.put("AppSecret", shareEntity.getWechatAppSecret());
        wechat.put("BypassApproval", "false");
        wechat.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechat);

        HashMap<String, Object> wechatMoments = new HashMap<String, Object>();
        wechatMoments.put("Id", "5");
        wechatMoments.put("SortId", "5");
        wechatMoments.put("AppKey", shareEntity.getWechatAppId());
        wechatMoments.put("AppSecret", shareEntity.getWechatAppSecret());
        wechatMoments.put("BypassApproval", "false");
        wechatMoments.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, wechatMoments);

        HashMap<String, Object> qq = new HashMap<String, Object>();
        qq.put("Id", "7");
        qq.put("SortId", "7");
        qq.put("AppId", shareEntity.getQQAppId());
        qq.put("AppKey", shareEntity.getQQAppKey());
        qq.put("ShareByAppClient", "true");
        qq.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QQ.NAME, qq);

        HashMap<String, Object> qzone = new HashMap<String, Object>();
        qzone.put("Id", "3");
        qzone.put("SortId", "3");
        qzone.put("AppId", shareEntity.getQQAppId());
        qzone.put("AppKey", shareEntity.getQQAppKey());
        qzone.put("ShareByAppClient", "true");
        qzone.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(QZone.NAME, qzone);

        HashMap<String, Object> sinaWeibo = new HashMap<String, Object>();
        sinaWeibo.put("Id", "1");
        sinaWeibo.put("SortId", "1");
        sinaWeibo.put("AppKey", shareEntity.getSinaWeiboAppKey());
        sinaWeibo.put("AppSecret", shareEntity.getSinaWeiboAppSecret());
        // Weibo also needs a redirect URL in its dev info; this one is the same for every app key
        // the server returns.
        sinaWeibo.put("RedirectUrl", "http://www.sharesdk.cn");
        sinaWeibo.put("ShareByAppClient", "true");
        sinaWeibo.put("Enable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, sinaWeibo);
    }

    /**
     * 授权。如果授权成功，则获取用户信息</br>
     * 如果用户点击了取消按钮，或者授权的时候发生异常，都将无法获取用户信息
     */
    private void authorize() {
        // 已有QQ授权信息时先删除
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Returns quietly when the QQ platform is not registered, for example before SetShardSdk
        // has finished.
        if (qq == null) {
            return;
        }
        // Removes any saved QQ authorization first so that showUser always starts a new
        // authorization.
        if (qq.isAuthValid()) {
            Log.i("sss", "已完成授权");
            qq.removeAccount(true);
        }

        // The listener only logs the outcome; on completion it logs the data exported from the
        // platform's local store.
        qq.setPlatformActionListener(new PlatformActionListener() {
            public void onError(Platform plat, int action, Throwable t) {
                Log.i("sss", t.toString());
            }

            public void onComplete(Platform plat, int action,
                                   HashMap<String, Object> res) {
                Log.i("sss", plat.getDb().exportData());
            }

            public void onCancel(Platform plat, int action) {
                Log.i("sss", "onCancel");
            }
        });

        // true不使用SSO授权，false使用SSO授权
        qq.SSOSetting(false);
        // 获取用户资料
        qq.showUser(null);
    }

    /*课程分享*/
    public void popupWindow(Activity activity, CoursePlayEntity.EntityBean entityBean, ImageView ivShare) {
        // Entry point for sharing a course: it stores the course, its parent entity (which
        // supplies the share URL) and the share icon, marks CourseSt, then opens the dialog as
        // "Course". A null entityBean throws here.
        Course = entityBean.getCourse();
        this.entityBean = entityBean;
        this.ivShare = ivShare;
        CourseSt = "Course";
        popuWindowDialog(activity, "Course");
    }

    /*砍价分享*/
    public void BargainingShare(Activity activity, BargainingEntity.EntityBean bargainShare, CoursePlayEntity.EntityBean.CourseBean Course) {
        // Course bargain share: stores the course and bargain record and opens the dialog as
        // "Bargain". ivShare is not updated, but the cancel button only touches it for "Course".
        this.Course = Course;
        this.bargainShare = bargainShare;
        popuWindowDialog(activity, "Bargain");
    }
    public void BargainingShare(Activity activity, BargainingEntity.EntityBean bargainShare, TestDetailsEntity.EntityBean.QueryPaperBean testEntity) {
        // Test bargain share: fills testEntity (not TestEntityBean) plus the bargain record, read
        // by the "TestBargain" branches of shareFunction.
        this.testEntity = testEntity;
        this.bargainShare = bargainShare;
        popuWindowDialog(activity, "TestBargain");
    }

    public void TestpopupWindow(Activity activity, TestDetailsEntity.EntityBean.QueryPaperBean TestEntityBean, ImageView ivShare) {
        // Plain test share; the "Test" branches take title, info and share URL from this paper.
        this.ivShare = ivShare;
        this.TestEntityBean = TestEntityBean;
        popuWindowDialog(activity, "Test");
    }

    /*Dialog弹出窗口*/
    private void popuWindowDialog(Activity activity, String ShareType) {
        // Each call builds a new dialog and a new root, so buttons from an earlier dialog are
        // never reused.
        dialog = new Dialog(activity, R.style.my_dialog);
        root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        dialog.setContentView(root);
        // Touching outside does not close it; only the cancel button or a platform button, which
        // calls dismiss in shareFunction, does.
        dialog.setCanceledOnTouchOutside(false);

        /*初始化控件*/
        popupInItView(activity, ivShare, ShareType);

        /*弹出的位置*/
        Window mWindow = dialog.getWindow();
        // Anchored to the bottom of the screen with the slide animation style used by every dialog
        // here.
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = 9f;
        //设置Window的宽高
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;                                   //宽度按屏幕大小
        // measure(0, 0) passes UNSPECIFIED specs, so the result is the layout's natural height;
        // 100 px are added on top and the width is set to the full screen width.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight() + 100;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Public variant for any content: title, text and paths relative to the site, which
     * shareFunction later prefixes with the site base URL; it wires the buttons through the
     * six-argument popupInItView.
     */
    public void popuWindowDialog(Activity activity, String title, String text, String urlPath, String logoPath) {
        dialog = new Dialog(activity, R.style.my_dialog);
        root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.share_view, null);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);

        /*初始化控件*/
        popupInItView(activity, title, text, urlPath, logoPath);

        /*弹出的位置*/
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        mWindow.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = 9f;
        //设置Window的宽高
        DisplayMetrics d = activity.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;                                   //宽度按屏幕大小
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight() + 100;
        mWindow.setAttributes(lp);
        dialog.show();
    }

    /*点击控件事件*/
    private void popupInItView(final Activity activity, final ImageView ivShare, final String ShareType) {
        // Wires each button to shareFunction with a platform code, Kpoint "Course" and the entry's
        // ShareType. By the branches of shareFunction: QQ is QQ, KJ is QZone, WB is Sina Weibo,
        // PYQ is WeChat Moments and WX is WeChat.
        ll_wb_share = (LinearLayout) root.findViewById(R.id.ll_wb_share);
        ll_qq_share = (LinearLayout) root.findViewById(R.id.ll_qq_share);
        ll_wx_share = (LinearLayout) root.findViewById(R.id.ll_wx_share);
        ll_moments_share = (LinearLayout) root.findViewById(R.id.ll_moments_share);
        ll_qq_kongjian = (LinearLayout) root.findViewById(R.id.ll_qq_kongjian);
        tv_share_cancel = (TextView) root.findViewById(R.id.tv_share_cancel);

        ll_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "QQ", "Course", ShareType);
            }
        });
        ll_qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareFunction(activity, "KJ", "Course", ShareType);
            }
        });
        ll_wb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "WB", "Course", ShareType);
            }
        });
        ll_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "PYQ", "Course", ShareType);
            }
        });
        ll_wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(activity, "WX", "Course", ShareType);
            }
        });
        tv_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog and, only for course shares, puts the icon back,
                // because course shares are the only ones that give a valid ivShare.
                dialog.dismiss();
                if (ShareType.equals("Course")) {
                    ivShare.setImageResource(R.drawable.sharing);
                }
            }
        });
    }

    private void popupInItView(final Context context, final String title, final String text, final String urlPath, final String logoPath) {
        // Same button lookup as the course variant, but each click forwards the fixed title, text
        // and paths instead of reading stored entities.
        ll_wb_share = (LinearLayout) root.findViewById(R.id.ll_wb_share);
        ll_qq_share = (LinearLayout) root.findViewById(R.id.ll_qq_share);
        ll_wx_share = (LinearLayout) root.findViewById(R.id.ll_wx_share);
        ll_moments_share = (LinearLayout) root.findViewById(R.id.ll_moments_share);
        ll_qq_kongjian = (LinearLayout) root.findViewById(R.id.ll_qq_kongjian);
        tv_share_cancel = (TextView) root.findViewById(R.id.tv_share_cancel);

        ll_qq_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "QQ", title, text, urlPath, logoPath);
            }
        });
        ll_qq_kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareFunction(context, "KJ", title, text, urlPath, logoPath);
            }
        });
        ll_wb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "WB", title, text, urlPath, logoPath);
            }
        });
        ll_moments_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "PYQ", title, text, urlPath, logoPath);
            }
        });
        ll_wx_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFunction(context, "WX", title, text, urlPath, logoPath);
            }
        });
        tv_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no icon is tied to this variant.
                dialog.dismiss();
            }
        });
    }

    /**
     * Invite data kept by DistributionSDK and read by the "Distribution" branches of
     * shareFunction.
     */
    private DistributionEntity distributionEntity;

    /*分销Distribution*/
    public void DistributionSDK(DistributionEntity distributionEntity, Context activity, String sharedID, String Distribution) {
        // Shares straight away without a dialog: sharedID picks the platform, Distribution is
        // passed as Kpoint and must equal "Distribution" for the invite fields to be used, and
        // ShareType is "".
        this.distributionEntity = distributionEntity;
        shareFunction(activity, sharedID, Distribution, "");
    }

    /**
     * Picks the platform by ShareedID, the content source by Kpoint ("Course" from the dialog,
     * "Distribution" from DistributionSDK) and, for courses, the entity by ShareType. It then
     * shares through ShareSDK with this as the listener and shows the progress dialog, which
     * handler closes. An unknown platform code does nothing.
     */
    public void shareFunction(Context activity, String ShareedID, String Kpoint, String ShareType) {
        this.activity = activity;
        sp = new Platform.ShareParams();
        progressDialog = new ProgressDialog(activity);
        if (ShareedID.equals("QQ")) {
            if ("Course".equals(Kpoint)) {
                // "Bargain" titles the share with the course name and links to the bargain page;
                // "Course" uses the course title, its context as text and entityBean's share URL.
                // QQ and QZone branches put the link in titleUrl, WeChat and Weibo branches put it
                // in url.
                if (ShareType.equals("Bargain")) {

                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setTitleUrl(bargainShare.getBargainShareUrl());
                    sp.setImageUrl("https://www.coursehub.example" + Course.getLogo());
                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getContext());
                    sp.setTitleUrl(entityBean.getShareUrl());
                    sp.setImageUrl("https://www.coursehub.example" + Course.getLogo());
                } else if (ShareType.equals("Test")) {

                    stateBragain = "";
                    sp.setTitle(TestEntityBean.getTitle());
                    sp.setText(TestEntityBean.getInfo());
                    sp.setTitleUrl(TestEntityBean.getShareUrl());
                } else if (ShareType.equals("TestBargain")) {
                    stateBragain = "TestBargain";
                    sp.setTitle(testEntity.getTitle());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setTitleUrl(bargainShare.getBargainShareUrl());
                }
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                // Setting this as the listener sends the platform's result to onComplete, onError
                // or onCancel below.
                qq.setPlatformActionListener(this); // 设置分享事件回调
                qq.share(sp);

                // The dialog is dismissed only on the course path; the distribution path has no
                // dialog of its own.
                dialog.dismiss();
            }
            if ("Distribution".equals(Kpoint)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setTitleUrl(distributionEntity.getEntity().getInviteUrl());
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this); // 设置分享事件回调
                qq.share(sp);
            }
            // Shown after share() has been started; closed by handler when one of the three
            // callbacks arrives.
            Utils.showProgressDialog(progressDialog);
        } else if (ShareedID.equals("WX")) {
            if ("Course".equals(Kpoint)) {
                if (ShareType.equals("Bargain")) {

                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                    sp.setImageUrl("https://www.coursehub.example" + Course.getLogo());
                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getContext());
                    sp.setUrl(entityBean.getShareUrl());
                    sp.setImageUrl("https://www.coursehub.example" + Course.getLogo());
                } else if (ShareType.equals("Test")) {

                    stateBragain = "";
                    sp.setTitle(TestEntityBean.getTitle());
                    sp.setText(TestEntityBean.getInfo());
                    sp.setUrl(TestEntityBean.getShareUrl());
                } else if (ShareType.equals("TestBargain")) {
                    stateBragain = "TestBargain";
                    sp.setTitle(testEntity.getTitle());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                }

                // Share type 4 is set on every WeChat, Moments and QZone share in both overloads,
                // and never on QQ or Weibo.
                sp.setShareType(4);

                Platform wecat = ShareSDK.getPlatform(Wechat.NAME);
                wecat.setPlatformActionListener(this); // 设置分享事件回调
                wecat.share(sp);
                dialog.dismiss();
            }
            if ("Distribution".equals(Kpoint)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setUrl(distributionEntity.getEntity().getInviteUrl());
                sp.setShareType(4);
                Platform wecat = ShareSDK.getPlatform(Wechat.NAME);
                wecat.setPlatformActionListener(this); // 设置分享事件回调
                wecat.share(sp);
            }
            Utils.showProgressDialog(progressDialog);
        } else if (ShareedID.equals("WB")) {

            if ("Course".equals(Kpoint)) {
                // Weibo sets the logo before choosing the type and only checks Course for null, so
                // a test share carries the last course's logo if this instance shared a course
                // before, and none otherwise.
                if (Course != null) sp.setImageUrl("https://www.coursehub.example" + Course.getLogo());
                if (ShareType.equals("Bargain")) {
                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getContext());
                    sp.setUrl(entityBean.getShareUrl());
                } else if (ShareType.equals("Test")) {
                    stateBragain = "";
                    sp.setTitle(TestEntityBean.getTitle());
                    sp.setText(TestEntityBean.getInfo());
                    sp.setUrl(TestEntityBean.getShareUrl());
                } else if (ShareType.equals("TestBargain")) {
                    stateBragain = "TestBargain";
                    sp.setTitle(testEntity.getTitle());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                }
                Platform sinawb = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinawb.setPlatformActionListener(this); // 设置分享事件回调
                sinawb.share(sp);
                dialog.dismiss();
            }
            if ("Distribution".equals(Kpoint)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setUrl(distributionEntity.getEntity().getInviteUrl());
                Platform sinawb = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinawb.setPlatformActionListener(this); // 设置分享事件回调
                sinawb.share(sp);
            }
            Utils.showProgressDialog(progressDialog);
        } else if (ShareedID.equals("PYQ")) {

            if ("Course".equals(Kpoint)) {
                // Same logo rule as Weibo, and the share type is set once before the branches for
                // every Moments course-path share.
                if (Course != null) sp.setImageUrl("https://www.coursehub.example" + Course.getLogo());
                sp.setShareType(4);
                if (ShareType.equals("Bargain")) {
                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getContext());
                    sp.setUrl(entityBean.getShareUrl());
                } else if (ShareType.equals("Test")) {
                    stateBragain = "";
                    sp.setTitle(TestEntityBean.getTitle());
                    sp.setText(TestEntityBean.getInfo());
                    sp.setUrl(TestEntityBean.getShareUrl());
                } else if (ShareType.equals("TestBargain")) {
                    stateBragain = "TestBargain";
                    sp.setTitle(testEntity.getTitle());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                }

                Platform wecat = ShareSDK.getPlatform(WechatMoments.NAME);
                wecat.setPlatformActionListener(this); // 设置分享事件回调
                wecat.share(sp);
                dialog.dismiss();
            }
            if ("Distribution".equals(Kpoint)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setUrl(distributionEntity.getEntity().getInviteUrl());
                sp.setShareType(4);
                Platform wecat = ShareSDK.getPlatform(WechatMoments.NAME);
                wecat.setPlatformActionListener(this); // 设置分享事件回调
                wecat.share(sp);
            }
            Utils.showProgressDialog(progressDialog);
        } else if (ShareedID.equals("KJ")) {

            if ("Course".equals(Kpoint)) {
                // QZone course-path shares differ slightly: the "Course" case uses the course name
                // as text, and the test cases put the link in url while the course cases use
                // titleUrl.
                if (Course != null) sp.setImageUrl("https://www.coursehub.example" + Course.getLogo());
                sp.setShareType(4);
                if (ShareType.equals("Bargain")) {
                    stateBragain = "Bargain";
                    sp.setTitle(Course.getCourseName());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setTitleUrl(bargainShare.getBargainShareUrl());
                } else if (ShareType.equals("Course")) {
                    stateBragain = "";
                    sp.setTitle(Course.getTitle());
                    sp.setText(Course.getCourseName());
                    sp.setTitleUrl(entityBean.getShareUrl());
                } else if (ShareType.equals("Test")) {

                    stateBragain = "";
                    sp.setTitle(TestEntityBean.getTitle());
                    sp.setText(TestEntityBean.getInfo());
                    sp.setUrl(TestEntityBean.getShareUrl());
                } else if (ShareType.equals("TestBargain")) {
                    stateBragain = "TestBargain";
                    sp.setTitle(testEntity.getTitle());
                    sp.setText(bargainShare.getShareInfo());
                    sp.setUrl(bargainShare.getBargainShareUrl());
                }
                Platform kj = ShareSDK.getPlatform(QZone.NAME);
                kj.setPlatformActionListener(this); // 设置分享事件回调
                kj.share(sp);
                dialog.dismiss();
            }
            if ("Distribution".equals(Kpoint)) {
                sp.setTitle(distributionEntity.getEntity().getInviteTitle());
                sp.setText(distributionEntity.getEntity().getInviteContent());
                sp.setImageUrl(distributionEntity.getEntity().getInviteLogo());
                sp.setUrl(distributionEntity.getEntity().getInviteUrl());
                Platform kj = ShareSDK.getPlatform(QZone.NAME);
                kj.setPlatformActionListener(this); // 设置分享事件回调
                kj.share(sp);
            }
            Utils.showProgressDialog(progressDialog);
        }
    }

    /**
     * Custom-content share reached only from the six-argument dialog: every link and image is the
     * site base URL plus the given path, so the paths must be relative. The dialog is always
     * dismissed, so it must exist before this runs.
     */
    public void shareFunction(Context activity, String ShareedID, String title, String text, String urlPath, String logoPath) {
        this.activity = activity;
        sp = new Platform.ShareParams();
        progressDialog = new ProgressDialog(activity);
        if (ShareedID.equals("QQ")) {

            sp.setTitle(title);
            sp.setText(text);
            // Joining base and path without checks means a null path becomes the text "null" at
            // the end of the URL.
            sp.setTitleUrl("https://www.coursehub.example" + urlPath);
            sp.setImageUrl("https://www.coursehub.example" + logoPath);
            /*QQ分享隐藏分享按钮*/
            sp.setHidden(1);

            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this); // 设置分享事件回调
            qq.share(sp);
            dialog.dismiss();
            Utils.showProgressDialog(progressDialog);
        } else if (ShareedID.equals("WX")) {

            sp.setTitle(title);
            sp.setText(text);
            sp.setUrl("https://www.coursehub.example" + urlPath);
            sp.setImageUrl("https://www.coursehub.example" + logoPath);
            sp.setShareType(4);

            Platform wecat = ShareSDK.getPlatform(Wechat.NAME);
            wecat.setPlatformActionListener(this); // 设置分享事件回调
            wecat.share(sp);
            dialog.dismiss();
            Utils.showProgressDialog(progressDialog);
        } else if (ShareedID.equals("WB")) {

            sp.setTitle(title);
            sp.setText(text);
            sp.setUrl("https://www.coursehub.example" + urlPath);
            sp.setImageUrl("https://www.coursehub.example" + logoPath);
            Platform sinawb = ShareSDK.getPlatform(SinaWeibo.NAME);
            sinawb.setPlatformActionListener(this); // 设置分享事件回调
            sinawb.share(sp);
            dialog.dismiss();

            Utils.showProgressDialog(progressDialog);
        } else if (ShareedID.equals("PYQ")) {

            sp.setTitle(title);
            sp.setText(text);
            sp.setUrl("https://www.coursehub.example" + urlPath);
            sp.setImageUrl("https://www.coursehub.example" + logoPath);
            sp.setShareType(4);

            Platform wecat = ShareSDK.getPlatform(WechatMoments.NAME);
            wecat.setPlatformActionListener(this); // 设置分享事件回调
            wecat.share(sp);
            dialog.dismiss();

            Utils.showProgressDialog(progressDialog);
        } else if (ShareedID.equals("KJ")) {

            sp.setTitle(title);
            sp.setText(text);
            sp.setTitleUrl("https://www.coursehub.example" + urlPath);
            sp.setImageUrl("https://www.coursehub.example" + logoPath);
            sp.setShareType(4);
            Platform kj = ShareSDK.getPlatform(QZone.NAME);
            kj.setPlatformActionListener(this); // 设置分享事件回调
            kj.share(sp);

            dialog.dismiss();

            Utils.showProgressDialog(progressDialog);
        }
    }

    /**
     * Besides the toast through handler, posts a MessageEvent with stateBragain so screens
     * listening on EventBus can refresh bargain state after a share; only success posts this
     * event.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("TAG", "分享成功了。。。");
        handler.sendEmptyMessage(sharkInterfrace.ONCOMPLETE);
        EventBus.getDefault().post(new MessageEvent("我只是在砍价的时候才变", stateBragain));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("TAG", "分享失败了。。。");
        handler.sendEmptyMessage(sharkInterfrace.ONERROR);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("TAG", "分享取消了。。。");
        handler.sendEmptyMessage(sharkInterfrace.ONCANCEL);

    }

    /*cancelSystem:取消收藏*/

    public void sendNoCollection(final Context context, int courseId, final ImageView ivCollection) {
        // Removes the course from the user's favorites; on success the icon switches to the
        // uncollected image. The server message is toasted either way, and a failed request is
        // only logged.
        OkHttpUtils
                .post()
                .url("https://www.coursehub.example/webapp/user/deleteFaveorite?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "收藏联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                ivCollection.setImageResource(R.drawable.collect);
                                Utils.setToast(context, message);
                            } else {
                                Utils.setToast(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*cancelSystem:收藏*/
    public void sendCollention(final Context context, int courseId, final ImageView ivCollection) {
        // Mirror of sendNoCollection: adds the favorite and on success switches the icon to the
        // collected image.
        OkHttpUtils
                .post()
                .url("https://www.coursehub.example/webapp/user/createfavorites?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("courseId", String.valueOf(courseId))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "收藏联网失败==" + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                ivCollection.setImageResource(R.drawable.collect_click);
                                Utils.setToast(context, message);
                            } else {
                                Utils.setToast(context, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /*-----------------下面是砍价的Dialog------------------- */
    private CoursePlayEntity.EntityBean.BargainActivityDtoBean bargainActivityDto;
    /**
     * Bargain publish record from Bargaining, read by DialogView for prices and end time and by
     * onClick for buying and joining; null until that request succeeds.
     */
    private BargainingEntity.EntityBean bargainPublish;
    /**
     * Continue dialog, shown while buyBargainConfirm is "bugBargain".
     */
    private Dialog dialogConfirm;
    private TextView tvTitleBargaining;
    private TextView tvPriceContinu;
    private ImageView ivBargainingContinu;
    private TextView countDownEnd;
    private TextView tvBargaining;

    private Context context;
    private BargainingCountDownView countDownBargaining;
    private ImageView ivClose;
    private ImageView ivBargaining;
    private TextView tvCurrentPrice;
    private TextView tvLowPrice;
    private HorizontalProgressBarWithNumber bargainingProgress;
    /**
     * Remaining hours, minutes and seconds as strings, taken from the comma-separated result of
     * Utils.formatDuring.
     */
    private String hour;
    private String min;
    private String sec;
    private TextView tvPrice;
    private ImageView ivBuy;
    /**
     * Main bargaining dialog, shown while buyBargainConfirm is "buyBargainConfirm".
     */
    private Dialog dialogBargaining;
    private TestDetailsActivity testDetailsActivity;
    private TestDetailsEntity.EntityBean.BargainActivityDtoBean testBargainActivityDto;

    private String BargainType = "";//Bargaining：表明直接就是砍价页面，firstBargaining：表明是第一次进来，需要走参加砍价的接口
    private String typeClass = "";
    /**
     * Dialog state: "buyBargainConfirm" while the main dialog shows, "bugBargain" while the
     * continue dialog shows, "" before either opens. DialogView and onClick both branch on it, so
     * it must be set before DialogFunction runs.
     */
    private String buyBargainConfirm = "";
    private TestDetailsEntity.EntityBean.QueryPaperBean testEntity;
    private BargainingEntity.EntityBean bargainShare;

    /**
     * Casts the context to the screen named by typeClass ("Kpoint", "Course" or "Test"), so a
     * mismatched context throws. It stores the id and the matching activity DTO, then either loads
     * an existing bargain (Bargaining) or creates one (firstBargaining); any other bargainType
     * does nothing.
     */
    public void bargainingDialog(String bargainType, String typeClass, Context context, int id, Object activityDto) {

        this.typeClass = typeClass;
        if (TextUtils.equals(typeClass, "Kpoint")) {
            contextBargainingKpoint = (KpointDetailsActivity) context;
        } else if (TextUtils.equals(typeClass, "Course")) {
            contextBargaining = (CourseDetailsActivity) context;
        } else if (TextUtils.equals(typeClass, "Test")) {
            testDetailsActivity = (TestDetailsActivity) context;
        }
        this.context = context;
        this.id = id;

        if (TextUtils.equals(typeClass, "Kpoint") || (TextUtils.equals(typeClass, "Course"))) {
            bargainActivityDto = (CoursePlayEntity.EntityBean.BargainActivityDtoBean) activityDto;
        } else if (TextUtils.equals(typeClass, "Test")) {
            testBargainActivityDto = (TestDetailsEntity.EntityBean.BargainActivityDtoBean) activityDto;
        }

        this.typeClass = typeClass;

        BargainType = bargainType;

        if (TextUtils.equals(bargainType, "Bargaining")) {
            Bargaining();
        } else if (TextUtils.equals(bargainType, "firstBargaining")) {
            firstBargaining();
        }

    }

    /**
     * Shared setup for both bargaining dialogs: centered and closable by an outside touch. It
     * fills the view before measuring, then calls cancelDialog on the owning screen and shows the
     * dialog.
     */
    private void DialogFunction(View view, Dialog dialog) {
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);


        WindowManager.LayoutParams wl = window.getAttributes();
        // Filled before measure(0, 0) so the measured height includes the texts set from
        // bargainPublish.
        DialogView(view, buyBargainConfirm);
        view.measure(0, 0);
        wl.height = view.getMeasuredHeight();


        window.setAttributes(wl);

        // Blocks the calling thread for 100 ms before the owner's cancelDialog and show run.
        SystemClock.sleep(100);

        if (TextUtils.equals(typeClass, "Kpoint")) {

            contextBargainingKpoint.cancelDialog();

        } else if (TextUtils.equals(typeClass, "Course")) {

            contextBargaining.cancelDialog();

        } else if (TextUtils.equals(typeClass, "Test")) {

            testDetailsActivity.cancelDialog();

        }

        dialog.show();
    }

    private void DialogView(View view, String buyBargainConfirm) {
        // The name shown in the dialog title comes from a string cached under a fixed key.
        String name = SPCacheUtils.getString(context, "http://www.taldevex.com/webapp/login?&account=&password=NAME");
        // Main dialog: binds the countdown, progress and price views and fills them from
        // bargainPublish, which must already be loaded or the end-time read throws.
        if (TextUtils.equals(buyBargainConfirm, "buyBargainConfirm")) {
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvBargaining = (TextView) view.findViewById(R.id.tv_bargaining);
            countDownEnd = (TextView) view.findViewById(R.id.count_down_end);
            countDownBargaining = (BargainingCountDownView) view.findViewById(R.id.count_down_bargaining);
            ivBargaining = (ImageView) view.findViewById(R.id.iv_bargaining);
            tvCurrentPrice = (TextView) view.findViewById(R.id.tv_current_price);
            tvLowPrice = (TextView) view.findViewById(R.id.tv_low_price);
            bargainingProgress = (HorizontalProgressBarWithNumber) view.findViewById(R.id.bargaining_progress_);


            // The join button routes to onClick, which passes bargainPublish to the owner.
            ivBargaining.setOnClickListener(this);
            //参加砍价按钮

            //拿到活动结束的时间
            String endTime = bargainPublish.getBargainPublish().getEndTime();
            //转换之后的时间戳
            String putEndTime = Utils.dataBargain(endTime) + "000";
            //活动结束的时间戳
            String FinalEndTime = Utils.dateTimeMs(endTime);
            // Remaining time is the activity end minus now, both converted by Utils.dateTimeMs to
            // millisecond strings; formatDuring turns it into "h,m,s", so a result of "2,15,40"
            // gives hour 2, min 15 and sec 40.
            String NowFinalEndTime = Utils.dateTimeMs(Utils.getCurrentTime_Today1());//当前时间戳
            String formatDuring = Utils.formatDuring(Long.parseLong(FinalEndTime) - Long.parseLong(NowFinalEndTime));
            String[] countDown = formatDuring.split(",");
            hour = countDown[0];
            min = countDown[1];
            sec = countDown[2];


            // Counts as ended when both hours and minutes are "0", so with under a minute left the
            // countdown and join button are hidden even if seconds remain.
            if (hour.equals("0") && min.equals("0")) {
                countDownBargaining.setVisibility(View.GONE);
                countDownEnd.setVisibility(View.VISIBLE);
                ivBargaining.setVisibility(View.GONE);
            } else {
                // Otherwise the countdown view starts from the parsed values and reports ticks to
                // a MyOnTimeChangeListener.
                countDownBargaining.setCountDown(Integer.parseInt(hour), Integer.parseInt(min), Integer.parseInt(sec));
                countDownBargaining.setOnTimeChangeListener(new MyOnTimeChangeListener());
                countDownBargaining.start();
            }

            // Zero defaults stay in place when neither the course nor the test DTO is set.
            double originalPrice = 0.0;//原价
            double lowPrice = 0.0;//低价
            double spacePrice = originalPrice - lowPrice;//差价
            double sumMoney = 0;//活动期间帮忙砍价的总计金额
            double proportionPrice = 0.0;//计算比例的进度条

            if (bargainActivityDto != null) {
                originalPrice = bargainActivityDto.getOriginalPrice();//原价
                lowPrice = bargainActivityDto.getLowPrice();//低价
                spacePrice = originalPrice - lowPrice;//差价
                sumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();//活动期间帮忙砍价的总计金额
                // The progress is the share of the possible discount already cut: original 100,
                // low 40 and sum 15 give a gap of 60 and 100 × 15 / 60 = 25. With a gap of 0 the
                // double division gives Infinity or NaN, which the int cast turns into
                // Integer.MAX_VALUE or 0.
                proportionPrice = 100 * (sumMoney / spacePrice);//计算比例的进度条
            } else if (testBargainActivityDto != null) {

                originalPrice = testBargainActivityDto.getOriginalPrice();//原价
                lowPrice = testBargainActivityDto.getLowPrice();//低价
                spacePrice = originalPrice - lowPrice;//差价
                sumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();//活动期间帮忙砍价的总计金额
                proportionPrice = (100 * (sumMoney / spacePrice));//计算比例的进度条
            }
            Log.i("TAG", "originalPrice==" + originalPrice + "=" +
                    "lowPrice=" + lowPrice + "=" + "proportion=" + proportionPrice);
            if (bargainPublish != null) {

                // The ratio is cast, not rounded, so 33.9 shows as 33.
                bargainingProgress.setProgress((int) proportionPrice);
                bargainingProgress.SetSumMoney(bargainPublish.getBargainPublish().getBargainSumMoney());
            }
            tvBargaining.setText(name + "的砍价活动还剩：");
            // Price to pay is the original minus the total cut: 100 − 15 shows as "85.0", since
            // String.valueOf prints a double.
            double buyPrice = originalPrice - bargainPublish.getBargainPublish().getBargainSumMoney();
            tvPrice.setText(String.valueOf(buyPrice));
            tvCurrentPrice.setText(String.valueOf(originalPrice));
            tvLowPrice.setText(String.valueOf(lowPrice));

        } else if (TextUtils.equals(buyBargainConfirm, "bugBargain")) {
            // Continue dialog: shows the same remaining price, original minus total cut, plus the
            // user's name, with the continue button routed to onClick.
            tvPriceContinu = (TextView) view.findViewById(R.id.tv_price_continu);
            ivBargainingContinu = (ImageView) view.findViewById(R.id.iv_bargaining_continu);
            tvTitleBargaining = (TextView) view.findViewById(R.id.tv_title_bargaining);

            ivBargainingContinu.setOnClickListener(this);
            if (bargainActivityDto != null) {
                double originalPrice1 = bargainActivityDto.getOriginalPrice();//原价
                double sumMoney1 = bargainPublish.getBargainPublish().getBargainSumMoney();//活动期间帮忙砍价的总计金额

                double syPrice = originalPrice1 - sumMoney1;
                tvPriceContinu.setText(String.valueOf(syPrice));
            } else if (testBargainActivityDto != null) {
                double originalPrice1 = testBargainActivityDto.getOriginalPrice();//原价
                double sumMoney1 = bargainPublish.getBargainPublish().getBargainSumMoney();//活动期间帮忙砍价的总计金额

                double syPrice = originalPrice1 - sumMoney1;
                tvPriceContinu.setText(String.valueOf(syPrice));

            }
            tvTitleBargaining.setText(name);
        }
        // Both layouts contain iv_buy and iv_close, so these are bound for either dialog, and
        // their clicks are told apart in onClick through buyBargainConfirm.
        ivBuy = (ImageView) view.findViewById(R.id.iv_buy);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);

        ivBuy.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    /*活动结束*/
    public void onBargaining() {
        // Switches the main dialog to its ended state; it needs that dialog's views to be bound
        // already.
        countDownBargaining.setVisibility(View.GONE);
        countDownEnd.setVisibility(View.VISIBLE);
        ivBargaining.setVisibility(View.GONE);
    }

    /*关闭砍价*/
    public void closeBargain() {
        // Needs dialogBargaining to have been built by Bargaining or by the continue button.
        dialogBargaining.dismiss();
    }

    /*关闭砍价继续*/
    public void closeBargainConfirm() {

        // Needs dialogConfirm, which is built only when iv_buy is pressed in the main dialog.
        dialogConfirm.dismiss();

    }

    @Override
    public void onClick(View v) {

        // iv_buy is two-step: from the main dialog it opens the continue dialog, and from the
        // continue dialog it calls the owner's buyFunction with the publish id and total cut. The
        // tag is "bargain" for course and point screens and "TestBargain" for tests.
        switch (v.getId()) {
            case R.id.iv_buy://砍价购买以及继续购买
                if (TextUtils.equals(buyBargainConfirm, "buyBargainConfirm")) {
                    closeBargain();
                    View view1 = View.inflate(context, R.layout.dialog_bargaining_continu, null);
                    // The state flips before DialogFunction because DialogView reads it to choose
                    // which layout to bind.
                    buyBargainConfirm = "bugBargain";
                    dialogConfirm = new Dialog(context, R.style.my_dialog);
                    DialogFunction(view1, dialogConfirm);

                } else if (TextUtils.equals(buyBargainConfirm, "bugBargain")) {


                    int bargainPublishId = bargainPublish.getBargainPublish().getId();
                    double bargainSumMoney = bargainPublish.getBargainPublish().getBargainSumMoney();
                    if (TextUtils.equals(typeClass, "Kpoint")) {

                        contextBargainingKpoint.buyFunction(bargainPublishId, bargainSumMoney, "bargain");
                    } else if (TextUtils.equals(typeClass, "Course")) {


                        contextBargaining.buyFunction(bargainPublishId, bargainSumMoney, "bargain");
                    } else if (TextUtils.equals(typeClass, "Test")) {

                        testDetailsActivity.buyFunction(bargainPublishId, bargainSumMoney, "TestBargain");
                    }
                    closeBargainConfirm();

                }

                break;

            case R.id.iv_close://关闭砍价
                // Close picks the dialog from the current state, so only the visible one is
                // dismissed.
                if (TextUtils.equals(buyBargainConfirm, "bugBargain")) {
                    closeBargainConfirm();
                } else {
                    closeBargain();
                }
                break;
            case R.id.iv_bargaining://参加砍价按钮
                // Joining gives the loaded publish record to the owner's successBargaining and
                // closes the main dialog; with no record loaded it only shows a failure toast.
                if (bargainPublish != null) {

                    if (TextUtils.equals(typeClass, "Kpoint")) {

                        contextBargainingKpoint.successBargaining("Kpoint", bargainPublish);
                    } else if (TextUtils.equals(typeClass, "Course")) {

                        contextBargaining.successBargaining("Course", bargainPublish);
                    } else if (TextUtils.equals(typeClass, "Test")) {

                        testDetailsActivity.successBargaining("Test", bargainPublish);
                    }


                    closeBargain();
                } else {
                    Toast.makeText(context, "砍价失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_bargaining_continu:
                // Continue goes back to the main dialog: it rebuilds dialog_bargaining in the
                // "buyBargainConfirm" state, shows it, then closes the continue dialog.
                View view1 = View.inflate(context, R.layout.dialog_bargaining, null);
                buyBargainConfirm = "buyBargainConfirm";
                dialogBargaining = new Dialog(context, R.style.my_dialog);
                DialogFunction(view1, dialogBargaining);
                closeBargainConfirm();
                break;

            default:
                break;
        }

    }

    /*用户第一次进入砍价的接口*/
    public void firstBargaining() {
        // Creates the user's bargain for the activity in id and passes the parsed entity to the
        // owner's successBargaining. The reply is not checked for success first, so the owner may
        // get a null entity, and a failed request is only logged.
        OkHttpUtils
                .post()
                .url("https://www.coursehub.example/webapp/ajax/bargainPublishAdd?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("activityId", String.valueOf(id))
                .addParams("userId", String.valueOf(Constants.ID))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "参加砍价联网失败==" + e);
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        final BargainingEntity.EntityBean entity = new Gson().fromJson(response, BargainingEntity.class).getEntity();
                        if (TextUtils.equals(typeClass, "Kpoint")) {
                            contextBargainingKpoint.successBargaining("Kpoint", entity);
                        } else if (TextUtils.equals(typeClass, "Course")) {
                            contextBargaining.successBargaining("Course", entity);
                        } else if (TextUtils.equals(typeClass, "Test")) {
                            testDetailsActivity.successBargaining("Test", entity);

                        }
                    }
                });
    }

    /*查询砍价的接口*/
    public void Bargaining() {


        // Loads the existing bargain publish record in id. If Utils.getJudgeNull finds the
        // "bargainPublish" object missing it stops there; otherwise it stores the record and opens
        // the main dialog in the "buyBargainConfirm" state.
        OkHttpUtils
                .post()
                .url("https://www.coursehub.example/webapp/ajax/getBargainPublish?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("bargainPublishId", String.valueOf(id))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "查询砍价联网失败==" + e);
                    }

                    @Override
                    public void onResponse(final String response, int id) {

                        //判断数据
                        if (!Utils.getJudgeNull().setmContext(context)
                                .setClassName("查询砍价")
                                .setField("bargainPublish")
                                .setType("object")
                                .setResponse(response)
                                .isBoolean())
                            return;


                        BargainingEntity bargainingEntity = new Gson().fromJson(response, BargainingEntity.class);
                        // Stored before the dialog is built because DialogView and later clicks
                        // read bargainPublish.
                        bargainPublish = bargainingEntity.getEntity();

                        View view = View.inflate(context, R.layout.dialog_bargaining, null);
                        buyBargainConfirm = "buyBargainConfirm";
                        dialogBargaining = new Dialog(context, R.style.my_dialog);
                        DialogFunction(view, dialogBargaining);

                    }
                });
    }


}
