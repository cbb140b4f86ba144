/*
 * Submits a feedback bean through the repository on the IO dispatcher and, on success, publishes
 * the returned string to the feedback live data.
 */
package app.viewmodel.coroutine

import androidx.lifecycle.MutableLiveData

import com.jx.china.weather.bean.FeedbackBean
import com.jx.china.weather.bean.base.ResultData
import com.jx.china.weather.vm.FeedbackViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FeedbackFetchCoroutine(private val viewModel: FeedbackViewModel, private val bean:FeedbackBean) {
    suspend fun run(){
        val result = withContext(Dispatchers.IO) { viewModel.feedbackRepository.fetchFeedback(bean) }

        // Errors are swallowed here, so observers see no change when the request fails.
        if (result is ResultData.Success) {
            (viewModel.feedbackLiveData as MutableLiveData<String>).value = result.data
        }
    }
}
