// Stand-in for the WCS (Wangsu cloud storage) upload SDK's uploader (com.pridelix.wcs.android): posts the file with its
// upload token as a multipart form over OkHttp to the app's WCS upload address (OpUserVideo.uploadUrl) and hands the
// reply to the listener on the main thread.
package com.pridelix.wcs.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravonia.vediochat.settting.userinfo.edit.shortvideo.OpUserVideo;
import com.pridelix.wcs.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploader {
    private static final OkHttpClient client = new OkHttpClient();

    /** params are extra form fields, may be null. */
    public static void upload(Context context, String token, String filePath, Map<String, String> params,
                              final AsyncHttpResponseHandler handler) {
        File file = new File(filePath);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request request = new Request.Builder().url(OpUserVideo.uploadUrl).post(body.build()).build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> handler.onFailure(0, new Header[0], null, e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final byte[] reply = response.body().bytes();
                final Header[] headers = new Header[response.headers().size()];
                for (int i = 0; i < headers.length; i++) {
                    headers[i] = new BasicHeader(response.headers().name(i), response.headers().value(i));
                }
                main.post(() -> {
                    if (response.isSuccessful()) {
                        handler.onSuccess(code, headers, reply);
                    } else {
                        handler.onFailure(code, headers, reply, null);
                    }
                });
            }
        });
    }
}
