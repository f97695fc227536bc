// Stands in for the BaiJiaYun downloader's thread pool (com.baijiahulian.downloader.task): how
// many downloads run at once (three until the caller sets another number) and their executor.
package com.baijiahulian.downloader.task;

public class DownloadThreadPool {
    private final ExecutorWithListener executor = new ExecutorWithListener(3);

    public void setCorePoolSize(int corePoolSize) {
        executor.setCorePoolSize(Math.max(1, corePoolSize));
    }

    public ExecutorWithListener getExecutor() {
        return executor;
    }
}
