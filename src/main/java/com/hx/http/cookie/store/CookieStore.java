/*
 * Storage contract for cookies tied to a request URL. It can add cookies, look them up, list them
 * all, and remove one or all of them. The boolean results report whether a removal took place.
 */
package com.hx.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    /**
     * 保存一个Cookie
     */
    void add(HttpUrl uri, List<Cookie> cookie);
    /**
     * 查询实体Cookie
     */
    List<Cookie> get(HttpUrl uri);
    /**
     * 获取缓存的全部Cookie
     */
    List<Cookie> getCookies();
    /**
     * 移除一个cookie
     */
    boolean remove(HttpUrl uri, Cookie cookie);
    /**
     * 删除缓存的所有Cookie
     */
    boolean removeAll();
}
