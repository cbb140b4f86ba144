// Stand-in: CookieCache.
package com.franmontiel.persistentcookiejar.cache
interface CookieCache : MutableIterable<okhttp3.Cookie> { fun addAll(c: Collection<okhttp3.Cookie>); fun clear() }
