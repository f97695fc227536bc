// Stands in for the BaiJiaYun playback downloader (com.baijia.player.playback.downloader): a
// playback room's package is two tasks of the application's VideoDownloadManager, so they show
// up in its getAllTask():
//   the video   GET http://www.baijiacloud.com/vod/playback/<roomId>?partner_id=<partnerId>&token=<token>
//               into <target folder>/<fileName>_<roomId>.mp4, task file name <fileName>
//   the signal  GET http://www.baijiacloud.com/vod/playback/<roomId>/signal?partner_id=..&token=..
//               into <target folder>/s_<roomId>, task file name s_<roomId>
// Both carry roomId as their video id (so it must fit an int) and the caller's extraInfo. The
// listener is called on the main thread.
package com.baijia.player.playback.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijia.player.playback.bean.PBRoomData;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoDownloadService;
import com.baijiayun.download.constant.VideoDefinition;

import java.io.File;
import java.util.List;

import okhttp3.HttpUrl;

public class PBDownloader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final VideoDownloadManager manager;
    private final long partnerId;
    private String targetFolder;

    /** deployType and the package version pick the SDK's servers and formats; the stand-in has one of each. */
    public PBDownloader(Context context, long partnerId, int deployType, int packageVersion) {
        this.manager = VideoDownloadService.getDownloadManager(context);
        this.partnerId = partnerId;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public void downloadRoomPackage(String fileName, long roomId, long sessionId, String token,
                                    List<VideoDefinition> definitions, int encryptType, String extraInfo,
                                    OnAddDownloadTaskListener listener) {
        String error = null;
        if (TextUtils.isEmpty(targetFolder)) {
            error = "未设置下载目录";
        } else if (roomId <= 0 || roomId > Integer.MAX_VALUE || TextUtils.isEmpty(token)) {
            error = "回放房间号或token无效";
        }
        if (error != null) {
            String message = error;
            mainHandler.post(() -> listener.onRoomInfoGetFailed(message));
            return;
        }
        mainHandler.post(() -> listener.onRoomInfoGetSuccess(new PBRoomData()));
        String videoType = definitions == null || definitions.isEmpty() ? null : definitions.get(0).name();
        HttpUrl video = new HttpUrl.Builder().scheme("http").host("www.baijiacloud.com")
                .addPathSegment("vod").addPathSegment("playback").addPathSegment(String.valueOf(roomId))
                .addQueryParameter("partner_id", String.valueOf(partnerId))
                .addQueryParameter("token", token)
                .build();
        HttpUrl signal = video.newBuilder().addPathSegment("signal").build();
        String signalName = "s_" + roomId;
        manager.addTask(fileName, (int) roomId, videoType, encryptType, extraInfo, video,
                new File(targetFolder, fileName + "_" + roomId + ".mp4").getAbsolutePath());
        manager.addTask(signalName, (int) roomId, videoType, encryptType, extraInfo, signal,
                new File(targetFolder, signalName).getAbsolutePath());
        mainHandler.post(listener::onAddDownloadTaskSuccess);
    }

    public interface OnAddDownloadTaskListener {
        void onRoomInfoGetSuccess(PBRoomData roomData);

        void onRoomInfoGetFailed(String msg);

        void onAddDownloadTaskSuccess();
    }
}
