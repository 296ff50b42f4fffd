/*
 * Replaces each response body with a JsResponseBody, so reading it sends percent progress to the
 * listener.
 */
package com.dravonia.myshortvideo.service.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class JsDownloadInterceptor implements Interceptor {
    private DownloadListener listener;

    public JsDownloadInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        Response.Builder builder = response.newBuilder();
        // The status and headers are kept; only the body is swapped.
        builder.body(new JsResponseBody(response.body(), listener));
        return builder.build();
    }
}
