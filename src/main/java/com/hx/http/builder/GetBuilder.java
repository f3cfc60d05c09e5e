/*
 * Builds a GET request. Url, headers, tag and id come from OkHttpRequestBuilder, and params become
 * query parameters when OtherRequest generates the request.
 */
package com.hx.http.builder;

import com.hx.http.request.OtherRequest;
import com.hx.http.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        // No body or content is passed; GET does not require a body, so OtherRequest leaves it
        // null.
        return new OtherRequest(null, null, "GET", url, tag, params, headers, id).build();
    }

    @Override
    public GetBuilder params(Map<String, String> paramsMap) {
        // Keeps the caller's map itself, so later addParams calls write into that map.
        this.params = paramsMap;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
