// Stand-in: ThreadUtils.
package com.blankj.utilcode.util

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    /** Runs at once on the main thread, otherwise posts to it. */
    @JvmStatic
    fun runOnUiThread(runnable: Runnable) {
        val mainLooper = Looper.getMainLooper()
        if (mainLooper.isCurrentThread) runnable.run() else Handler(mainLooper).post(runnable)
    }
}
