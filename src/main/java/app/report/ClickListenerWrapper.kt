/*
 * Adapts a typed lambda to View.OnClickListener by casting the clicked view to T.
 */
package app.report

import android.view.View

/**
 * 按钮点击监听 自定义类
 */
class ClickListenerWrapper<T : View>(private val action:(T)->Unit) : View.OnClickListener{
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        action(v as T)
    }
}
