/*
 * Sends device identifiers to a server once MiitHelper delivers the OAID. OnIdsAvailed posts a
 * DeviceInfoTask to the UI thread, and the task collects the OAID, hashed IMEI and Android ID,
 * channel, numeric app version and the WebView user agent into one map. When mode is 1 it also
 * adds an event value read from the PriceBean cached under "configs". The map is posted through
 * RetrofitClient(3) on an IO coroutine, and the result is only logged. isSupported is ignored.
 */
package app.report

import android.util.Log
import android.webkit.WebView
import app.config.AC
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ThreadUtils
import com.jx.china.weather.api.RetrofitClient
import com.jx.china.weather.app.MyApplication
import com.jx.china.weather.bean.PriceBean
import com.jx.china.weather.util.ChannelUtil
import com.jx.china.weather.util.ClientInfoUtils
import com.jx.china.weather.util.MD5Utils
import com.jx.china.weather.util.MiitHelper
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @Description: 接口回调-设备唯一标识回调
 * 获取设备OAID后上报服务器，mode 为 1 时为关键行为上报，附带 event 参数
 */

class IdsUpdaterImpl(val mode: Int) : MiitHelper.AppIdsUpdater {
    override fun OnIdsAvailed(oaid: String?, isSupported: Boolean) {
        // The report is built in DeviceInfoTask and handed to ThreadUtils.runOnUiThread.
        ThreadUtils.runOnUiThread(DeviceInfoTask(this, oaid))
    }

    private class DeviceInfoTask(
        private val idsUpdater: IdsUpdaterImpl,
        private val oaid: String?
    ) : Runnable {
        /**
         * The OAID must be non-null here, because the !! throws on the UI thread otherwise.
         */
        override fun run() {
            val requsetMap: MutableMap<String, Any> = HashMap()
            //oaid上报
            requsetMap["oaid"] = oaid!!
            requsetMap["imeiMd5"] = MD5Utils.stringToMD5(ClientInfoUtils.getImei())
            requsetMap["androididMd5"] = MD5Utils.stringToMD5(
                DeviceUtils.getAndroidID()
            )
            requsetMap["appSource"] = "kxwnl"
            requsetMap["os"] = "0"
            requsetMap["channel"] =
                ChannelUtil.getChannel(MyApplication.getContext()) //渠道号
            // Dots are stripped and the rest is parsed as an Int, so "1.2.3" becomes 123; any
            // other non-digit character makes toInt throw.
            requsetMap["appver"] = AppUtils.getAppVersionName().replace(
                ".", ""
            ).toInt()

            // A WebView is created only to read the default user agent string, and constructing it
            // needs the UI thread, which is why the whole task is posted there.
            val mUserSettings =
                WebView(MyApplication.getContext()).getSettings()
            val mUA = mUserSettings.userAgentString
            requsetMap["ua"] = mUA

            //关键行为上报 event
            if (idsUpdater.mode == 1) {
                AC.getInstance()
                requsetMap["event"] =
                    MMKV.defaultMMKV().decodeParcelable(
                        "configs",
                        PriceBean::class.java
                    ).reportedType
            }
            // The network call leaves the UI thread on a new unscoped IO coroutine; any exception
            // is swallowed, so a failed post simply drops the report.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val result = RetrofitClient(3).service
                        .postK(requsetMap)
                    // Any mode other than 0 is logged with the key-behaviour label, although the
                    // event field is added only for mode 1.
                    Log.i("快手上报日志", (if (idsUpdater.mode == 0) "头条激活次留上报" else "头条关键行为上报") + " -- 结果" + result)
                } catch (e: Exception) {
                }
            }
        }
    }
}
