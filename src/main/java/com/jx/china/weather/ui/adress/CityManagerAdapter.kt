/*
 * Binds saved cities to rows whose views come from HolderViewProvider instead of a layout id. It
 * registers child-click ids for delete, set-default and whole-row taps, which the hosting screen
 * handles.
 */
package com.jx.china.weather.ui.adress

import android.view.ViewGroup
import app.adapter.provider.HolderViewProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jx.china.weather.R
import com.jx.china.weather.bean.AdressManagerBean

/** City rows built by HolderViewProvider; delete and default show in edit mode. */
class CityManagerAdapter : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>() {
    var edit = false
    private val provider = HolderViewProvider()

    init {
        addChildClickViewIds(R.id.iv_city_delete, R.id.tv_default, R.id.cl_city)
    }

    /**
     * Only stores the flag; rows already bound keep their old visibility until convert runs for
     * them again.
     */
    fun isEdit(edit: Boolean) {
        this.edit = edit
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = provider.createViewHolder(parent)

    override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
        // Example: outside edit mode, a default city keeps tv_default visible and a non-default
        // city hides it; in edit mode every row shows it, along with the delete icon.
        holder.setText(R.id.tv_city_name, item.cityName)
            .setText(R.id.tv_city_location, if (item.isLocation) "定位" else "")
            .setText(R.id.tv_default, if (item.isDefault) "默认" else "设为默认")
            .setGone(R.id.iv_city_delete, !edit)
            .setGone(R.id.tv_default, !edit && !item.isDefault)
    }
}
