package app.adapter.provider

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jx.china.weather.R

import e.a.a.a.a.g.a

import h.y.r

/**
 * Each override returns a view looked up by id in the given holder, so those ids are expected in
 * the layout that f inflates.
 */
class HolderViewProvider :a(){

    override fun b(viewHolder: BaseViewHolder): View {
        return viewHolder.getView(R.id.swipe_content)
    }

    override fun c(viewHolder: BaseViewHolder): View {
        return viewHolder.getView(R.id.swipe_delete)
    }

    override fun d(viewHolder: BaseViewHolder): View {
        return viewHolder.getView(R.id.rl_bottom_operate)
    }

    override fun e(viewHolder: BaseViewHolder): View {
        return viewHolder.getView(R.id.swipe_bottom)
    }

    // inflates the root view from its layout
    override fun f(parent: ViewGroup): View {
        return r.p(parent, R.layout.view_bottom_more)
    }
}
