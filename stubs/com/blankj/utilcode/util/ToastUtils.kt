// Stand-in: ToastUtils.
package com.blankj.utilcode.util

import android.widget.Toast

object ToastUtils {
    @JvmStatic
    fun showShort(text: CharSequence?) = show(text, Toast.LENGTH_SHORT)

    @JvmStatic
    fun showLong(text: CharSequence?) = show(text, Toast.LENGTH_LONG)

    private fun show(text: CharSequence?, duration: Int) {
        ThreadUtils.runOnUiThread { Toast.makeText(Utils.getApp(), text, duration).show() }
    }
}
