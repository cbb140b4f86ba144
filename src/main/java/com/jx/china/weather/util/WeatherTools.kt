/*
 * Maps an AQI value to one of six bands and uses the band to pick a color, a level text and a tip
 * from three parallel arrays. Pollutant readings reuse the same six level texts but apply their
 * own upper limits.
 */
package com.jx.china.weather.util

import android.graphics.Color

/** AQI bands: 0–50, 51–100, 101–150, 151–200, 201–300, above 300. */
object WeatherTools {
    private val colors = intArrayOf(0xFF00E400.toInt(), 0xFFFFC000.toInt(), 0xFFFF7E00.toInt(), 0xFFFF0000.toInt(), 0xFF8F3F97.toInt(), 0xFF7E0023.toInt())
    private val texts = arrayOf("优", "良", "轻度污染", "中度污染", "重度污染", "严重污染")
    private val tips = arrayOf(
        "空气很好，可以外出活动", "空气较好，极少数敏感人群应减少外出", "敏感人群应减少户外活动",
        "应减少户外活动", "应避免户外活动", "应留在室内"
    )

    /**
     * Values at or below 50, negatives included, give band 0; 120 passes 50 and 100, then stops at
     * 150, giving band 2.
     */
    private fun band(index: Int) = when {
        index <= 50 -> 0
        index <= 100 -> 1
        index <= 150 -> 2
        index <= 200 -> 3
        index <= 300 -> 4
        else -> 5
    }

    /**
     * Picks the first limit the value does not exceed: a PM2.5 of 35 gives texts[0] and 36 gives
     * texts[1]. Above the last limit, indexOfFirst returns -1, which maps to the last text.
     */
    private fun status(value: Int, limits: IntArray) = texts[limits.indexOfFirst { value <= it }.let { if (it < 0) 5 else it }]

    @JvmStatic fun getAqiIndexColor(index: Int) = colors[band(index)]
    /**
     * Same as getAqiIndexColor except that band 0 uses dark gray instead of its own color.
     */
    @JvmStatic fun getAqiIndexColor2(index: Int) = if (band(index) == 0) Color.DKGRAY else colors[band(index)]
    @JvmStatic fun getAirQualityText(index: Int) = texts[band(index)]
    @JvmStatic fun getAqiTipContent(index: Int) = tips[band(index)]
    @JvmStatic fun getPM2_5Status(v: Int) = status(v, intArrayOf(35, 75, 115, 150, 250))
    @JvmStatic fun getPM10Status(v: Int) = status(v, intArrayOf(50, 150, 250, 350, 420))
    @JvmStatic fun getSo2Status(v: Int) = status(v, intArrayOf(150, 500, 650, 800, 1600))
    @JvmStatic fun getNo2Status(v: Int) = status(v, intArrayOf(100, 200, 700, 1200, 2340))
    @JvmStatic fun getO3Status(v: Int) = status(v, intArrayOf(160, 200, 300, 400, 800))
    @JvmStatic fun getCOStatus(v: Int) = status(v, intArrayOf(5, 10, 35, 60, 90))
}
