/*
 * Holds the single OkHttpClient shared by HttpUtils and RequestCall, plus an Executor that posts
 * Runnables to the main thread's Handler. initClient creates the holder or swaps its client.
 * getInstance installs a default client when nothing was set.
 */
package com.hx.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * 共用的 OkHttpClient，以及把回调送回主线程的 Delivery
 */
public class OkHttpUtils {

    /**
     * volatile, so a thread that sees a non-null instance also sees its fields as constructed.
     */
    private static volatile OkHttpUtils instance;

    private OkHttpClient okHttpClient;
    private final Executor delivery;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        final Handler handler = new Handler(Looper.getMainLooper());
        this.delivery = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            if (instance == null) {
                instance = new OkHttpUtils(okHttpClient);
            } else {
                // Later calls change only the client; the main-thread delivery built by the first
                // call stays.
                instance.okHttpClient = okHttpClient;
            }
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        // Without a prior initClient, a plain OkHttpClient with library defaults is used until
        // HttpRequestHelper.init replaces it.
        if (instance == null) {
            initClient(new OkHttpClient());
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Executor getDelivery() {
        return delivery;
    }
}
