/*
 * Fetches the A config for the splash screen off the main thread and, on success, publishes the
 * list to the view model's live data.
 */
package app.viewmodel.coroutine

import androidx.lifecycle.MutableLiveData

import com.jx.china.weather.bean.ABean
import com.jx.china.weather.bean.GetATypeRequest
import com.jx.china.weather.bean.base.ResultData
import com.jx.china.weather.vm.SplashViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ABConfigCoroutine (private val viewModel: SplashViewModel, private val request: GetATypeRequest){
    suspend fun run(){
        val result = withContext(Dispatchers.IO) { viewModel.splashRepository.getAConfig(request) }

        // The cast assumes the exposed LiveData is mutable at runtime; failed results publish
        // nothing.
        if (result is ResultData.Success) {
            (viewModel.aConfigLiveData as MutableLiveData<List<ABean>>).value = result.data
        }
    }
}
