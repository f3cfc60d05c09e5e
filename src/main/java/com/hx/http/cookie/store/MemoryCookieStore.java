/*
 * Keeps cookies in memory, grouped by the host of each URL. Adding a cookie replaces any stored
 * cookie with the same name for that host. get hands back the stored list itself and creates an
 * empty one on first lookup, so changes to the returned list change the store.
 */
package com.hx.http.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {

    /**
     * Keyed by host name only, so URLs that differ just in port or path share one list.
     */
    private final HashMap<String, List<Cookie>> allCookies = new HashMap<String, List<Cookie>>();

    @Override
    public void add(HttpUrl uri, List<Cookie> cookies) {
        // The host's existing list decides between merging into it and starting a new entry.
        List<Cookie> uriCookies = allCookies.get(uri.host());
        if(uriCookies != null){
            Iterator<Cookie> iterator = cookies.iterator();
            while(iterator.hasNext()){
                Cookie cookie1 = iterator.next();
                String name = cookie1.name();
                // 每个新Cookie都要从头查找同名的旧Cookie
                Iterator<Cookie> iterator1 = uriCookies.iterator();
                // Each incoming name is matched against the whole stored list. Stored cookies with
                // no name are never removed, and an incoming cookie with no name removes nothing.
                while(name != null && iterator1.hasNext()){
                    Cookie cookie2 = iterator1.next();
                    String name2 = cookie2.name();
                    if(name2 != null){
                        if(name.equals(name2)){
                            iterator1.remove();
                        }
                    }
                }
            }
            // Old same-name cookies are gone by now, so appending keeps one cookie per name. For
            // example, stored [a=1, b=2] plus incoming [a=3] becomes [b=2, a=3].
            uriCookies.addAll(cookies);
        }else{
            // The incoming list is copied, so later changes to the caller's list don't reach the
            // store.
            allCookies.put(uri.host(), new ArrayList<>(cookies));
        }
    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        List<Cookie> cookies = allCookies.get(uri.host());
        // A first lookup for a host stores an empty list. Later adds for that host then take the
        // merge branch.
        if(cookies == null){
            cookies = new ArrayList<>();
            allCookies.put(uri.host(), cookies);
        }
        return cookies;
    }

    @Override
    public boolean removeAll() {
        allCookies.clear();
        return true;
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        Iterator<String> it = allCookies.keySet().iterator();
        while(it.hasNext()){
            // Cookies from every host are gathered into a new list, so changing it leaves the
            // store unchanged.
            cookies.addAll(allCookies.get(it.next()));
        }
        return cookies;
    }

    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> cookies = allCookies.get(uri.host());
        if(cookies != null){
            // Matches by Cookie equality, and only within this host's list.
            return cookies.remove(cookie);
        }
        return false;
    }
}
