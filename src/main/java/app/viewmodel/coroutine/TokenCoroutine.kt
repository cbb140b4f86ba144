/*
 * Requests the token with the given headers and UseDayRequest on the IO dispatcher, publishing a
 * successful UseDayBean to the splash view model's token live data.
 */
package app.viewmodel.coroutine

import androidx.lifecycle.MutableLiveData

import com.jx.china.weather.bean.UseDayBean
import com.jx.china.weather.bean.UseDayRequest
import com.jx.china.weather.bean.base.ResultData
import com.jx.china.weather.vm.SplashViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TokenCoroutine( private val viewModel: SplashViewModel,
                      private val headers: Map<String, String>,
                      private val request: UseDayRequest){

    suspend fun run(){
        val result = withContext(Dispatchers.IO) { viewModel.splashRepository.getToken(headers,request) }

        // Non-success results are ignored, and the cast throws ClassCastException if the field is
        // not mutable at runtime.
        if (result is ResultData.Success) {
            (viewModel.tokenLiveData as MutableLiveData<UseDayBean>).value = result.data
        }
    }
}
