// Stand-in for androidx.recyclerview (not served by a reachable registry): a small working replacement.
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.*
import android.widget.LinearLayout

/**
 * Lays out every item at once inside a LinearLayout with no scrolling or recycling, unlike
 * RecyclerView, which binds only the rows in view and reuses their holders.
 */
open class RecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val holders = ArrayList<ViewHolder>()
    var adapter: Adapter<*>? = null
        set(v) { field?.rvs?.remove(this); field = v; v?.rvs?.add(this); populate() }
    var layoutManager: LayoutManager? = null
        set(v) { field = v; populate() }
    var itemAnimator: ItemAnimator? = DefaultItemAnimator()
    var scrolledPosition = -1

    /**
     * Only records the position, and nothing scrolls, unlike RecyclerView.
     */
    fun scrollToPosition(position: Int) { scrolledPosition = position }
    fun findViewHolderForAdapterPosition(position: Int) = holders.getOrNull(position)

    internal fun populate() {
        removeAllViews()
        holders.forEach { it.pos = -1 }
        holders.clear()
        val a = adapter ?: return
        val lm = layoutManager as? LinearLayoutManager
        val o = lm?.orientation ?: VERTICAL
        orientation = o
        val span = (lm as? GridLayoutManager)?.spanCount ?: 1
        var row: LinearLayout = this
        for (i in 0 until a.getItemCount()) {
            val v = a.make(this, i).also { holders += it }.itemView
            (v.parent as? ViewGroup)?.removeView(v)
            if (span < 2) { addView(v); continue }
            if (i % span == 0) row = LinearLayout(context).also { it.orientation = 1 - o; addView(it) }
            val lp = LayoutParams(v.layoutParams ?: LayoutParams(-2, -2))
            lp.weight = 1f
            if (o == VERTICAL) lp.width = 0 else lp.height = 0
            row.addView(v, lp)
        }
    }

    abstract class Adapter<VH : ViewHolder> {
        internal val rvs = LinkedHashSet<RecyclerView>()
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH
        abstract fun onBindViewHolder(holder: VH, position: Int)
        abstract fun getItemCount(): Int
        open fun getItemViewType(position: Int) = 0
        internal fun make(p: ViewGroup, i: Int): ViewHolder = onCreateViewHolder(p, getItemViewType(i)).also { it.pos = i; onBindViewHolder(it, i) }
        fun notifyDataSetChanged() = rvs.toList().forEach { it.populate() }
        /**
         * Each item-level notify rebuilds the whole list here, as notifyDataSetChanged does.
         */
        fun notifyItemChanged(p: Int) = notifyDataSetChanged()
        fun notifyItemInserted(p: Int) = notifyDataSetChanged()
        fun notifyItemRemoved(p: Int) = notifyDataSetChanged()
        fun notifyItemMoved(from: Int, to: Int) = notifyDataSetChanged()
        fun notifyItemRangeChanged(start: Int, count: Int) = notifyDataSetChanged()
    }

    abstract class ViewHolder(@JvmField val itemView: View) {
        internal var pos = -1
        val adapterPosition get() = pos
        val bindingAdapterPosition get() = pos
        val layoutPosition get() = pos
    }

    abstract class LayoutManager

    abstract class ItemAnimator {
        var addDuration = 120L
        var removeDuration = 120L
    }

    companion object {
        const val HORIZONTAL = 0
        const val VERTICAL = 1
    }
}

/**
 * reverseLayout is ignored here.
 */
open class LinearLayoutManager @JvmOverloads constructor(context: Context?, var orientation: Int = RecyclerView.VERTICAL, var reverseLayout: Boolean = false) : RecyclerView.LayoutManager()

open class GridLayoutManager @JvmOverloads constructor(context: Context?, var spanCount: Int, orientation: Int = RecyclerView.VERTICAL, reverseLayout: Boolean = false) : LinearLayoutManager(context, orientation, reverseLayout)

open class DefaultItemAnimator : RecyclerView.ItemAnimator()
