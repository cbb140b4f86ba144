// Stand-in: LogUtils.
package e.e.a.a
object f { fun b(vararg c: Any?) { android.util.Log.e("LogUtils", c.joinToString(" ")) } }
