package com.telvinia.Connection;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfig {

    /** The API server's address. A run or a test points it at its own server. */
    public static String baseUrl = "http://127.0.0.1:8080/";

    /** Callbacks are posted to the main thread, because the screens update views in them. */
    public static Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }
}
