// Stand-in: app utils.
package h.y
import android.view.*
object r {
fun m() = com.blankj.utilcode.util.Utils.getApp()
fun n() = runCatching { m().packageManager.getPackageInfo(m().packageName, 0).versionName }.getOrNull() ?: ""
fun H(s: String?) = !s.isNullOrEmpty()
fun p(g: ViewGroup, l: Int) = LayoutInflater.from(g.context).inflate(l, g, false)
}
