// Stand-in for BaseRecyclerViewAdapterHelper (not served by a reachable registry): a small working replacement.
package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.*
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewOrNull(id: Int): T? = (views[id] ?: itemView.findViewById<View>(id)?.also { views.put(id, it) }) as T?
    fun <T : View> getView(id: Int): T = getViewOrNull(id) ?: throw IllegalStateException("No view found with id $id")
    fun setText(id: Int, value: CharSequence?) = apply { getView<TextView>(id).text = value }
    fun setTextColor(id: Int, color: Int) = apply { getView<TextView>(id).setTextColor(color) }
    fun setImageResource(id: Int, imageResId: Int) = apply { getView<ImageView>(id).setImageResource(imageResId) }
    fun setGone(id: Int, isGone: Boolean) = apply { getView<View>(id).visibility = if (isGone) View.GONE else View.VISIBLE }
    fun setVisible(id: Int, isVisible: Boolean) = apply { getView<View>(id).visibility = if (isVisible) View.VISIBLE else View.INVISIBLE }
}
