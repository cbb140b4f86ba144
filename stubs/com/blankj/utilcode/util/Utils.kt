// Stand-in: Utils.
package com.blankj.utilcode.util

import android.app.Application

object Utils {
    private var application: Application? = null

    @JvmStatic
    fun init(app: Application) {
        application = app
    }

    /** The app given to init, or else the current one from ActivityThread. */
    @JvmStatic
    fun getApp() = application
        ?: Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
}
