// Stand-in: ToastUtils.
package e.e.a.a
import android.os.*
object o_2 {
fun a(t: CharSequence?, d: Int) {
val r = Runnable { android.widget.Toast.makeText(com.blankj.utilcode.util.Utils.getApp(), t, d).show() }
Looper.getMainLooper().run { if (isCurrentThread) r.run() else Handler(this).post(r) }
}
}
