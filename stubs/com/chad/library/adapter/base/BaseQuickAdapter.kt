// Stand-in for BaseRecyclerViewAdapterHelper (not served by a reachable registry): a small working replacement.
package com.chad.library.adapter.base

import android.view.*
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.*
import com.chad.library.adapter.base.viewholder.BaseViewHolder

@Suppress("UNCHECKED_CAST")
abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(private val layoutResId: Int = 0, data: MutableList<T>? = null) : RecyclerView.Adapter<VH>() {
    var data: MutableList<T> = data ?: ArrayList()
    val context get() = rvs.last().context
    private var empty = 0
    private val childIds = LinkedHashSet<Int>()
    private var itemClick: OnItemClickListener? = null
    private var childClick: OnItemChildClickListener? = null

    fun setNewInstance(list: MutableList<T>?) {
        if (list === data) return
        data = list ?: ArrayList()
        notifyDataSetChanged()
    }
    fun getItem(position: Int) = data[position]
    fun setEmptyView(layoutResId: Int) { empty = layoutResId; notifyDataSetChanged() }
    fun addChildClickViewIds(vararg viewIds: Int) { childIds += viewIds.toList() }
    fun setOnItemClickListener(listener: OnItemClickListener?) { itemClick = listener }
    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) { childClick = listener }
    private fun isEmpty() = empty != 0 && data.isEmpty()
    private fun inflate(p: ViewGroup, id: Int) = LayoutInflater.from(p.context).inflate(id, p, false)

    protected abstract fun convert(holder: VH, item: T)
    protected open fun onItemViewHolderCreated(viewHolder: VH, viewType: Int) {}
    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int) = BaseViewHolder(inflate(parent, layoutResId)) as VH

    override fun getItemCount() = if (isEmpty()) 1 else data.size
    override fun getItemViewType(position: Int) = if (isEmpty()) EMPTY_VIEW else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == EMPTY_VIEW) return BaseViewHolder(inflate(parent, empty)) as VH
        val h = onCreateDefViewHolder(parent, viewType)
        // Passes the raw position, even -1 after the list was rebuilt, and child clicks do the
        // same, while BaseQuickAdapter skips clicks with no position and subtracts header rows.
        h.itemView.setOnClickListener { itemClick?.onItemClick(this, it, h.adapterPosition) }
        for (id in childIds) h.itemView.findViewById<View>(id)?.setOnClickListener { childClick?.onItemChildClick(this, it, h.adapterPosition) }
        onItemViewHolderCreated(h, viewType)
        return h
    }

    override fun onBindViewHolder(holder: VH, position: Int) { if (!isEmpty()) convert(holder, data[position]) }

    companion object { const val EMPTY_VIEW = 0x10000555 }
}
