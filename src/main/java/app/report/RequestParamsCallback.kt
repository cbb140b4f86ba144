/*
 * Receives the report map and request that reportDeviceInfo builds.
 */
package app.report

import com.jx.china.weather.bean.UseDayRequest

interface RequestParamsCallback{

    fun getRequestParams(params:MutableMap<String, Any>,request: UseDayRequest)
}
