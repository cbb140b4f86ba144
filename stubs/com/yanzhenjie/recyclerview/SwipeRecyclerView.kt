// Stand-in for com.yanzhenjie.recyclerview (not served by a reachable registry): a small working replacement.
package com.yanzhenjie.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener

open class SwipeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs) {
    private var listener: OnItemMoveListener? = null
    private var drag = false
    fun setOnItemMoveListener(listener: OnItemMoveListener?) { this.listener = listener }
    /**
     * Only a flag for startDrag here, and no long press drags rows, unlike SwipeRecyclerView.
     */
    fun setLongPressDragEnabled(enabled: Boolean) { drag = enabled }
    fun isLongPressDragEnabled() = drag
    fun startDrag(from: Int, to: Int) = drag && listener?.onItemMove(findViewHolderForAdapterPosition(from), findViewHolderForAdapterPosition(to)) == true
}
