// Stand-in: DeviceUtils.
package com.blankj.utilcode.util

import android.net.wifi.WifiManager
import android.provider.Settings

object DeviceUtils {
    @JvmStatic
    fun getAndroidID(): String = Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** "" where the MAC can't be read or is the placeholder that newer Android versions report. */
    @JvmStatic
    fun getMacAddress(): String {
        val mac = runCatching { wifiManager().connectionInfo.macAddress }.getOrNull()
        return if (mac == null || mac == "02:00:00:00:00:00") "" else mac
    }

    @JvmStatic
    fun setWifiEnabled(enabled: Boolean) {
        runCatching { wifiManager().setWifiEnabled(enabled) }
    }

    /** "2" and the MD5 of the Android ID; without one, a random id kept in SPUtils. */
    @JvmStatic
    fun getUniqueDeviceId(): String {
        val androidId = getAndroidID()
        if (androidId != "") {
            val digest = java.security.MessageDigest.getInstance("MD5").digest(androidId.toByteArray())
            return "2" + "%032x".format(java.math.BigInteger(1, digest))
        }
        val preferences = SPUtils.getInstance()
        return preferences.getString("udid").ifEmpty { java.util.UUID.randomUUID().toString().also { preferences.put("udid", it) } }
    }

    private fun wifiManager() = Utils.getApp().getSystemService(android.content.Context.WIFI_SERVICE) as WifiManager
}
