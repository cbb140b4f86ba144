package app.widget

import android.animation.Animator
import android.animation.ValueAnimator
import com.jx.china.weather.appwidget.WidgetActivity

/**
 * 动画结束后重新启动 animator，实现循环播放
 */
class LoopAnimatorListener(private val animator: ValueAnimator) : Animator.AnimatorListener {
    /**
     * Restarting on every end makes the animation loop forever; cancel() also ends it, so
     * cancelling restarts it.
     */
    override fun onAnimationEnd(animation: Animator) {
        this.animator.start()
    }

    override fun onAnimationStart(animation: Animator) {
        // Raised again at each loop start.
        WidgetActivity.isAnimating = true
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
