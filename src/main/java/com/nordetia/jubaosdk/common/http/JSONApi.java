/*
 * Holds the shared OkHttp client, with 15 s connect and read timeouts, and a Gson instance. post
 * turns a body into JSON, sends it synchronously and parses the answer into the requested class.
 * The factories only build calls; nothing is sent until enqueue.
 */
package com.nordetia.jubaosdk.common.http;

import com.google.gson.Gson;
import com.nordetia.jubaosdk.common.core.Dispatcher;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON calls to the payment server over OkHttp.
 */
public class JSONApi {
    /**
     * Package-visible so that DownloadApi can derive its clients from it.
     */
    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Gson gson = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static <T> JSONCall<T> newPostHttpCall(Dispatcher dispatcher, String url, Object body) {
        return new JSONCall<>(dispatcher, url, body);
    }

    public static <T> JSONRetryCall<T> retryPostHttpCall(Dispatcher dispatcher, String url, Object body) {
        return new JSONRetryCall<>(dispatcher, url, body);
    }

    static <T> T post(String url, Object body, Class<T> type) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, gson.toJson(body))).build();
        try (Response response = client.newCall(request).execute()) {
            // A non-2xx status or a missing body throws, and AbstractCall reports that through
            // onFailed.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return gson.fromJson(response.body().string(), type);
        }
    }
}
