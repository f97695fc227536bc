// Stands in for the BaiJiaYun downloader's task listener (com.baijiahulian.downloader.listener).
// VideoDownloadManager calls it on the main thread: onProgress on every change of progress or
// state, then onFinish or onError when the task ends.
package com.baijiahulian.downloader.listener;

import com.baijiahulian.downloader.download.DownloadInfo;

public abstract class DownloadListener {
    private Object userTag;

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }

    public Object getUserTag() {
        return userTag;
    }

    public void onProgress(DownloadInfo downloadInfo) {
    }

    public void onFinish(DownloadInfo downloadInfo) {
    }

    public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
    }
}
