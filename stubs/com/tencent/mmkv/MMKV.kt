// Stand-in: MMKV, over SharedPreferences.
package com.tencent.mmkv
import android.content.*
class MMKV(p: SharedPreferences) : SharedPreferences by p {
@Suppress("UNCHECKED_CAST") fun <T> h(k: String, c: Class<T>): T = getString(k, null)?.let { com.google.gson.Gson().fromJson(it, c) } as T
companion object {
var c: Context? = null
@JvmStatic fun initialize(x: Context) = x.applicationContext.also { c = it }.filesDir.path + "/mmkv"
@JvmStatic fun j() = MMKV((c ?: com.blankj.utilcode.util.Utils.getApp()).getSharedPreferences("mmkv_default", 0))
}
}
