/*
 * Loads the bundled city array from assets each time the screen is created and lists the city
 * names. On a tap, it saves that city with CityUtils, opens the city manager and closes itself.
 */
package com.jx.china.weather.ui.adress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.gson.Gson
import com.jx.china.weather.R
import com.jx.china.weather.bean.AdressManagerBean
import com.jx.china.weather.ui.base.BaseActivity
import com.jx.china.weather.util.CityUtils

/** Picks a city from the list shipped in assets/citys.json, adds it and returns to the city manager. */
class CitySelectActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_city_select
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        // Gson reads the whole file into one array; list positions match array indexes because the
        // adapter maps that same array in order.
        val citys = assets.open("citys.json").reader().use { Gson().fromJson(it, Array<AdressManagerBean>::class.java) }
        val list = findViewById<ListView>(R.id.lv_city)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, citys.map { it.cityName })
        list.setOnItemClickListener { _, _, position, _ ->
            CityUtils.addCity(citys[position])
            startActivity(Intent(this, CityManagerActivity::class.java))
            // Finishing removes the picker, so pressing back from the manager does not return
            // here.
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun show(context: Context, type: Int) {
            context.startActivity(Intent(context, CitySelectActivity::class.java).putExtra("type", type))
        }
    }
}
