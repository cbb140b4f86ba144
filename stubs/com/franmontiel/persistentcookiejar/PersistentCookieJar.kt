// Stand-in: PersistentCookieJar.
package com.franmontiel.persistentcookiejar

import com.franmontiel.persistentcookiejar.cache.CookieCache
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

interface ClearableCookieJar : CookieJar {
    fun clear()
}

class PersistentCookieJar(private val cache: CookieCache, private val persistor: CookiePersistor) : ClearableCookieJar {
    init {
        cache.addAll(persistor.loadAll())
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cache.addAll(cookies)
        persistor.saveAll(cookies.filter { it.persistent })
    }

    /** Drops the expired cookies from the cache and the persistor first. */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val expired = cache.filter { it.expiresAt < System.currentTimeMillis() }
        cache.removeAll { it in expired }
        persistor.removeAll(expired)
        return cache.filter { it.matches(url) }
    }

    @Synchronized
    override fun clear() {
        cache.clear()
        persistor.clear()
    }
}
