/*
 * Declares the server endpoints as Retrofit suspend functions. Every one is a POST whose result is
 * wrapped in ApiResult. Headers travel through @HeaderMap and bodies through @Body, serialized by
 * the converter the Retrofit instance is built with.
 */
package com.jx.china.weather.api

import com.jx.china.weather.bean.ABean
import com.jx.china.weather.bean.ASceneConfig
import com.jx.china.weather.bean.ChannelResponse
import com.jx.china.weather.bean.FeedbackBean
import com.jx.china.weather.bean.GetATypeRequest
import com.jx.china.weather.bean.RegistPopTime
import com.jx.china.weather.bean.UpdateBean
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.bean.UseDayBean
import com.jx.china.weather.bean.UseDayRequest
import com.jx.china.weather.bean.weather.Weather
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ApiService {
    @POST("weather/info")
    suspend fun postWeatherInfo(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @Body map: Map<String, @JvmSuppressWildcards Any>): ApiResult<Weather>

    @POST("config/aType")
    suspend fun getAConfig(@Body request: GetATypeRequest): ApiResult<List<ABean>>

    /**
     * Sends only headers and no body, although it is a POST.
     */
    @POST("config/channel")
    suspend fun getStatuChannel(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>): ApiResult<ChannelResponse>

    @POST("config/update")
    suspend fun getUpdate(@Body request: UpdateRequest): ApiResult<UpdateBean>

    @POST("user/token")
    suspend fun getToken(@HeaderMap headers: Map<String, @JvmSuppressWildcards Any>, @Body request: UseDayRequest): ApiResult<UseDayBean>

    @POST("feedback")
    suspend fun getFeedResult(@Body bean: FeedbackBean): ApiResult<String>

    /**
     * Unlike the other header maps, this one is typed with nullable keys and values.
     */
    @POST("config/scene")
    suspend fun getConfigInfo4ASceneConfig(@HeaderMap headers: Map<String?, String?>): ApiResult<ASceneConfig>

    @POST("config/registPop")
    suspend fun getRegistPopIntervalTime(@HeaderMap headers: Map<String, String>): ApiResult<RegistPopTime>

    @POST("report/k")
    suspend fun postK(@Body map: Map<String, @JvmSuppressWildcards Any>): ApiResult<Any>
}
