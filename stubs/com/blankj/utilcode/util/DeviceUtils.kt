// Stand-in: DeviceUtils.
package com.blankj.utilcode.util
import android.provider.Settings.Secure as S
object DeviceUtils {
@JvmStatic fun getAndroidID() = S.getString(Utils.getApp().contentResolver, S.ANDROID_ID) ?: ""
@JvmStatic fun getMacAddress() = runCatching { (Utils.getApp().getSystemService("wifi") as android.net.wifi.WifiManager).connectionInfo.macAddress }
.getOrNull().takeIf { it != "02:00:00:00:00:00" } ?: ""
@JvmStatic fun getUniqueDeviceId() = getAndroidID().let { if (it != "") "2" + "%032x".format(java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(it.toByteArray())))
else SPUtils.getInstance().run { getString("udid").ifEmpty { java.util.UUID.randomUUID().toString().also { put("udid", it) } } } }
}
