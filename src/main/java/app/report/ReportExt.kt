/*
 * reportDeviceInfo asks MiitHelper for device ids, and when the OAID arrives it builds a parameter
 * map and a UseDayRequest on the UI thread. It hands both to the callback rather than sending
 * anything itself. The map holds the saved token, channel, hashed IMEI, OAID, hashed Android ID,
 * hashed MAC and WebView user agent. getContextColor resolves a color resource through the view's
 * own context.
 */
package app.report

import android.net.wifi.WifiManager
import android.view.View
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.jx.china.weather.app.MyApplication
import com.jx.china.weather.bean.UseDayRequest
import com.jx.china.weather.util.ChannelUtil
import com.jx.china.weather.util.ClientInfoUtils
import com.jx.china.weather.util.MD5Utils
import com.jx.china.weather.util.MiitHelper

fun View.getContextColor(colorRes: Int): Int {
    return ContextCompat.getColor(context, colorRes)
}


/**
 * The callback is invoked only from the OAID callback, on the UI thread; a null callback means the
 * data is built and discarded.
 */
fun reportDeviceInfo(callback: RequestParamsCallback?) {
    val helper = MiitHelper(object : MiitHelper.AppIdsUpdater {
        override fun OnIdsAvailed(oaid: String?, isSupported: Boolean) {
            ThreadUtils.runOnUiThread {
                val requsetMap: MutableMap<String, Any> = HashMap()

                val token: String = SPUtils.getInstance().getString("token")
                requsetMap["token"] = token

                //渠道号
                requsetMap["channel"] =
                    ChannelUtil.getChannel(MyApplication.getContext())

                requsetMap["imeiMd5"] = MD5Utils.stringToMD5(
                    ClientInfoUtils.getImei()
                )
                requsetMap["oaid"] = oaid!!
                requsetMap["androididMd5"] = MD5Utils.stringToMD5(
                    DeviceUtils.getAndroidID()
                )

                /**添加mac地址*/
                var mac: String = DeviceUtils.getMacAddress()
                // 获取不到mac且wifi未开启时，先开关一次wifi再重新获取
                if (mac == "") {
                    // An empty MAC is retried only when Wi-Fi is off or no manager is returned:
                    // Wi-Fi is switched on and off once, then read again. With Wi-Fi already on,
                    // the empty value is kept.
                    val nWifiManager = Utils.getApp().getSystemService("wifi") as WifiManager?
                    if (nWifiManager?.isWifiEnabled != true ){
                        DeviceUtils.setWifiEnabled(true)
                        DeviceUtils.setWifiEnabled(false)
                        mac = DeviceUtils.getMacAddress()
                    }
                }
                // For example, "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF" before it is hashed.
                mac = mac.replace(":","").toUpperCase()
                requsetMap["macMd5"] = MD5Utils.stringToMD5(mac)

                val mUserSettings = WebView(MyApplication.getContext()).settings
                val mUA = mUserSettings.userAgentString
                requsetMap["ua"] = mUA

                val request = UseDayRequest()
                request.appSource = "sztq"
                // wxUnionid carries the lowercased Android ID.
                request.wxUnionid = DeviceUtils.getAndroidID().toLowerCase()

                callback?.getRequestParams(requsetMap,request)
            }
        }
    })
    // A Throwable from id lookup, such as a missing native library, is logged instead of crashing
    // the caller.
    try {
        helper.getDeviceIds(MyApplication.getContext())
    } catch (e: Throwable) {
        LogUtils.e("UnsatisfiedLinkError")
    }
}
