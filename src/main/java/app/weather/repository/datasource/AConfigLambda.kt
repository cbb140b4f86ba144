/*
 * Binds a RemoteDataSource and a GetATypeRequest, so invoking the object later fetches the A
 * config list through requestAConfig.
 */
package app.weather.repository.datasource

import com.jx.china.weather.bean.ABean
import com.jx.china.weather.bean.GetATypeRequest
import com.jx.china.weather.bean.base.ResultData

internal class AConfigLambda(private val dataSource: RemoteDataSource, private val getAType: GetATypeRequest) {
    suspend operator fun invoke(): ResultData<List<ABean>> = dataSource.requestAConfig(getAType)
}
