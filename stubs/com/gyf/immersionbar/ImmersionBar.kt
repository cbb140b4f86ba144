// Stand-in: ImmersionBar.
package com.gyf.immersionbar

import android.app.Activity
import android.graphics.Color
import android.view.View

class ImmersionBar private constructor(private val activity: Activity) {
    private var darkStatusBarFont = false
    private var titleBarView: View? = null

    /**
     * statusAlpha is ignored here, while ImmersionBar uses it to tint the status bar where a dark
     * font can't be set.
     */
    fun statusBarDarkFont(isDarkFont: Boolean, statusAlpha: Float) = apply { darkStatusBarFont = isDarkFont }

    /**
     * statusBarColorTransform is ignored here.
     */
    fun titleBar(view: View?, statusBarColorTransform: Boolean = true) = apply { titleBarView = view }

    /** Draws the activity under a transparent status bar and pads the title bar by the status bar's height. */
    fun init() {
        val window = activity.window
        window.statusBarColor = Color.TRANSPARENT
        val lightStatusBarFlag = if (darkStatusBarFont) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or lightStatusBarFlag
        val resources = activity.resources
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        titleBarView?.let { view ->
            val statusBarHeight = if (statusBarHeightId > 0) resources.getDimensionPixelSize(statusBarHeightId) else 0
            view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
        }
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = ImmersionBar(activity)
    }
}
