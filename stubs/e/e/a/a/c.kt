// Stand-in: DeviceUtils.
package e.e.a.a
import com.blankj.utilcode.util.*
object c {
fun a(x: Array<String>?) = DeviceUtils.getMacAddress()
fun b() = DeviceUtils.getAndroidID()
fun f(on: Boolean) { runCatching { (Utils.getApp().getSystemService("wifi") as android.net.wifi.WifiManager).setWifiEnabled(on) } }
}
