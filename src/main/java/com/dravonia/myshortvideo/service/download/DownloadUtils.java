/*
 * Downloads a URL to a local path and reports progress along the way. download builds a fresh
 * OkHttp client for each call, with JsDownloadInterceptor wrapping the body so that reads report
 * percent, plus a Retrofit instance for DownloadService. subscribeDownload then fetches on the io
 * scheduler, copies the stream to disk on the computation scheduler, and reports the result on the
 * main thread. onStart runs on the calling thread, onProgress on the copying thread, and onSuccess
 * and onError on the main thread.
 */
package com.dravonia.myshortvideo.service.download;

import com.pridelix.wcs.android.utils.StringUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class DownloadUtils {

    public static void download(String url, String filePath, DownloadListener listener) {
        JsDownloadInterceptor interceptor = new JsDownloadInterceptor(listener);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(interceptor);
        // Only the connect timeout is set; the read timeout keeps OkHttp's default.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        // Retrofit's builder requires a base URL, but the request itself uses the full url through
        // @Url, which replaces it.
        String baseUrl = StringUtils.getBaseUrl(url);
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl);
        retrofitBuilder.client(client);
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        subscribeDownload(retrofit, url, filePath, listener);
    }

    private static void subscribeDownload(Retrofit retrofit, String url, final String filePath, final DownloadListener listener) {
        // Called before subscribing, on the caller's thread.
        listener.onStart();
        DownloadService service = retrofit.create(DownloadService.class);
        service.download(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(InputStream inputStream) throws Exception {
                        writeToFile(inputStream, filePath, listener);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<InputStream>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(InputStream inputStream) {
                        // An I/O error in writeToFile is delivered to onError instead, so this
                        // runs only after the file has been written.
                        listener.onSuccess(filePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Deletes any existing file first, then copies in reads of up to 1024 bytes. A 2,500-byte body
     * takes at least three reads, for example 1024, 1024 and 452, before read returns -1. I/O
     * exceptions are wrapped in RuntimeException so the error reaches onError.
     */
    private static void writeToFile(InputStream in, String path, DownloadListener listener) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
