// Stand-in for the BaseRecyclerViewAdapterHelper swipe-row view provider (not served by a reachable registry): a small working replacement.
package com.chad.library.adapter.base.provider

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseSwipeViewProvider {
    abstract fun getContentView(viewHolder: BaseViewHolder): View
    abstract fun getDeleteView(viewHolder: BaseViewHolder): View
    abstract fun getBottomOperateView(viewHolder: BaseViewHolder): View
    abstract fun getBottomView(viewHolder: BaseViewHolder): View
    abstract fun onCreateView(parent: ViewGroup): View

    /** A long press on the content shows the bottom view; a tap hides it, or clicks the row when it is hidden. */
    fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val holder = BaseViewHolder(onCreateView(parent))
        val bottom = getBottomView(holder)
        bottom.visibility = View.GONE
        val content = getContentView(holder)
        content.setOnClickListener { if (bottom.visibility == View.VISIBLE) bottom.visibility = View.GONE else holder.itemView.performClick() }
        content.setOnLongClickListener { bottom.visibility = View.VISIBLE; true }
        return holder
    }
}
