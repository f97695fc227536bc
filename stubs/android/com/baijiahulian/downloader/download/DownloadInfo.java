// Stands in for the BaiJiaYun downloader's task (com.baijiahulian.downloader.download): one file
// fetched by VideoDownloadManager, with its state, progress and listener.
// States: 0 stopped (removed before it ended), 1 waiting, 2 downloading, 3 paused, 4 finished,
// 5 failed. The task key is the absolute path of the file it writes.
package com.baijiahulian.downloader.download;

import com.baijiahulian.downloader.listener.DownloadListener;

import okhttp3.Call;
import okhttp3.HttpUrl;

public class DownloadInfo {
    static final int STOPPED = 0;
    static final int WAITING = 1;
    static final int DOWNLOADING = 2;
    static final int PAUSED = 3;
    static final int FINISHED = 4;
    static final int FAILED = 5;

    final String fileName;
    final int videoId;
    final String videoType;
    final int encryptType;
    final String extraInfo;
    final HttpUrl url;
    final String targetPath;

    volatile int state = STOPPED;
    volatile long downloadLength;
    volatile long totalLength;
    /** Raised on each start, pause and stop: a worker of an older run ends without a word. */
    int run;
    Call call;
    private DownloadListener listener;

    DownloadInfo(String fileName, int videoId, String videoType, int encryptType, String extraInfo, HttpUrl url, String targetPath) {
        this.fileName = fileName;
        this.videoId = videoId;
        this.videoType = videoType;
        this.encryptType = encryptType;
        this.extraInfo = extraInfo;
        this.url = url;
        this.targetPath = targetPath;
    }

    public int getState() {
        return state;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getFileName() {
        return fileName;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getTaskKey() {
        return targetPath;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getVideoType() {
        return videoType;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    DownloadListener getListener() {
        return listener;
    }
}
