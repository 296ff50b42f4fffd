// Stand-in for OkGo 3 (not on Maven Central): only the members this app calls; requests go through OkHttp.
package com.lzy.okgo.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    private final Map<String, List<Cookie>> memoryCookies = new HashMap<>();

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> stored = memoryCookies.get(url.host());
        if (stored == null) {
            stored = new ArrayList<>();
            memoryCookies.put(url.host(), stored);
        }
        for (Cookie cookie : cookies) {
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                if (it.next().name().equals(cookie.name())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        List<Cookie> stored = memoryCookies.get(url.host());
        if (stored != null) {
            for (Cookie cookie : stored) {
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    result.add(cookie);
                }
            }
        }
        return result;
    }
}
