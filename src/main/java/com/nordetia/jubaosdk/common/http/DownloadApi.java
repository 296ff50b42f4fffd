/*
 * Builds an AbstractCall that streams a url's body into a file on the dispatcher's pool,
 * optionally resuming from a byte offset, and yields the file's absolute path.
 */
package com.nordetia.jubaosdk.common.http;

import com.nordetia.jubaosdk.common.core.AbstractCall;
import com.nordetia.jubaosdk.common.core.Dispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a url into a file; the call's result is the file's path.
 */
public class DownloadApi {

    public static AbstractCall<String> newDownloadCall(Dispatcher dispatcher, final String url, final long offset,
                                                       final File file, final boolean append,
                                                       final int connectTimeout, final int readTimeout) {
        return new AbstractCall<String>(dispatcher) {
            @Override
            protected String execute() throws Exception {
                // Derived from the shared JSONApi client, so it keeps that client's connection
                // pool but uses the given millisecond timeouts.
                OkHttpClient client = JSONApi.client.newBuilder()
                        .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                        .build();
                Request.Builder builder = new Request.Builder().url(url);
                if (offset > 0) {
                    // Asks only for the bytes from offset onward; for offset 1024 the header is
                    // bytes=1024-.
                    builder.header("Range", "bytes=" + offset + "-");
                }
                try (Response response = client.newCall(builder.build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        // Any non-2xx answer fails the call before the file is opened, so the file
                        // is left as it was.
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    InputStream in = response.body().byteStream();
                    // Appends only when asked, and only if the download starts at 0 or the server
                    // answered 206 with the partial range. A 200 answer to a range request carries
                    // the whole body, so the file is overwritten instead.
                    try (FileOutputStream out = new FileOutputStream(file, append && (offset <= 0 || response.code() == 206))) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                }
                return file.getAbsolutePath();
            }
        };
    }
}
