/*
 * Data classes for the weather response and its air-quality parts, with defaults so Gson can build
 * them from partial JSON. Numeric fields default to 0, so a missing value looks the same as a real
 * zero.
 */
package com.jx.china.weather.bean.weather

data class Weather(
    var cityId: Int = 0, var cityName: String? = null, var temp: Int = 0, var text: String? = null,
    var air: HFAirqualityBean? = null, var airquality1day: List<HFAirquality1dayBean>? = null,
    var indices: List<HFIndicesBean>? = null
)
data class HFAirqualityBean(
    var index: Int = 0, var date: String? = null, var particulateMatter2_5: Int = 0,
    var particulateMatter10: Int = 0, var sulfurDioxide: Int = 0, var nitrogenDioxide: Int = 0,
    var ozone: Int = 0, var carbonMonoxide: Int = 0
)
/**
 * One point of the index series; Aqi24HourAdapter shows time and colours the row by index.
 */
data class HFAirquality1dayBean(var time: String? = null, var index: Int = 0)
data class HFIndicesBean(var ID: Int = 0, var name: String? = null, var category: String? = null, var localDateTime: String? = null)
data class MojiAqiBean(
    var value: String? = null, var pubtime: String? = null, var pm25C: String? = null, var pm10C: String? = null,
    var so2C: String? = null, var no2C: String? = null, var o3C: String? = null, var coC: String? = null
)
/**
 * value is a String here, unlike the Int index of the HF beans.
 */
data class MojiAqiForecastBean(var date: String? = null, var value: String? = null)
data class MojiLiveIndexBean(var code: Int = 0, var name: String? = null, var status: String? = null)
