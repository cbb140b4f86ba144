/*
 * Prepares process-wide state before any screen runs. It stores itself for a static context
 * accessor and initializes the utility library and MMKV. It then registers activity lifecycle
 * tracking and starts Koin with a module holding singleton repositories over one RemoteDataSource,
 * plus view models created per request. Last, it asks MiitHelper for device ids, which are handed
 * to IdsUpdaterImpl.
 */
package com.jx.china.weather.app

import android.app.Application
import android.content.Context
import app.report.IdsUpdaterImpl
import app.repository.FeedbackRepository
import app.repository.InstallAppRepository
import app.repository.SplashRepository
import app.repository.UpdateRepository
import app.repository.WeatherRepository
import app.viewmodel.InstallAppViewModelCreator
import app.viewmodel.MainViewModelCreator
import app.viewmodel.WeatherViewModelCreator
import app.weather.repository.datasource.RemoteDataSource
import com.blankj.utilcode.util.Utils
import com.jx.china.weather.util.ActivityUtil
import com.jx.china.weather.util.MiitHelper
import com.jx.china.weather.vm.FeedbackViewModel
import com.jx.china.weather.vm.SplashViewModel
import com.tencent.mmkv.MMKV
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first so getContext works for anything below that needs a Context.
        instance = this
        Utils.init(this)
        // Must run before any MMKV read, such as the widget's tip index lookup.
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(ActivityUtil.getInstance())
        // Clears any Koin instance already running, since startKoin throws when one is already
        // started.
        stopKoin()
        startKoin { modules(appModule) }
        MiitHelper(IdsUpdaterImpl(0)).getDeviceIds(this)
    }

    companion object {
        private lateinit var instance: MyApplication

        val appModule = module {
            single { RemoteDataSource() }
            single { WeatherRepository(get()) }
            single { UpdateRepository(get()) }
            single { InstallAppRepository(get()) }
            single { SplashRepository(get()) }
            single { FeedbackRepository(get()) }
            factory(definition = WeatherViewModelCreator.instance)
            factory(definition = MainViewModelCreator.instance)
            factory(definition = InstallAppViewModelCreator.instance)
            factory { SplashViewModel(get()) }
            factory { FeedbackViewModel(get()) }
        }

        @JvmStatic
        fun getContext(): Context = instance
    }
}
