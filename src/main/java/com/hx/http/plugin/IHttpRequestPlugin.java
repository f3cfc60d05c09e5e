package com.hx.http.plugin;

import java.util.Map;

/**
 * Pluggable asynchronous HTTP transport: a GET with headers or a POST with parameters. The
 * response text or the error comes back through the callback.
 */
public interface IHttpRequestPlugin {
    interface Callback {
        void onSuccess(String ret);
        void onError(Throwable throwable);
    }

    void asyncGet(String url, Map<String, Object> headers, Callback callback);

    void asyncPost(String url, Map<String, Object> params, Callback callback);
}
