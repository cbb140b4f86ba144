// Stand-in: SharedPrefsCookiePersistor.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class SharedPrefsCookiePersistor(context: Context) : CookiePersistor {
    private val preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    /** "http(s)://domain/path|name"; loadAll reads the domain back from it. */
    private val Cookie.storageKey get() = "http${if (secure) "s" else ""}://$domain$path|$name"

    override fun loadAll() = preferences.all.mapNotNull { (key, value) ->
        val domain = key.split("/")[2]
        "http://$domain".toHttpUrlOrNull()?.let { url -> Cookie.parse(url, "$value") }
    }

    override fun saveAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) {
            // Saves the cookie's Set-Cookie text here, while the library saves a hex-encoded
            // serialized cookie, so neither reads the other's entries.
            editor.putString(cookie.storageKey, cookie.toString())
        }
        editor.commit()
    }

    override fun removeAll(cookies: Collection<Cookie>) {
        val editor = preferences.edit()
        for (cookie in cookies) {
            editor.remove(cookie.storageKey)
        }
        editor.commit()
    }

    override fun clear() {
        preferences.edit().clear().commit()
    }
}
