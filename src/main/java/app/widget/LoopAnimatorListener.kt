package app.widget

import android.animation.Animator
import android.animation.ValueAnimator
import com.jx.china.weather.appwidget.WidgetActivity

/**
 * 动画结束后重新启动 animator，实现循环播放
 */
class LoopAnimatorListener(private val animator: ValueAnimator) : Animator.AnimatorListener {
    private var cancelled = false

    /**
     * Restarting on every end makes the animation loop; cancel() also ends it, and then it stops.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) this.animator.start()
    }

    override fun onAnimationStart(animation: Animator) {
        // Raised again at each loop start.
        cancelled = false
        WidgetActivity.isAnimating = true
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
        WidgetActivity.isAnimating = false
    }

    override fun onAnimationRepeat(animation: Animator) {}
}
