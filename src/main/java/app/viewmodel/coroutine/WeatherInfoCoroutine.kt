/*
 * Fetches weather info on the IO dispatcher and writes either the data or an exception into one
 * live data, so observers must check the value's type.
 */
package app.viewmodel.coroutine

import com.jx.china.weather.bean.base.ResultData
import com.jx.china.weather.vm.WeatherViewModel

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class WeatherInfoCoroutine(private val viewModel: WeatherViewModel,
                                    private val headers: Map<String, String>,
                                    private val map: Map<String, String>
) {

    suspend fun run() {
        val result = withContext(Dispatchers.IO) { viewModel.weatherRepository.getWeatherInfo(headers, map) }

        if (result is ResultData.Success) {
            // A success with null data is turned into an IOException, and any result other than
            // Success or Error leaves the value unchanged.
            if (result.data == null) {
                viewModel.weatherLiveData.value = IOException("Failed to get data")
            } else viewModel.weatherLiveData.value = result.data
        } else if (result is ResultData.Error)
            viewModel.weatherLiveData.value = result.exception
    }
}
