package app.adapter.provider

import android.view.View
import android.view.ViewGroup

import com.chad.library.adapter.base.provider.BaseSwipeViewProvider
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jx.china.weather.R

/**
 * Each override returns a view looked up by id in the given holder, so those ids are expected in
 * the layout that onCreateView inflates.
 */
class HolderViewProvider :BaseSwipeViewProvider(){

    override fun getContentView(viewHolder: BaseViewHolder): View {
        return viewHolder.getView(R.id.swipe_content)
    }

    override fun getDeleteView(viewHolder: BaseViewHolder): View {
        return viewHolder.getView(R.id.swipe_delete)
    }

    override fun getBottomOperateView(viewHolder: BaseViewHolder): View {
        return viewHolder.getView(R.id.rl_bottom_operate)
    }

    override fun getBottomView(viewHolder: BaseViewHolder): View {
        return viewHolder.getView(R.id.swipe_bottom)
    }

    // inflates the root view from its layout
    override fun onCreateView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.view_bottom_more)
    }
}
