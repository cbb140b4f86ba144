// Stand-in: CookiePersistor.
package com.franmontiel.persistentcookiejar.persistence
import okhttp3.Cookie as C
interface CookiePersistor {
fun loadAll(): List<C>
fun saveAll(c: Collection<C>)
fun removeAll(c: Collection<C>)
fun clear()
}
