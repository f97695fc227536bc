// Stands in for okhttputils' PostFormBuilder (com.zhy.http.okhttp.builder): a POST whose body is
// the form-encoded parameters, or a multipart body of the parameters and the added files.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    /** Sends the file as the multipart part {@code name}, named {@code filename}. */
    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody requestBody;
        if (files.isEmpty()) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.add(param.getKey(), param.getValue());
            }
            requestBody = body.build();
        } else {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
            for (int i = 0; i < files.size(); i++) {
                String filename = fileNames.get(i)[1];
                String type = URLConnection.guessContentTypeFromName(filename);
                body.addFormDataPart(fileNames.get(i)[0], filename,
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), files.get(i)));
            }
            requestBody = body.build();
        }
        // The body goes out as built, so no upload progress reaches Callback.inProgress, whereas
        // the library wraps it to report the bytes written.
        return new RequestCall(new Request.Builder().url(url).post(requestBody).build());
    }
}
