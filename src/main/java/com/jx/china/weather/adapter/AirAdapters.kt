/*
 * Four list adapters for the air-quality screens, each binding one bean type to a fixed item
 * layout in convert. They keep no state of their own; BaseQuickAdapter holds the list data. Rows
 * that show an AQI index also take their colour from WeatherTools.
 */
package com.jx.china.weather.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jx.china.weather.R
import com.jx.china.weather.bean.HealthBean
import com.jx.china.weather.bean.QualityParameterBean
import com.jx.china.weather.bean.weather.HFAirquality1dayBean
import com.jx.china.weather.bean.weather.MojiAqiForecastBean
import com.jx.china.weather.util.WeatherTools

class Aqi24HourAdapter : BaseQuickAdapter<HFAirquality1dayBean, BaseViewHolder>(R.layout.item_aqi_24hour) {
    override fun convert(holder: BaseViewHolder, item: HFAirquality1dayBean) {
        // index is an Int, so it is turned into text for setText; the same value picks the text
        // colour through WeatherTools.getAqiIndexColor.
        holder.setText(R.id.tv_hour, item.time).setText(R.id.tv_aqi, item.index.toString())
            .setTextColor(R.id.tv_aqi, WeatherTools.getAqiIndexColor(item.index))
    }
}

class Aqi5DayAdapter : BaseQuickAdapter<MojiAqiForecastBean, BaseViewHolder>(R.layout.item_aqi_5day) {
    override fun convert(holder: BaseViewHolder, item: MojiAqiForecastBean) {
        // value is already a String here and is shown as given, with no colour applied.
        holder.setText(R.id.tv_day, item.date).setText(R.id.tv_aqi, item.value)
    }
}

class HealthParameterAdapter : BaseQuickAdapter<HealthBean, BaseViewHolder>(R.layout.item_health_advice) {
    override fun convert(holder: BaseViewHolder, item: HealthBean) {
        // icon is a drawable resource id set straight on the image view.
        holder.setImageResource(R.id.iv_icon, item.icon).setText(R.id.tv_name, item.name).setText(R.id.tv_status, item.status)
    }
}

class QualityParameterAdapter : BaseQuickAdapter<QualityParameterBean, BaseViewHolder>(R.layout.item_quality_parameter) {
    override fun convert(holder: BaseViewHolder, item: QualityParameterBean) {
        holder.setText(R.id.tv_name, item.name).setText(R.id.tv_value, item.value.toString()).setText(R.id.tv_status, item.status)
    }
}
