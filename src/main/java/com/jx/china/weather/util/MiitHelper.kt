package com.jx.china.weather.util

import android.content.Context
import com.bun.miitmdid.core.IIdentifierListener
import com.bun.miitmdid.core.IdSupplier
import com.bun.miitmdid.core.MdidSdkHelper

/** Asks the OAID SDK for the device ids and hands the OAID ("" where there is none) to the updater. */
class MiitHelper(private val appIdsUpdater: AppIdsUpdater?) : IIdentifierListener {
    fun getDeviceIds(context: Context) {
        MdidSdkHelper.InitSdk(context, true, this)
    }

    override fun OnSupport(isSupport: Boolean, supplier: IdSupplier?) {
        appIdsUpdater?.OnIdsAvailed(supplier?.getOAID() ?: "", isSupport)
    }

    interface AppIdsUpdater {
        fun OnIdsAvailed(oaid: String?, isSupported: Boolean)
    }
}
