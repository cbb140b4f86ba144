// Stand-in: PersistentCookieJar.
package com.franmontiel.persistentcookiejar
import com.franmontiel.persistentcookiejar.cache.*
import com.franmontiel.persistentcookiejar.persistence.*
import okhttp3.*
interface ClearableCookieJar : CookieJar { fun clear() }
class PersistentCookieJar(val c: CookieCache, val p: CookiePersistor) : ClearableCookieJar {
init { c.addAll(p.loadAll()) }
@Synchronized override fun saveFromResponse(u: HttpUrl, l: List<Cookie>) { c.addAll(l); p.saveAll(l.filter { it.persistent }) }
@Synchronized override fun loadForRequest(u: HttpUrl) = c.filter { it.expiresAt < System.currentTimeMillis() }
.let { o -> c.removeAll { it in o }; p.removeAll(o); c.filter { it.matches(u) } }
@Synchronized override fun clear() { c.clear(); p.clear() }
}
