// Stand-in: ImmersionBar.
package com.gyf.immersionbar
import android.app.Activity
import android.view.View
class ImmersionBar private constructor(val a: Activity, var d: Boolean = false, var b: View? = null) {
fun statusBarDarkFont(x: Boolean, f: Float) = apply { d = x }
fun titleBar(v: View?, t: Boolean = true) = apply { b = v }
fun init() {
a.window.run { statusBarColor = 0; decorView.systemUiVisibility = 1280 or if (d) 8192 else 0 }
val r = a.resources
val i = r.getIdentifier("status_bar_height", "dimen", "android")
b?.run { setPadding(paddingLeft, paddingTop + if (i > 0) r.getDimensionPixelSize(i) else 0, paddingRight, paddingBottom) }
}
companion object { @JvmStatic fun with(a: Activity) = ImmersionBar(a) }
}
