// Stand-in: SharedPrefsCookiePersistor.
package com.franmontiel.persistentcookiejar.persistence
import okhttp3.Cookie as C
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
class SharedPrefsCookiePersistor(x: android.content.Context) : CookiePersistor {
val s = x.getSharedPreferences("CookiePersistence", 0)
val C.k get() = "http${if (secure) "s" else ""}://$domain$path|$name"
override fun loadAll() = s.all.mapNotNull { (k, v) -> ("http://" + k.split("/")[2]).toHttpUrlOrNull()?.let { C.parse(it, "$v") } }
override fun saveAll(c: Collection<C>) { s.edit().apply { c.forEach { putString(it.k, "$it") } }.commit() }
override fun removeAll(c: Collection<C>) { s.edit().apply { c.forEach { remove(it.k) } }.commit() }
override fun clear() { s.edit().clear().commit() }
}
