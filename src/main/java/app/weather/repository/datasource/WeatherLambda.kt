/*
 * Holds header and parameter maps and, when invoked, passes them unchanged to getWeather to fetch
 * Weather data.
 */
package app.weather.repository.datasource

import com.jx.china.weather.bean.base.ResultData
import com.jx.china.weather.bean.weather.Weather

internal class WeatherLambda(private val dataSource: RemoteDataSource,private val headers:Map<String, Any>, private val map:Map<String, Any>) {
    suspend operator fun invoke(): ResultData<Weather> = dataSource.getWeather(headers,map)
}
