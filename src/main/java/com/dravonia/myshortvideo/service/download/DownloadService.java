package com.dravonia.myshortvideo.service.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
* 文件下载
*/
public interface DownloadService {
    /**
     * 大文件需要加入 @Streaming
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
