/*
 * Puts the network service behind suspend methods that return ResultData instead of raw responses.
 * Each method gets a service from RetrofitClient(2) and makes one call. A response code of 200
 * becomes Success carrying the response data. Any other code becomes Error holding an IOException
 * with the server message. The Lambda classes in this package each call one of these methods, and
 * this class keeps no state between calls, so they can run in any order.
 */
package app.weather.repository.datasource

import android.util.Log

import com.jx.china.weather.api.RetrofitClient
import com.jx.china.weather.bean.ABean
import com.jx.china.weather.bean.ChannelResponse
import com.jx.china.weather.bean.FeedbackBean
import com.jx.china.weather.bean.GetATypeRequest
import com.jx.china.weather.bean.UpdateBean
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.bean.UseDayBean
import com.jx.china.weather.bean.UseDayRequest
import com.jx.china.weather.bean.base.ResultData
import com.jx.china.weather.bean.weather.Weather

import java.io.IOException

class RemoteDataSource {
//天气
    suspend fun getWeather(headers:Map<String, Any>,map:Map<String, Any>): ResultData<Weather> {
        // A new client and service are built on every call; this class caches nothing.
        val apiService = RetrofitClient(2).getService()
        val weatherResponse  = apiService.postWeatherInfo(headers,map)
        // Logs the raw response code at error level for every weather request, whether it succeeds
        // or not.
        Log.e("天气数据", "获取数据"+weatherResponse.code)
        // Only the exact code 200 counts as success, so a 201 or a 404 both become Error.
        // Exceptions thrown by the service call itself are not caught here and reach the caller.
        return if (weatherResponse.code == 200) {
            ResultData.Success(weatherResponse.data)
        } else {
            ResultData.Error(IOException("Failed to get weather" + weatherResponse.message))
        }
    }

    suspend fun requestAConfig(getAType: GetATypeRequest): ResultData<List<ABean>> {
        val apiService = RetrofitClient(2).getService()
        val response = apiService.getAConfig(getAType)
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to " + response.message))
        }
    }
//a渠道
    suspend fun requestA(headers: Map<String, Any>): ResultData<ChannelResponse> {
        val apiService = RetrofitClient(2).getService()
        val response = apiService.getStatuChannel(headers)
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to " + response.message))
        }
    }

    suspend fun updateStatu(body: UpdateRequest): ResultData<UpdateBean> {
        val apiService = RetrofitClient(2).getService()
        val response = apiService.getUpdate(body)
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to " + response.message))
        }
    }

    /**
     * Unlike the other requests, this call sends both headers and a body.
     */
    suspend fun requestToken(headers: Map<String, Any>,body: UseDayRequest): ResultData<UseDayBean> {
        val apiService = RetrofitClient(2).getService()
        val response = apiService.getToken(headers,body)
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to " + response.message))
        }
    }
    //反馈
    suspend fun requestFeedback(bean: FeedbackBean): ResultData<String> {
        val apiService = RetrofitClient(2).getService()
        val response = apiService.getFeedResult(bean)
        return if (response.code == 200) {
            ResultData.Success(response.data)
        } else {
            ResultData.Error(IOException("Failed to get feedback" + response.message))
        }
    }
}
