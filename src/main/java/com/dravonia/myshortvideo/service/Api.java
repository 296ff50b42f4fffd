/*
 * Factory for Retrofit service proxies. Every service uses the same OkHttpClient, so all of them
 * share its connection pool and timeouts. Each create call builds a new Retrofit for the given
 * base URL.
 */
package com.dravonia.myshortvideo.service;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds retrofit services with gson answers and RxJava observables.
 */
public class Api {
    /**
     * Applies to every service: 15 s to connect and 20 s between reads.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();

    /**
     * Retrofit rejects a base URL that does not end in "/", and the relative paths of the service
     * resolve against it.
     */
    public static <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }
}
