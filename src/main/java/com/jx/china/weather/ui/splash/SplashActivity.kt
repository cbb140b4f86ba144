/*
 * Reports device info through reportDeviceInfo, whose callback supplies the header params and
 * token request for SplashViewModel's config load. Results are stored as they arrive: the token in
 * SPUtils, and the channel switch and ad config in AppCache. When the load job completes, whether
 * it succeeded, failed or was cancelled, the UI thread opens MainActivity.
 */
package com.jx.china.weather.ui.splash

import android.content.Intent
import android.os.Bundle
import app.report.RequestParamsCallback
import app.report.reportDeviceInfo
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import com.jx.china.weather.R
import com.jx.china.weather.bean.GetATypeRequest
import com.jx.china.weather.bean.UseDayRequest
import com.jx.china.weather.ui.MainActivity
import com.jx.china.weather.ui.base.BaseVMActivity
import com.jx.china.weather.util.ChannelUtil
import com.jx.china.weather.vm.SplashViewModel
import lib.common.sdk.core.cache.AppCache
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Fetches token, channel and ad config, then opens MainActivity with fromTag 1. */
class SplashActivity : BaseVMActivity<SplashViewModel>() {
    override fun setLayoutId() = R.layout.activity_splash
    override fun initVM(): SplashViewModel = getViewModel(SplashViewModel::class)
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        reportDeviceInfo(object : RequestParamsCallback {
            override fun getRequestParams(params: MutableMap<String, Any>, request: UseDayRequest) {
                val channel = mapOf(
                    "appSource" to "sztq", "channelSub" to "", "versionname" to AppUtils.getAppVersionName(),
                    "deviceId" to DeviceUtils.getUniqueDeviceId(), "channel" to ChannelUtil.getChannel(this@SplashActivity)
                )
                // Param values are turned into strings to fit the header map type.
                // invokeOnCompletion can run on whichever thread completes the job, hence
                // runOnUiThread.
                mViewModel.loadConfig(params.mapValues { it.value.toString() }, request, channel, GetATypeRequest("sztq"))
                    .invokeOnCompletion { runOnUiThread { toMain() } }
            }
        })
    }

    override fun startObserve() {
        mViewModel.tokenLiveData.observe(this) { SPUtils.getInstance().put("token", it.token) }
        // Any value but 1, including null, turns the channel switch off.
        mViewModel.channelLiveData.observe(this) { AppCache.getInstance().setChannelSwitch(it.channelSwitchStatus == 1) }
        mViewModel.aConfigLiveData.observe(this) { AppCache.getInstance().setAConfigList(it) }
    }

    private fun toMain() {
        // Skips opening MainActivity if this screen is already finishing, for example after the
        // user backed out while loading.
        if (isFinishing) return
        startActivity(Intent(this, MainActivity::class.java).putExtra("fromTag", 1))
    }
}
