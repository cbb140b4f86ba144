/*
 * Tracks a widget switch animation through WidgetActivity's shared isAnimating flag and handler.
 * The flag is set on start and cleared on end. On end the listener also saves the reached index in
 * MMKV as "widgetCurrent", shows a toast and schedules the next switch.
 */
package app.widget

import android.animation.Animator
import com.blankj.utilcode.util.ToastUtils
import com.jx.china.weather.appwidget.WidgetActivity
import com.jx.china.weather.util.MmkvUtil

class WidgetSwitchAnimatorListener(private val index: Int) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        WidgetConfig.getInstance()
        //用MMKV记录当前切换到的序号
        MmkvUtil.setInt("widgetCurrent", index)
        WidgetActivity.isAnimating = false
        ToastUtils.showLong("优化完成")
        //优化完成展示10分钟，然后继续切换
        WidgetActivity.handler.removeCallbacksAndMessages(null)
        // All pending handler work is cleared first, so only one message 1 stays queued; 10 * 60 *
        // 1000 is 600000 ms, which is ten minutes.
        WidgetActivity.handler.sendEmptyMessageDelayed(1, 10 * 60 * 1000.toLong())
    }

    override fun onAnimationStart(animation: Animator) {
        WidgetActivity.isAnimating = true
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
