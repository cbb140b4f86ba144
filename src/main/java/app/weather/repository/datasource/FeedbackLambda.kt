/*
 * Holds a FeedbackBean and submits it through requestFeedback when invoked, returning the server's
 * string result.
 */
package app.weather.repository.datasource

import com.jx.china.weather.bean.FeedbackBean
import com.jx.china.weather.bean.base.ResultData

internal class FeedbackLambda(private val dataSource: RemoteDataSource, private val bean: FeedbackBean) {
    suspend operator fun invoke(): ResultData<String> = dataSource.requestFeedback(bean)
}
