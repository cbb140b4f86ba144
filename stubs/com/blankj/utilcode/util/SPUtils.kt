// Stand-in: SPUtils.
package com.blankj.utilcode.util
class SPUtils {
val s get() = Utils.getApp().getSharedPreferences("spUtils", 0)
fun getString(k: String, d: String = "") = s.getString(k, d) ?: d
fun getBoolean(k: String, d: Boolean = false) = s.getBoolean(k, d)
fun getLong(k: String, d: Long = -1) = s.getLong(k, d)
fun getInt(k: String, d: Int = -1) = s.getInt(k, d)
fun put(k: String, v: String?) = s.edit().putString(k, v).apply()
fun put(k: String, v: Boolean) = s.edit().putBoolean(k, v).apply()
fun put(k: String, v: Long) = s.edit().putLong(k, v).apply()
fun put(k: String, v: Int) = s.edit().putInt(k, v).apply()
companion object { val i = SPUtils(); @JvmStatic fun getInstance() = i }
}
