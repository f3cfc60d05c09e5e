/*
 * Contract for request builders that take parameters, either as a whole map or one pair at a time.
 */
package com.hx.http.builder;

import java.util.Map;

public interface HasParamsable {
    OkHttpRequestBuilder params(Map<String, String> paramsMap);

    OkHttpRequestBuilder addParams(String key, String val);
}
