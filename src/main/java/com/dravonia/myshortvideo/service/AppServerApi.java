/*
 * Retrofit interface for the app server. Each method is a GET whose path resolves against the base
 * URL given to Api.create. Every map entry becomes a query parameter, and the answer is parsed by
 * gson into the named entity.
 */
package com.dravonia.myshortvideo.service;

import com.dravonia.myshortvideo.entity.EffectResult;
import com.dravonia.myshortvideo.entity.MusicLib;
import com.dravonia.myshortvideo.entity.MusicLibEx;
import com.dravonia.myshortvideo.entity.MusicList;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The short video server's calls: effect stickers and the music library.
 */
public interface AppServerApi {

    /**
     * Returns a cold Observable, so the request is sent only when subscribed.
     */
    @GET("effect/list")
    Observable<EffectResult> effectByGET(@QueryMap Map<String, String> params);

    @GET("music/list")
    Observable<MusicList> getMusicList(@QueryMap Map<String, String> params);

    @GET("music/click")
    Observable<MusicLibEx> getMusicAddClick(@QueryMap Map<String, String> params);

    @GET("music/types")
    Observable<MusicLib> getMusicLib(@QueryMap Map<String, String> params);
}
