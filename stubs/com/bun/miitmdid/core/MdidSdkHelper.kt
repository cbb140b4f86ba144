// Stand-in: OAID SDK, no OAID support.
package com.bun.miitmdid.core
interface IdSupplier { fun getOAID(): String; fun isSupported(): Boolean }
interface IIdentifierListener { fun OnSupport(s: Boolean, p: IdSupplier?) }
object ErrorCode { const val INIT_ERROR_DEVICE_NOSUPPORT = 1008612; const val INIT_ERROR_RESULT_DELAY = 1008614 }
object MdidSdkHelper {
@JvmStatic fun InitSdk(c: android.content.Context, o: Boolean, l: IIdentifierListener) = ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT
.also { l.OnSupport(false, object : IdSupplier { override fun getOAID() = ""; override fun isSupported() = false }) }
}
