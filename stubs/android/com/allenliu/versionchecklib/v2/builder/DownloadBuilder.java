// Stands in for versionchecklib's DownloadBuilder (com.allenliu.versionchecklib.v2.builder): shows
// the update dialog (UIData's title and content); confirming downloads the file through OkHttp into
// the app's external files folder, with a progress dialog, then opens the apk with the system
// installer. A failed download shows a dialog offering to try again. No notification is shown.
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownloadBuilder {
    private final UIData uiData;
    private boolean forceRedownload;
    private boolean showNotification = true;
    private boolean showDownloadingDialog = true;
    private boolean showDownloadFailDialog = true;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** false: an apk already downloaded to the same file is installed without downloading again. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /** Recorded only: this stand-in shows no notification. */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public void excuteMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(uiData.getTitle())
                .setMessage(uiData.getContent())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void download(final Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        final File apk = new File(dir, context.getPackageName() + ".apk");
        if (!forceRedownload && apk.exists()) {
            install(context, apk);
            return;
        }
        final ProgressDialog progress = new ProgressDialog(context);
        if (showDownloadingDialog) {
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMessage("正在下载...");
            progress.setMax(100);
            progress.setCancelable(false);
            progress.show();
        }
        OkHttpUtils.get().url(uiData.getDownloadUrl()).build()
                .execute(new FileCallBack(dir.getPath(), apk.getName()) {
                    @Override
                    public void inProgress(float fraction, long total, int id) {
                        progress.setProgress((int) (fraction * 100));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progress.dismiss();
                        if (showDownloadFailDialog) {
                            new AlertDialog.Builder(context)
                                    .setMessage("下载失败")
                                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            download(context);
                                        }
                                    })
                                    .setNegativeButton("取消", null)
                                    .show();
                        }
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        progress.dismiss();
                        install(context, file);
                    }
                });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException | android.os.FileUriExposedException e) {
            Toast.makeText(context, "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }
}
