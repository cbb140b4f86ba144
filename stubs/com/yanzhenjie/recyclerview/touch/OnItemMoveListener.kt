// Stand-in for com.yanzhenjie.recyclerview (not served by a reachable registry): a small working replacement.
package com.yanzhenjie.recyclerview.touch

import androidx.recyclerview.widget.RecyclerView

interface OnItemMoveListener {
    fun onItemMove(srcHolder: RecyclerView.ViewHolder?, targetHolder: RecyclerView.ViewHolder?): Boolean
    fun onItemDismiss(srcHolder: RecyclerView.ViewHolder?)
}
