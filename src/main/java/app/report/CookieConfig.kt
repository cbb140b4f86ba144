/*
 * Holds one app-wide cookie jar whose cookies are cached in memory and persisted to
 * SharedPreferences through the application context.
 */
package app.report

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.jx.china.weather.app.MyApplication

/**
 * @Description: cookie配置
 */
object CookieConfig {

    /**
     * Built on first access of the object, so MyApplication's context must already be available.
     */
    val cookiePersistor: SharedPrefsCookiePersistor =
        SharedPrefsCookiePersistor(MyApplication.getContext())

    val cookieJar: PersistentCookieJar =
        PersistentCookieJar(SetCookieCache(), cookiePersistor)
}
