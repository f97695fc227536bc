/*
 * Downloads an APK in the background while showing its progress in a status-bar notification, then
 * opens the system installer. onStartCommand takes the URL from the intent, posts an ongoing
 * notification and starts a thread, which starts a second thread that runs the HTTP download. The
 * download callbacks never touch the notification directly. Instead they post message codes to
 * mHandler: 1 for progress, 0 (NOTIFY_ID) for finished and 3 for failed. The handler then updates,
 * cancels or replaces the single notification posted under NOTIFY_ID. The file name given to
 * FileCallBack must match saveFileName, because installApk reads that fixed path.
 */
package taldevex.taldevex.Server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import taldevex.taldevex.Activity.Extract.ExtractCourseDetails;
import taldevex.taldevex.Activity.MainActivity;
import taldevex.taldevex.R;
import taldevex.taldevex.Utils.Constants;
import taldevex.taldevex.Utils.Utils;

import okhttp3.Call;

/**
 * @Description :提付书籍或APP下载
 * @Function :升级服务处理，后台静默下载安装包
 */
public class DownloadServiceApp extends Service {
    /* 下载地址的Intent参数名 */
    public static final String INTENT_URL = "url";
    //自定义的消息ID，用于区分不同的服务开启
    private static final int NOTIFY_ID = 0;
    //下载文件保存地址
    private static final String savePath = Utils.getUpgradePath();
    //完整文件保存地址
    private static final String saveFileName = savePath + "inxedu.apk";
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private Context mContext ;
    private String notify_name="apk正在下载...";//进度条服务通知标题
    private Thread downLoadThread;
    boolean canceled;
    private int progress;
    /**
     * Holds the URL from the last start intent that carried one; a start without the extra reuses
     * the earlier value, which is null on the first start.
     */
    private String apkUrl;
    private ExtractCourseDetails extractCourseDetails;

    // 跳转至下载页面
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("TAG","跳转到下载页");
        // Kept so the handler and installApk can build notifications and start activities from the
        // service context.
        mContext=this;

        // 获取NotificationManager实例
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Returns the running platform's API level as read from Build.VERSION.SDK_INT.
     */
    public int getSDKVersionNumber(){
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
             sdkVersion = 0;
        }
        return sdkVersion;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //接收Intent传过来的参数
        if (intent.hasExtra(INTENT_URL)) {
            // 获取需要更新的Apk的下载路径
            apkUrl =(String) intent.getExtras().get(INTENT_URL);
        }
         // Each start command rebuilds the notification from scratch under the same id, so a
         // repeated start replaces any earlier download notification.
         progress = 0;
        setUpNotification();

        // The outer thread only calls startDownload, which launches a further thread for the
        // request, so onStartCommand returns at once on the main thread.
        new Thread() {
            @Override
            public void run() {
                // 真正的下载代码，后台下载
                startDownload();
            }
        }.start();

