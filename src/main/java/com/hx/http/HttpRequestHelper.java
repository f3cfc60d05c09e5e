/*
 * Installs the app-wide OkHttpClient into OkHttpUtils, with a 15-second timeout for connecting,
 * reading and writing.
 */
package com.hx.http;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求初始化：设置共用 OkHttpClient 的超时
 */
public class HttpRequestHelper {

    private static final long TIMEOUT_SECONDS = 15;

    private static final HttpRequestHelper INSTANCE = new HttpRequestHelper();

    private HttpRequestHelper() {
    }

    public static HttpRequestHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The Context is unused. Each call builds a new client and replaces the one OkHttpUtils holds;
     * calls already created keep the client they were made on.
     */
    public void init(Context context, boolean retryOnConnectionFailure) {
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure)
                .build());
    }
}
