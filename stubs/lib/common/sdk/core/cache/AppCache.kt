// Stand-in: AppCache.
package lib.common.sdk.core.cache
import com.google.gson.Gson
class AppCache private constructor() {
val s = com.blankj.utilcode.util.Utils.getApp().getSharedPreferences("app_cache", 0)
var l = Gson().fromJson(s.getString("cl", null), List::class.java)
var wallpaperStatus
get() = s.getString("ws", "0")
set(v) = s.edit().putString("ws", v).apply()
fun setAConfigList(x: List<*>?) { l = x; s.edit().putString("cl", Gson().toJson(x)).apply() }
fun getAConfigList() = l
fun setChannelSwitch(x: Boolean) = s.edit().putBoolean("ch", x).apply()
fun isChannelSwitch() = s.getBoolean("ch", false)
fun setCallbackOpen(x: Boolean) = s.edit().putBoolean("cb", x).apply()
fun isCallbackOpen() = s.getBoolean("cb", false)
fun isAdEnabled() = isChannelSwitch()
companion object { val i by lazy { AppCache() }; @JvmStatic fun getInstance() = i }
}
