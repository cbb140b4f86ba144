// Stand-in: LogUtils.
package com.blankj.utilcode.util

object LogUtils {
    @JvmStatic
    fun e(vararg contents: Any?) {
        android.util.Log.e("LogUtils", contents.joinToString(" "))
    }
}
