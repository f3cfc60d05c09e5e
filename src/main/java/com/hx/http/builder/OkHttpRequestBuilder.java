/*
 * Shared fluent setters for request builders. Each returns this cast to the subclass type T, so a
 * chain keeps subclass methods such as GetBuilder.addParams. Subclasses turn the collected fields
 * into a RequestCall in build.
 */
package com.hx.http.builder;

import com.hx.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        // The map is created on first use. A LinkedHashMap keeps the order headers were added, and
        // a repeated key replaces its earlier value.
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
