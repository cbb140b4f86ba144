/*
 * Shows the weather for the default city and reloads it when city events arrive over EventBus. On
 * view creation, it observes WeatherViewModel, adds one city if none are saved, and requests
 * weather for the default city with the stored token as a header. A Weather result fills the text
 * views and is kept for the air-quality screen; an Exception shows its message instead.
 */
package com.jx.china.weather.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.report.ClickListenerWrapper
import com.blankj.utilcode.util.SPUtils
import com.jx.china.weather.R
import com.jx.china.weather.bean.AdressManagerBean
import com.jx.china.weather.bean.MessageEvent
import com.jx.china.weather.bean.weather.Weather
import com.jx.china.weather.ui.adress.CityManagerActivity
import com.jx.china.weather.ui.air.AirQualityActivity
import com.jx.china.weather.util.CityUtils
import com.jx.china.weather.util.WeatherTools
import com.jx.china.weather.vm.WeatherViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** The weather tab: the weather of the default city (Beijing for a new user). */
class HomeFragment : Fragment() {
    /**
     * Latest loaded weather, read by the air-row click; it stays null until the first success, so
     * earlier taps do nothing.
     */
    private var weather: Weather? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = getViewModel(WeatherViewModel::class)
        viewModel.weatherLiveData.observe(this) { result ->
            if (result is Weather) {
                weather = result
                text(R.id.tv_city).text = result.cityName
                text(R.id.tv_temp).text = "${result.temp}°"
                text(R.id.tv_weather).text = result.text
                result.air?.let { text(R.id.tv_air).text = "空气质量 ${it.index} ${WeatherTools.getAirQualityText(it.index)}" }
                // Clears any error text left by an earlier failed load.
                text(R.id.tv_error).text = ""
            } else if (result is Exception) {
                text(R.id.tv_error).text = result.message
            }
        }
        text(R.id.tv_city).setOnClickListener(ClickListenerWrapper<TextView> { it.context.startActivity(Intent(it.context, CityManagerActivity::class.java)) })
        text(R.id.tv_air).setOnClickListener {
            // Passes the stored air data, index series and indices, with null for the other three
            // arguments.
            weather?.let { AirQualityActivity.actionStart(requireContext(), it.air, null, it.airquality1day, null, it.indices, null) }
        }
        EventBus.getDefault().register(this)
        // Runs before the load so a first launch has a city to request.
        if (CityUtils.getSelectCitys().isEmpty()) CityUtils.addCity(AdressManagerBean(101010100, "北京"))
        load(CityUtils.getDefaultCity()!!.cityId)
    }

    private fun text(id: Int) = view!!.findViewById<TextView>(id)

    private fun load(cityId: Int) {
        // The token saved by SplashActivity travels as a header; cityId goes in the request map.
        val headers = mapOf("token" to SPUtils.getInstance().getString("token"))
        getViewModel(WeatherViewModel::class).getWeather(headers, mapOf("cityId" to cityId.toString()))
    }

    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        // city_select loads the city id carried in the event, and city_select_change reloads
        // whichever city is now the default; other types do nothing.
        when (event.type) {
            "city_select" -> load(event.value)
            "city_select_change" -> CityUtils.getDefaultCity()?.let { load(it.cityId) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
