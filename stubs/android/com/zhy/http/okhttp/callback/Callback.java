// Stands in for okhttputils' Callback (com.zhy.http.okhttp.callback): turns the answer into T off
// the main thread, then reports on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike the library's Callback, it has no onBefore or onAfter hooks.
 */
public abstract class Callback<T> {
    /** Called on a background thread with a 2xx answer. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress (0..1 of total bytes), on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
