// Stand-in: MMKV, over SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * Backed by one SharedPreferences file, so data that MMKV itself wrote is not read.
 */
class MMKV(preferences: SharedPreferences) : SharedPreferences by preferences {
    /** Values are kept as JSON strings here. */
    @Suppress("UNCHECKED_CAST")
    fun <T> decodeParcelable(key: String, tClass: Class<T>): T = getString(key, null)?.let { Gson().fromJson(it, tClass) } as T

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.path + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV() = MMKV((context ?: com.blankj.utilcode.util.Utils.getApp()).getSharedPreferences("mmkv_default", Context.MODE_PRIVATE))
    }
}
