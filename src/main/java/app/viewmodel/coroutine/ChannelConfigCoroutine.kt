/*
 * Loads the channel config for the given map on the IO dispatcher and hands a successful response
 * to the splash view model's live data.
 */
package app.viewmodel.coroutine

import androidx.lifecycle.MutableLiveData

import com.jx.china.weather.bean.ChannelResponse
import com.jx.china.weather.bean.base.ResultData
import com.jx.china.weather.vm.SplashViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChannelConfigCoroutine (private val viewModel: SplashViewModel, private val map: Map<String, String>){
    /**
     * Call this from a main-thread coroutine, because the value is set back on the caller's
     * dispatcher after withContext returns.
     */
    suspend fun run(){
        val result = withContext(Dispatchers.IO) { viewModel.splashRepository.getChannel(map) }

        if (result is ResultData.Success) {
            (viewModel.channelLiveData as MutableLiveData<ChannelResponse>).value = result.data
        }
    }
}
