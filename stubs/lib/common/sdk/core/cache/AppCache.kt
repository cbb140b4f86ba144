// Stand-in: AppCache.
package lib.common.sdk.core.cache

import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson

class AppCache private constructor() {
    private val preferences = Utils.getApp().getSharedPreferences("app_cache", Context.MODE_PRIVATE)
    private var aConfigList = Gson().fromJson(preferences.getString("cl", null), List::class.java)

    var wallpaperStatus
        get() = preferences.getString("ws", "0")
        set(value) = preferences.edit().putString("ws", value).apply()

    fun setAConfigList(list: List<*>?) {
        aConfigList = list
        preferences.edit().putString("cl", Gson().toJson(list)).apply()
    }

    fun getAConfigList() = aConfigList

    fun setChannelSwitch(channelSwitch: Boolean) = preferences.edit().putBoolean("ch", channelSwitch).apply()

    fun isChannelSwitch() = preferences.getBoolean("ch", false)

    fun setCallbackOpen(callbackOpen: Boolean) = preferences.edit().putBoolean("cb", callbackOpen).apply()

    fun isCallbackOpen() = preferences.getBoolean("cb", false)

    fun isAdEnabled() = isChannelSwitch()

    companion object {
        private val appCache by lazy { AppCache() }

        @JvmStatic
        fun getInstance() = appCache
    }
}
