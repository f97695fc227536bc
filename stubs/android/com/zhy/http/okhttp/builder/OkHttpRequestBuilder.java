// Stands in for okhttputils' OkHttpRequestBuilder (com.zhy.http.okhttp.builder): url and form or
// query parameters, shared by the GET and POST builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    /** Adds every entry of the map to the parameters given so far (token, tokenTime...). */
    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        // The library's params(map) instead replaces any parameters added before with the given
        // map.
        this.params.putAll(params);
        return (T) this;
    }

    public abstract RequestCall build();
}
