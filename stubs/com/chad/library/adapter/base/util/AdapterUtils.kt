// Stand-in for BaseRecyclerViewAdapterHelper's adapter utilities (not served by a reachable registry).
package com.chad.library.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun ViewGroup.getItemView(layoutResId: Int): View = LayoutInflater.from(context).inflate(layoutResId, this, false)
