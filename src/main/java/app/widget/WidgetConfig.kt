/*
 * Keeps the widget's tip index in MMKV under widgetCurrent and drives the animators that change
 * it. startLoop runs a one-second animator handled by LoopAnimatorListener. switchNext cancels
 * that loop and runs a 1.5-second animator whose listener is given the next index. When that
 * animator reaches its end, it redraws the widget.
 */
package app.widget

import android.animation.ValueAnimator
import com.jx.china.weather.app.MyApplication
import com.jx.china.weather.appwidget.WidgetActivity
import com.jx.china.weather.util.MmkvUtil

/** The widget's tips and animations: a loop while it waits, a switch to the next tip. */
class WidgetConfig private constructor() {
    private val tips = arrayOf("清理加速", "天气提醒", "空气质量")
    private var loop: ValueAnimator? = null

    /**
     * The stored index wraps by modulo, so a stored 4 with three tips selects tips[1].
     */
    fun currentTip(): String = tips[MmkvUtil.getInt("widgetCurrent", 0) % tips.size]

    fun startLoop() {
        val animator = ValueAnimator.ofInt(0, 100).setDuration(1000)
        animator.addListener(LoopAnimatorListener(animator))
        animator.start()
        loop = animator
    }

    fun switchNext() {
        loop?.cancel()
        val animator = ValueAnimator.ofInt(0, 100).setDuration(1500)
        animator.addListener(WidgetSwitchAnimatorListener((MmkvUtil.getInt("widgetCurrent", 0) + 1) % tips.size))
        animator.addUpdateListener { if (it.animatedFraction == 1f) WidgetActivity.update(MyApplication.getContext()) }
        animator.start()
    }

    companion object {
        private val single by lazy { WidgetConfig() }

        @JvmStatic
        fun getInstance() = single
    }
}
