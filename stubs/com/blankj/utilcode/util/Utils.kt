// Stand-in: Utils.
package com.blankj.utilcode.util
import android.app.Application as A
object Utils {
var a: A? = null
@JvmStatic fun init(x: A) { a = x }
@JvmStatic fun getApp() = a ?: Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as A
}
