/*
 * Captures an UpdateRequest, so each invocation runs updateStatu once and returns the resulting
 * UpdateBean wrapper.
 */
package app.weather.repository.datasource

import com.jx.china.weather.bean.UpdateBean
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.bean.base.ResultData

internal class UpdateLambda(private val dataSource: RemoteDataSource, private val body: UpdateRequest) {
    suspend operator fun invoke(): ResultData<UpdateBean> = dataSource.updateStatu(body)
}
