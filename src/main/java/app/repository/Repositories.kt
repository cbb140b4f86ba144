/*
 * Small repositories that each hold the shared RemoteDataSource and expose suspend calls. Each
 * call builds a one-shot lambda object from the data source and its arguments, invokes it at once,
 * and returns the ResultData that lambda produces. The repositories keep no state besides the data
 * source, so calls do not depend on one another or on their order.
 */
package app.repository

import app.weather.repository.datasource.AConfigLambda
import app.weather.repository.datasource.ChannelLambda
import app.weather.repository.datasource.FeedbackLambda
import app.weather.repository.datasource.RemoteDataSource
import app.weather.repository.datasource.TokenLambda
import app.weather.repository.datasource.UpdateLambda
import app.weather.repository.datasource.WeatherLambda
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

class WeatherRepository(private val dataSource: RemoteDataSource) {
    /**
     * Headers and the request map go to WeatherLambda unchanged; the trailing () runs the lambda
     * inside this suspend call.
     */
    suspend fun getWeatherInfo(headers: Map<String, String>, map: Map<String, String>): ResultData<Weather> =
        WeatherLambda(dataSource, headers, map)()
}

class UpdateRepository(private val dataSource: RemoteDataSource) {
    suspend fun checkUpdate(request: UpdateRequest): ResultData<UpdateBean> = UpdateLambda(dataSource, request)()
}

/**
 * Takes the data source but declares no methods, so it makes no requests itself.
 */
class InstallAppRepository(private val dataSource: RemoteDataSource)

/**
 * Its three calls are independent of each other; any ordering between token, channel and ad config
 * is left to the caller.
 */
class SplashRepository(private val dataSource: RemoteDataSource) {
    suspend fun getAConfig(request: GetATypeRequest): ResultData<List<ABean>> = AConfigLambda(dataSource, request)()
    suspend fun getChannel(map: Map<String, String>): ResultData<ChannelResponse> = ChannelLambda(dataSource, map)()
    suspend fun getToken(headers: Map<String, String>, request: UseDayRequest): ResultData<UseDayBean> =
        TokenLambda(dataSource, headers, request)()
}

class FeedbackRepository(private val dataSource: RemoteDataSource) {
    suspend fun fetchFeedback(bean: FeedbackBean): ResultData<String> = FeedbackLambda(dataSource, bean)()
}
