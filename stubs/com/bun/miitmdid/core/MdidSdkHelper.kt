// Stand-in: OAID SDK, no OAID support.
package com.bun.miitmdid.core

import android.content.Context

interface IdSupplier {
    fun getOAID(): String

    fun isSupported(): Boolean
}

interface IIdentifierListener {
    fun OnSupport(isSupport: Boolean, supplier: IdSupplier?)
}

object ErrorCode {
    const val INIT_ERROR_DEVICE_NOSUPPORT = 1008612
    const val INIT_ERROR_RESULT_DELAY = 1008614
}

object MdidSdkHelper {
    /** Tells the listener at once that there is no OAID, and answers that the device isn't supported. */
    @JvmStatic
    fun InitSdk(context: Context, isLogOn: Boolean, listener: IIdentifierListener): Int {
        val unsupported = object : IdSupplier {
            override fun getOAID() = ""

            override fun isSupported() = false
        }
        listener.OnSupport(false, unsupported)
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
    }
}
