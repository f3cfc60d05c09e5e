/*
 * Receives a request's outcome from RequestCall. parseNetworkResponse converts the response on a
 * worker thread, and then either onResponse or onError runs through the main-thread delivery.
 */
package com.hx.http.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调：parseNetworkResponse 在工作线程，其余在主线程
 */
public abstract class Callback<T> {

    public void inProgress(float progress, long total, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
