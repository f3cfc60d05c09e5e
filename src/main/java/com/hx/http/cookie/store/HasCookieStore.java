/*
 * Lets a component hand out the cookie store it uses.
 */
package com.hx.http.cookie.store;

public interface HasCookieStore {

    CookieStore getCookieStore();
}
