/*
 * Holds one request's method, URL, query params, headers, tag, body and id, and turns them into an
 * okhttp3 Request when RequestCall asks. build only wraps the object, so URL and body errors
 * surface later, at execution.
 */
package com.hx.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * 任意方法的请求（GET、HEAD、PUT、DELETE、PATCH ...）。带请求体的方法用 requestBody，或把 content 作为文本发送。
 */
public class OtherRequest {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String content;
    private final String method;
    private final String url;
    private final Object tag;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    /**
     * Package-private so RequestCall can pass it to every callback.
     */
    final int id;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    Request generateRequest() {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL. Params are appended
        // after any query the URL already has, and the builder percent-encodes them.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        RequestBody body = requestBody;
        // An explicit requestBody always wins. Otherwise, methods that must carry a body, such as
        // POST or PUT, send content as text/plain; a PUT with null content sends zero bytes.
        if (body == null && HttpMethod.requiresRequestBody(method)) {
            body = RequestBody.create(MEDIA_TYPE_PLAIN, content == null ? "" : content);
        }
        // method throws IllegalArgumentException when a requestBody is given for GET or HEAD;
        // RequestCall reports this as an error.
        Request.Builder builder = new Request.Builder().url(urlBuilder.build()).tag(tag).method(method, body);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }
}
