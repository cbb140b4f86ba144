// Stand-in: SetCookieCache.
package com.franmontiel.persistentcookiejar.cache
import okhttp3.Cookie
class SetCookieCache : CookieCache {
val m = LinkedHashMap<String, Cookie>()
override fun addAll(c: Collection<Cookie>) = c.forEach { m[it.name + "|" + it.domain + it.path] = it }
override fun iterator() = m.values.iterator()
override fun clear() = m.clear()
}
