// Stand-in for the BaseRecyclerViewAdapterHelper swipe item provider (not served by a reachable registry): a small working replacement.
package e.a.a.a.a.g

import android.view.*
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class a {
    abstract fun b(viewHolder: BaseViewHolder): View
    abstract fun c(viewHolder: BaseViewHolder): View
    abstract fun d(viewHolder: BaseViewHolder): View
    abstract fun e(viewHolder: BaseViewHolder): View
    abstract fun f(parent: ViewGroup): View

    fun g(parent: ViewGroup): BaseViewHolder {
        val h = BaseViewHolder(f(parent))
        val s = e(h)
        s.visibility = View.GONE
        b(h).setOnClickListener { if (s.visibility == View.VISIBLE) s.visibility = View.GONE else h.itemView.performClick() }
        b(h).setOnLongClickListener { s.visibility = View.VISIBLE; true }
        return h
    }
}
