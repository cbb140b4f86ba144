/*
 * Provides one view model per screen; each keeps its repository as a public property. On request,
 * each launches work in viewModelScope that passes the view model itself to a coroutine object, so
 * the work is cancelled when the view model is cleared. Callers observe the LiveData fields for
 * results.
 */
package com.jx.china.weather.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.FeedbackRepository
import app.repository.InstallAppRepository
import app.repository.SplashRepository
import app.repository.UpdateRepository
import app.repository.WeatherRepository
import app.viewmodel.coroutine.ABConfigCoroutine
import app.viewmodel.coroutine.ChannelConfigCoroutine
import app.viewmodel.coroutine.FeedbackFetchCoroutine
import app.viewmodel.coroutine.MainUpdateCoroutine
import app.viewmodel.coroutine.TokenCoroutine
import app.viewmodel.coroutine.WeatherInfoCoroutine
import com.jx.china.weather.bean.ABean
import com.jx.china.weather.bean.ChannelResponse
import com.jx.china.weather.bean.FeedbackBean
import com.jx.china.weather.bean.GetATypeRequest
import com.jx.china.weather.bean.UpdateBean
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.bean.UseDayBean
import com.jx.china.weather.bean.UseDayRequest
import kotlinx.coroutines.launch

class WeatherViewModel(val weatherRepository: WeatherRepository) : ViewModel() {
    /**
     * Typed Any so it can carry either a weather result or a failure. A request for a city the
     * server does not know ends with an IOException stored here.
     */
    val weatherLiveData = MutableLiveData<Any>()

    fun getWeather(headers: Map<String, String>, map: Map<String, String>) {
        viewModelScope.launch { WeatherInfoCoroutine(this@WeatherViewModel, headers, map).run() }
    }
}

class SplashViewModel(val splashRepository: SplashRepository) : ViewModel() {
    /**
     * Declared read-only but created as MutableLiveData, so only code that holds or casts to the
     * mutable instance can post to it. The same holds for the other read-only LiveData fields
     * below.
     */
    val tokenLiveData: LiveData<UseDayBean> = MutableLiveData()
    val channelLiveData: LiveData<ChannelResponse> = MutableLiveData()
    val aConfigLiveData: LiveData<List<ABean>> = MutableLiveData()

    fun loadConfig(headers: Map<String, String>, request: UseDayRequest, channelMap: Map<String, String>, aType: GetATypeRequest) =
        viewModelScope.launch {
            // The three steps run in this order within one coroutine: token, then channel config,
            // then the A-type config. The Job is returned, so the caller may join or cancel it.
            TokenCoroutine(this@SplashViewModel, headers, request).run()
            ChannelConfigCoroutine(this@SplashViewModel, channelMap).run()
            ABConfigCoroutine(this@SplashViewModel, aType).run()
        }
}

class MainViewModel(val updateRepository: UpdateRepository) : ViewModel() {
    val updateLiveData: LiveData<UpdateBean> = MutableLiveData()

    fun checkUpdate(request: UpdateRequest) {
        viewModelScope.launch { MainUpdateCoroutine(this@MainViewModel, request).run() }
    }
}

/**
 * Only holds its repository; it launches no work of its own.
 */
class InstallAppViewModel(val installAppRepository: InstallAppRepository) : ViewModel()

class FeedbackViewModel(val feedbackRepository: FeedbackRepository) : ViewModel() {
    val feedbackLiveData: LiveData<String> = MutableLiveData()

    fun fetch(bean: FeedbackBean) {
        viewModelScope.launch { FeedbackFetchCoroutine(this@FeedbackViewModel, bean).run() }
    }
}
