// Stands in for okhttputils' OkHttpUtils (com.zhy.http.okhttp): the two request builders the app
// starts from, over one shared OkHttp 3 client made at first use.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Callers here reach the client statically; the library's OkHttpUtils hands it out through
 * getInstance().getOkHttpClient().
 */
public class OkHttpUtils {
    private static OkHttpClient client;

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The shared client, made at the first request (after the JVM's proxy and trust settings). */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
