// Stands in for the BaiJiaYun downloader's failure report (com.baijiahulian.downloader.download):
// why a video could not be added for download.
package com.baijiahulian.downloader.download;

public class VideoNetExceptionBean {
    public int code;
    public String msg;

    public VideoNetExceptionBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
