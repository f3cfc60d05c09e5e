/*
 * Sends a plain-text POST through the shared OkHttpClient from OkHttpUtils and reports the reply
 * body or an error to an IHttpRequestPlugin.Callback.
 */
package app.exchange.common.http;

import com.hx.http.OkHttpUtils;
import com.hx.http.plugin.IHttpRequestPlugin;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 兑换用的 HTTP 请求
 */
public final class HttpUtils {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private HttpUtils() {
    }

    /**
     * 以原始文本作为请求体 POST；回调在网络线程
     */
    public static void postRaw(String url, String body, final IHttpRequestPlugin.Callback callback) {
        Request request;
        try {
            // An unparsable URL makes the builder throw IllegalArgumentException. That is reported
            // through onError on the calling thread, before any call is queued.
            request = new Request.Builder().url(url).post(RequestBody.create(MEDIA_TYPE_PLAIN, body)).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e);
            return;
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        // The whole body is read into a String here on OkHttp's thread; a read
                        // failure goes to onError.
                        callback.onSuccess(response.body().string());
                    } else {
                        // Non-2xx statuses become an IOException whose message carries the code;
                        // for example, a 404 reply reports "HTTP 404".
                        callback.onError(new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    callback.onError(e);
                } finally {
                    // Closing in finally releases the connection on every path.
                    response.close();
                }
            }
        });
    }
}
