// Stand-in: SPUtils.
package com.blankj.utilcode.util

import android.content.Context

class SPUtils {
    private val preferences get() = Utils.getApp().getSharedPreferences("spUtils", Context.MODE_PRIVATE)

    fun getString(key: String, defaultValue: String = "") = preferences.getString(key, defaultValue) ?: defaultValue

    fun getBoolean(key: String, defaultValue: Boolean = false) = preferences.getBoolean(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = -1) = preferences.getLong(key, defaultValue)

    fun getInt(key: String, defaultValue: Int = -1) = preferences.getInt(key, defaultValue)

    fun put(key: String, value: String?) = preferences.edit().putString(key, value).apply()

    fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()

    fun put(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    fun put(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    companion object {
        private val instance = SPUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
