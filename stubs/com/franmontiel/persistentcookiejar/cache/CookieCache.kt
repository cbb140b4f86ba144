// Stand-in: CookieCache.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

interface CookieCache : MutableIterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)

    fun clear()
}
