/*
 * Checks for an app update off the main thread, then on the caller's dispatcher either publishes
 * the update bean or shows a short toast.
 */
package app.viewmodel.coroutine

import androidx.lifecycle.MutableLiveData

import com.jx.china.weather.bean.UpdateBean
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.bean.base.ResultData
import com.jx.china.weather.vm.MainViewModel

import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class MainUpdateCoroutine (private val viewModel: MainViewModel, private val request: UpdateRequest){
    suspend fun run(){
        // Setting a LiveData value needs the main thread, so run must be launched from a
        // main-thread coroutine.
        val result = withContext(Dispatchers.IO) { viewModel.updateRepository.checkUpdate(request) }

        // Success publishes the update bean. Every other result, errors included, shows the
        // up-to-date toast.
        if (result is ResultData.Success) {
            (viewModel.updateLiveData as MutableLiveData<UpdateBean>).value = result.data
        } else {
            ToastUtils.showShort("您已是最新版本")
        }
    }
}
