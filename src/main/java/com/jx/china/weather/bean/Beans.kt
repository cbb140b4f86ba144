/*
 * Data classes for request bodies, responses and list rows. Most classes give every field a
 * default, so they get a no-argument constructor, and JSON fields that are missing keep those
 * defaults.
 */
package com.jx.china.weather.bean

data class UseDayRequest(var appSource: String? = null, var wxUnionid: String? = null)
data class UseDayBean(var token: String? = null)
data class GetATypeRequest(var appSource: String? = null)
data class ABean(var adPosition: String? = null, var adSource: String? = null)
/**
 * Status fields are Ints; SplashActivity treats channelSwitchStatus equal to 1 as on, and null or
 * any other value as off.
 */
data class ChannelResponse(
    var channelSwitchStatus: Int? = null, var callbackStatus: Int? = null,
    var channelName: String? = null, var allDesktopAdSwitch: Int? = null
)
data class FeedbackBean(var content: String? = null, var contact: String? = null)
data class ASceneConfigVO(var tab: String? = null, var onoff: String? = null, var valueStr: String? = null)
data class ASceneConfig(var adSceneConfigVOList: List<ASceneConfigVO>? = null)
data class RegistPopTime(var registPopIntervalTime: Int? = null)
data class PriceBean(var reportedType: String = "")
/**
 * In HomeFragment, type picks the handler and value carries the city id for city_select events.
 */
data class MessageEvent(val value: Int, val type: String)
data class HealthBean(val name: String?, val status: String?, val icon: Int)
data class QualityParameterBean(val name: String, val desc: String, val value: Int, val status: String)
data class AdressManagerBean(
    var cityId: Int = 0, var cityName: String? = null,
    var isDefault: Boolean = false, var isLocation: Boolean = false
)
