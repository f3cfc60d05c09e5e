/*
 * Runs one OtherRequest asynchronously on the shared OkHttpClient. The Request is built on the
 * calling thread and parsing runs on OkHttp's worker thread. onResponse or onError is always
 * posted to the main thread through OkHttpUtils' delivery.
 */
package com.hx.http.request;

import com.hx.http.OkHttpUtils;
import com.hx.http.callback.Callback;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 一次请求：异步执行，结果经 Delivery 送回主线程
 */
public class RequestCall {

    private final OtherRequest request;

    RequestCall(OtherRequest request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final int id = request.id;
        // Read once, so success and error paths post through the same Executor.
        final Executor delivery = OkHttpUtils.getInstance().getDelivery();
        final Call call;
        try {
            call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request.generateRequest());
        } catch (final IllegalArgumentException e) {
            delivery.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, e, id);
                }
            });
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                sendError(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // Non-2xx replies skip parsing and report an IOException naming the code, e.g.
                    // "HTTP 500".
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Any exception the parser throws, checked or not, is caught below and becomes
                    // onError.
                    final T result = callback.parseNetworkResponse(response, id);
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e);
                } finally {
                    // The response closes right after parsing, so parseNetworkResponse must read
                    // everything it needs from the body before returning.
                    response.close();
                }
            }

            private void sendError(final Call call, final Exception e) {
                delivery.execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                    }
                });
            }
        });
    }
}
