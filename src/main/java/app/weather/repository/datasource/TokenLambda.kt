/*
 * Stores headers and a UseDayRequest body, so a later invoke passes both to requestToken and
 * returns its ResultData of UseDayBean.
 */
package app.weather.repository.datasource

import com.jx.china.weather.bean.UseDayBean
import com.jx.china.weather.bean.UseDayRequest
import com.jx.china.weather.bean.base.ResultData

internal  class TokenLambda(private val dataSource: RemoteDataSource, private val headers: Map<String, Any>,private val body: UseDayRequest) {
    suspend operator fun invoke(): ResultData<UseDayBean> = dataSource.requestToken(headers,body)
}
