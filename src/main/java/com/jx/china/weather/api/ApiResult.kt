/*
 * Generic response envelope: a numeric code, an optional message and an optional payload of type
 * T.
 */
package com.jx.china.weather.api

data class ApiResult<T>(val code: Int, val message: String?, val data: T?)
