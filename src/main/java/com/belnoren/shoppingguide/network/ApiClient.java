/*
 * Builds a Retrofit ApiService whose calls return RxJava Observables and parse JSON with Gson.
 * create builds a new Retrofit instance on each call, and baseUrl lets a system property redirect
 * every request.
 */
package com.belnoren.shoppingguide.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The system property "api.base.url", when set, replaces the url given in the code.
     */
    public static String baseUrl(String url) {
        return System.getProperty("api.base.url", url);
    }

    public static ApiService create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(baseUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
