/*
 * Shows the app version and runs an update check on tap. The request goes through MainViewModel.
 * The observer parses the returned configValue as UpdateInfoBean and opens NewVersionDialog when
 * AppSizeUtils.isUpdata accepts the local and server versions; otherwise it shows a toast.
 */
package com.jx.china.weather.ui.mine

import android.os.Bundle
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.jx.china.weather.R
import com.jx.china.weather.bean.UpdateInfoBean
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.dialog.NewVersionDialog
import com.jx.china.weather.ui.base.BaseVMActivity
import com.jx.china.weather.util.AppSizeUtils
import com.jx.china.weather.util.ChannelUtil
import com.jx.china.weather.vm.MainViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Settings: the version and the update check through MainViewModel. */
class ProtectActivity : BaseVMActivity<MainViewModel>() {
    override fun setLayoutId() = R.layout.activity_protect
    override fun initVM(): MainViewModel = getViewModel(MainViewModel::class)
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_version).text = "版本 " + AppUtils.getAppVersionName()
        findViewById<android.view.View>(R.id.ll_check_update).setOnClickListener {
            // Builds a new request on each tap, with fixed appSource and configKey and this
            // build's channel.
            val request = UpdateRequest()
            request.appSource = "sztq"
            request.channelName = ChannelUtil.getChannel(this)
            request.configKey = "version_message_info"
            mViewModel.checkUpdate(request)
        }
    }

    override fun startObserve() {
        // status is a nullable Integer: null or any value but 1, or an empty configValue, leaves
        // info null and leads to the toast.
        mViewModel.updateLiveData.observe(this) { bean ->
            val info = if (bean.getStatus() == 1 && !bean.configValue.isNullOrEmpty())
                Gson().fromJson(bean.configValue, UpdateInfoBean::class.java) else null
            if (info?.versionId != null && AppSizeUtils.isUpdata(AppUtils.getAppVersionName(), info.versionId)) {
                // A missing body or URL becomes an empty string, and a missing mustUpdate makes
                // the update optional.
                NewVersionDialog(this, info.versionId, info.versionBody ?: "", info.downloadUrl ?: "", info.mustUpdate ?: false).show()
            } else {
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }
}
