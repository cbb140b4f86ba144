/*
 * Shows a fixed table of AQI bands, one line per band, with the level text and tip taken from
 * WeatherTools.
 */
package com.jx.china.weather.ui.air

import android.os.Bundle
import android.widget.TextView
import com.jx.china.weather.R
import com.jx.china.weather.ui.base.BaseActivity
import com.jx.china.weather.util.WeatherTools

/** The AQI bands with their level and advice. */
class AQIIndexActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_aqi_index
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        val bands = listOf(0 to 50, 51 to 100, 101 to 150, 151 to 200, 201 to 300, 301 to 500)
        // Each line's text comes from its band's lower bound; for example, the 101-150 line uses
        // getAirQualityText(101) and getAqiTipContent(101).
        findViewById<TextView>(R.id.tv_aqi_index).text = bands.joinToString("\n") { (low, high) ->
            "$low-$high ${WeatherTools.getAirQualityText(low)} ${WeatherTools.getAqiTipContent(low)}"
        }
    }
}
