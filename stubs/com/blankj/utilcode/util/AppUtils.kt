// Stand-in: AppUtils.
package com.blankj.utilcode.util

object AppUtils {
    /** "" where the package can't be read. */
    @JvmStatic
    fun getAppVersionName(): String {
        val app = Utils.getApp()
        return runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrNull() ?: ""
    }
}
