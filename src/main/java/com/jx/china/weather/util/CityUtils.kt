package com.jx.china.weather.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jx.china.weather.bean.AdressManagerBean

/** The chosen cities, stored in order under "citys"; one of them is the default. */
object CityUtils {
    private const val KEY = "citys"

    @JvmStatic
    fun getSelectCitys(): MutableList<AdressManagerBean> {
        val json = MmkvUtil.get(KEY) ?: return ArrayList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<AdressManagerBean>>() {}.type)
    }

    @JvmStatic
    fun setCitys(citys: List<AdressManagerBean>) = MmkvUtil.set(KEY, Gson().toJson(citys))

    /** Adds a city not yet chosen; the first city becomes the default. */
    @JvmStatic
    fun addCity(city: AdressManagerBean): Boolean {
        val citys = getSelectCitys()
        if (citys.any { it.cityId == city.cityId }) return false
        city.isDefault = citys.isEmpty()
        citys.add(city)
        setCitys(citys)
        return true
    }

    /** Makes the city the default one; false when it isn't stored or is already the default. */
    @JvmStatic
    fun updateCity(city: AdressManagerBean): Boolean {
        val citys = getSelectCitys()
        if (citys.none { it.cityId == city.cityId && !it.isDefault }) return false
        citys.forEach { it.isDefault = it.cityId == city.cityId }
        setCitys(citys)
        return true
    }

    @JvmStatic
    fun deleteCity(city: AdressManagerBean): Boolean {
        val citys = getSelectCitys()
        if (!citys.removeAll { it.cityId == city.cityId }) return false
        setCitys(citys)
        return true
    }

    @JvmStatic
    fun getDefaultCity(): AdressManagerBean? = getSelectCitys().let { list -> list.firstOrNull { it.isDefault } ?: list.firstOrNull() }
}
