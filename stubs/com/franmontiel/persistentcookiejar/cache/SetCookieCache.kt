// Stand-in: SetCookieCache.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : CookieCache {
    /** Keyed by name, domain and path, so a newer cookie replaces the one it updates. */
    private val cookiesByKey = LinkedHashMap<String, Cookie>()

    override fun addAll(cookies: Collection<Cookie>) {
        for (cookie in cookies) {
            cookiesByKey[cookie.name + "|" + cookie.domain + cookie.path] = cookie
        }
    }

    override fun iterator() = cookiesByKey.values.iterator()

    override fun clear() = cookiesByKey.clear()
}
