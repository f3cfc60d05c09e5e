/*
 * Builds a HEAD request from the same URL, tag, params, headers and id that the GET builder
 * collects.
 */
package com.hx.http.builder;

import com.hx.http.request.OtherRequest;
import com.hx.http.request.RequestCall;

public class HeadBuilder extends GetBuilder {

    @Override
    public RequestCall build() {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers, id).build();
    }
}
