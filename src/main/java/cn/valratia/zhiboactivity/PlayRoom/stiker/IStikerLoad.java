/*
 * Retrofit service for sticker data: three GET calls load the sticker lists as StikerInfo, and one
 * streams a file from a full URL given at call time.
 */
package cn.valratia.zhiboactivity.PlayRoom.stiker;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IStikerLoad {
    @GET("v4/s_decorate_map_list.json")
    Observable<StikerInfo> loadAction();

    @GET("v4/s_effect_list.json")
    Observable<StikerInfo> loadHumanface();

    @GET("v4/s_static_map_list.json")
    Observable<StikerInfo> loadStaticBg();

    @GET
    @Streaming
    Observable<ResponseBody> downloadSycn(@Url String url);
}
