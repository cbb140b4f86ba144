/*
 * Groups small helpers for settings, device identity, version and view chores, each a stateless
 * object whose methods call the platform or a library directly. Only the MMKV store and the
 * timestamp captured by each throttled click listener keep state between calls.
 */
package com.jx.china.weather.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.View
import com.jx.china.weather.R
import com.tencent.mmkv.MMKV
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ChannelUtil {
    /** The channel is the CHANNEL meta-data of the manifest. */
    @JvmStatic
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // A missing meta-data bundle or a missing CHANNEL key both give an empty string.
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}

/**
 * Every call goes to MMKV.defaultMMKV(), so MMKV must be initialized first. get returns null for a
 * key never written, and CityUtils treats that as an empty list.
 */
object MmkvUtil {
    @JvmStatic fun setInt(key: String, value: Int) = MMKV.defaultMMKV().edit().putInt(key, value).apply()
    @JvmStatic fun getInt(key: String, default: Int): Int = MMKV.defaultMMKV().getInt(key, default)
    @JvmStatic fun setLong(key: String, value: Long) = MMKV.defaultMMKV().edit().putLong(key, value).apply()
    @JvmStatic fun getLong(key: String, default: Long): Long = MMKV.defaultMMKV().getLong(key, default)
    @JvmStatic fun set(key: String, value: String?) = MMKV.defaultMMKV().edit().putString(key, value).apply()
    @JvmStatic fun get(key: String): String? = MMKV.defaultMMKV().getString(key, null)
    /** The recharge pop interval. */
    @JvmStatic fun setTime(time: Long) = setLong("rechargePopIntervalTime", time)
}

object MD5Utils {
    /**
     * Hashes the UTF-8 bytes of the text. Each of the 16 digest bytes becomes two lowercase hex
     * digits, so the result is always 32 characters.
     */
    @JvmStatic
    fun stringToMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

object ClientInfoUtils {
    /** The IMEI, or "" where the device or its permissions don't give it. */
    @JvmStatic
    fun getImei(): String = try {
        // The try covers both the service lookup and the read, so any exception from either gives
        // an empty string, not just a permission failure.
        val tm = com.jx.china.weather.app.MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tm.imei ?: ""
    } catch (e: Exception) {
        ""
    }
}


object AppSizeUtils {
    /** True when end (e.g. "1.2.0") is a newer version than now. */
    @JvmStatic
    fun isUpdata(now: String, end: String): Boolean {
        // Parts that are not whole numbers count as 0, so "1.2-beta" compares as 1.0.
        val nowParts = now.split(".").map { it.toIntOrNull() ?: 0 }
        val endParts = end.split(".").map { it.toIntOrNull() ?: 0 }
        // The shorter list is padded with zeros. For "1.2.0" against "1.2" no part differs and the
        // result is false. For "1.10.0" against "1.9.9" the loop stops at 10 versus 9 and returns
        // false, because parts compare as numbers, not as text.
        for (i in 0 until maxOf(nowParts.size, endParts.size)) {
            val nowPart = nowParts.getOrElse(i) { 0 }
            val endPart = endParts.getOrElse(i) { 0 }
            if (nowPart != endPart) return endPart > nowPart
        }
        return false
    }
}

object AppRomutils {
    @JvmStatic
    fun checkFloatPermission(context: Context): Boolean = Settings.canDrawOverlays(context)

    @JvmStatic
    fun getFloatPermissionStatus(context: Context): Int = if (checkFloatPermission(context)) 0 else 1
}

object StyleUtils {
    @JvmStatic fun getTextColor(context: Context): Int = context.getColor(R.color.c1ce378)
    @JvmStatic fun getSetIcon(context: Context): Int = R.drawable.icon_news
    @JvmStatic fun getHomeIcon(context: Context): Int = R.drawable.icon_home_select
}

object StatusBarUtil {
    /** Pads the view's top by the status bar height. */
    @JvmStatic
    fun setPaddingSmart(activity: Activity, view: View) {
        // The height comes from the platform dimen status_bar_height; if that is not found, the
        // height is 0 and the padding stays as it was.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
        // The height is added to the current top padding, so each further call on the same view
        // adds it again.
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}

object RxUtils {
    interface OnEvent {
        fun onEventClick()
    }

    /** Clicks on the same view within a second of the last one are dropped. */
    @JvmStatic
    fun doubleClick(view: View, event: OnEvent) {
        // Each doubleClick call captures its own last, so the one-second window applies per
        // listener. Because last starts at 0, the first click always goes through.
        var last = 0L
        view.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - last >= 1000) {
                last = now
                event.onEventClick()
            }
        }
    }
}

object DateUtils {
    /**
     * A null string is parsed as an empty one, so it gives null, like any other unparsable text. A
     * null date formats to an empty string.
     */
    @JvmStatic
    fun strToDate(str: String?, pattern: String): Date? =
        try { SimpleDateFormat(pattern, Locale.getDefault()).parse(str ?: "") } catch (e: Exception) { null }

    @JvmStatic
    fun dateToStr(date: Date?, pattern: String): String =
        if (date == null) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