        return START_NOT_STICKY;//不要在进程被杀后以空的 intent 重启
    }
    /**
     * 开始下载
     */
    private void startDownload() {
        canceled = false;
        downloadApk();
    }
    /**
     * 安装
     */
    private void installApk() {
        // Reads the same fixed path that the FileCallBack in mdownApkRunnable writes to; if no
        // file exists there, installation does nothing.
        File apkfile = new File(saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // A service context is not an activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        // If no activity handles the package-archive type, startActivity throws, and the user gets
        // a toast instead of a crash.
        try {
            mContext.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 下载apk
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /**
     * Last whole percentage posted to the handler, used to throttle progress messages.
     */
    private int lastRate = 0;
    private InputStream is=  null;
    private  FileOutputStream fos= null;


    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
          // POSTs to apkUrl with the session token and time parameters, while FileCallBack streams
          // the body into savePath under the name that saveFileName expects.
          OkHttpUtils
                    .post()
                    .url(apkUrl)
                    .addParams("token", Constants.getToken()).addParams("tokenTime", Constants.getTime())
                    .build()
                    .execute(new FileCallBack(savePath,"inxedu.apk") {//保存到本地的路径，以及特色名称
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                            // The final 1.0 callback is skipped; completion is signalled through
                            // onResponse instead.
                            if(progress==1.0f){
                                return;
                            }
                            float value = progress * 100;
                            Message message = mHandler.obtainMessage();
                            message.what = 1;
                            // Example: progress 0.4237 gives value 42.37 and rate 42; with
                            // lastRate 41 it is sent and lastRate becomes 42, while a later 0.4290
                            // also gives 42 and is dropped, so at most one message per whole
                            // percent reaches the handler.
                            int rate = (int) value;
                            message.arg1 = rate;
                            if (rate >= lastRate + 1) {
                                mHandler.sendMessage(message);
                                lastRate = rate;
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {//下载失败
                            // Failure only posts code 3; the handler then swaps in a failure
                            // layout and stops the service.
                            final Message message = mHandler.obtainMessage();
                            message.what=3;
                            mHandler.sendMessage(message);
                            Log.e("TAG","  更新下载异常"+e);
                        }
                        @Override
                        public void onResponse(File file, int id) {
                            Log.e("TAG","下载完成之后");
                            final Message message = mHandler.obtainMessage();
                            // NOTIFY_ID doubles as the success message code, so case NOTIFY_ID in
                            // the handler means the file is complete.
                            message.what = NOTIFY_ID;
                            canceled = true;
                            mHandler.sendMessage(message);// 关闭通知栏
                        }
                    });
        }
    };

    /**
     * 声明一个处理函数
     */
    private Handler mHandler=new Handler(){

        // The handler is bound to the looper of the thread that constructed the service, which for
        // a Service is the main thread, so notification and installer work runs there and not on
        // the download threads.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int rate = msg.arg1;
                    // Below 100 only the custom view's text and bar are changed in place; the
                    // notification still has to be posted again below for the change to appear.
                    if (rate < 100) {
                        RemoteViews contentviews = mNotification.contentView;
                        contentviews.setTextViewText(R.id.tv_progress, rate + "%");
                        contentviews.setProgressBar(R.id.progressbar, 100, rate, false);
                    } else {
                        // At 100 the custom view is dropped, setLatestEventInfo replaces
                        // mNotification with a plain completion notification that opens
                        // MainActivity, and the service stops.
                        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                        mNotification.contentView = null;
                        setLatestEventInfo();
                        stopSelf();// 停掉服务自身
                    }
                    // 从构造好的通知中发现通知
                    mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    Intent intent1 = new Intent();
                    PendingIntent pendingIntent1 = PendingIntent.getActivity(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                    mNotification.contentIntent= pendingIntent1;
                    // Posting under NOTIFY_ID replaces the existing notification rather than
                    // adding another.
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case NOTIFY_ID:
                    // 下载完毕后变换通知形式
                    mNotificationManager.cancel(NOTIFY_ID);
                    // The progress notification is removed first, then the system installer is
                    // launched for the saved file.
                    installApk();
                    break;
                case 2:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
                case 3:
                    // Assigning FLAG_AUTO_CANCEL overwrites FLAG_ONGOING_EVENT, so the failure
                    // notice can be dismissed and clears itself when tapped; tapping opens
                    // MainActivity.
                    mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                    RemoteViews remoteViews = new RemoteViews(getPackageName(),
                            R.layout.update_download_notification_layout);
                    remoteViews.setTextViewText(R.id.name, "下载失败");
                    mNotification.contentView = remoteViews;
                    // 点击的意图ACTION是跳转到Intent
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mNotification.contentIntent= pendingIntent;
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    // The service stops after the failure notice is posted, and the notification
                    // stays visible.
                    stopSelf();
                default:
                    break;
            }
        }
    };

    private void setUpNotification() {
        // The builder's title, with the start time in milliseconds as its text, is only a base;
        // the custom contentView assigned below supplies the visible layout.
        long when = System.currentTimeMillis();
        mNotification=new Notification.Builder(mContext)
                .setContentTitle("开始下载")
                .setContentText(String.valueOf(when))
                .setSmallIcon(R.drawable.inxedu_logo).build();
        // Marked ongoing so the user cannot swipe the notification away while the download runs.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.update_download_notification_layout);
        contentView.setTextViewText(R.id.name, notify_name);
        mNotification.contentView = contentView;
        // 這裡面填寫點掉預通知後，去的activity，可根据自己程序需要填写
        PendingIntent contentIntent = PendingIntent.getActivity(this,  0, new Intent(),  PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        // First post under NOTIFY_ID; every later update in the handler replaces this entry.
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * 下载完成后构建完成通知
     */
    private void setLatestEventInfo() {
        // Builds a fresh notification instead of editing the progress one, so mNotification is
        // replaced entirely, flags included.
        Notification.Builder builder = new Notification.Builder(this);
        PendingIntent pendingintent = PendingIntent.getActivity(this, 0, new Intent(this,  MainActivity.class), 0);
        builder.setContentTitle("下载完成");
        builder.setContentText("文件已下载完毕");
        builder.setSmallIcon(R.drawable.inxedu_logo);
        builder.setContentIntent(pendingintent);
        mNotification = builder.getNotification();

    }
    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
