/*
 * Captures request headers, so invoking this object later calls requestA and returns the channel
 * result.
 */
package app.weather.repository.datasource

import com.jx.china.weather.bean.ChannelResponse
import com.jx.china.weather.bean.base.ResultData

internal class ChannelLambda(private val dataSource: RemoteDataSource,private val headers: Map<String, Any>) {
    suspend operator fun invoke(): ResultData<ChannelResponse> = dataSource.requestA(headers)
}
