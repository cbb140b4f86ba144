// Stand-in: ImmersionBar.
package e.h.a
import com.gyf.immersionbar.ImmersionBar as B
class i_2 private constructor(val b: B) {
fun k(v: android.view.View?, t: Boolean) = apply { b.titleBar(v, t) }
fun e() = b.init()
companion object { fun m(a: android.app.Activity) = i_2(B.with(a)) }
}
