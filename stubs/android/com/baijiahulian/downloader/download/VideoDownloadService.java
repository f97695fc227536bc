// Stands in for the BaiJiaYun downloader's entry point (com.baijiahulian.downloader.download):
// the one VideoDownloadManager of the running application. It is not an Android service here.
package com.baijiahulian.downloader.download;

import android.content.Context;

public class VideoDownloadService {
    private static VideoDownloadManager manager;

    public static synchronized VideoDownloadManager getDownloadManager(Context context) {
        Context application = context.getApplicationContext();
        if (manager == null || manager.context != application) {
            manager = new VideoDownloadManager(application);
        }
        return manager;
    }
}
