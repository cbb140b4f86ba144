/*
 * Shows an air-quality detail screen whose data arrives through static companion fields that
 * actionStart fills before launching the activity. initView sets up layout managers for the four
 * lists and the click handlers. initData then reads the two AQI sources in turn to set the
 * headline number, texts, colours and backgrounds. It builds the six pollutant rows in mData and
 * the health tiles in mHealthData, then binds adapters. If both sources are set, the second
 * overwrites the header and each appends its own six rows. The companion fields keep their values
 * after the screen closes until the next actionStart call replaces them.
 */
package com.jx.china.weather.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.jx.china.weather.R
import com.jx.china.weather.adapter.Aqi24HourAdapter
import com.jx.china.weather.adapter.Aqi5DayAdapter
import com.jx.china.weather.adapter.HealthParameterAdapter
import com.jx.china.weather.adapter.QualityParameterAdapter
import com.jx.china.weather.bean.HealthBean
import com.jx.china.weather.bean.QualityParameterBean
import com.jx.china.weather.bean.weather.HFAirquality1dayBean
import com.jx.china.weather.bean.weather.HFAirqualityBean
import com.jx.china.weather.bean.weather.HFIndicesBean
import com.jx.china.weather.bean.weather.MojiAqiBean
import com.jx.china.weather.bean.weather.MojiAqiForecastBean
import com.jx.china.weather.bean.weather.MojiLiveIndexBean
import com.jx.china.weather.ui.base.BaseActivity
import com.jx.china.weather.util.DateUtils
import com.jx.china.weather.util.WeatherTools

import kotlinx.android.synthetic.main.activity_air_quality.*

import java.util.Date

class AirQualityActivity:BaseActivity() {
    /**
     * These fields are process-wide and are the only channel from actionStart to initData, since
     * the Intent carries no extras. A null field makes initData skip the matching section.
     */
    companion object{
        var mHfAQI: HFAirqualityBean?=null
        var mMojiAQI: MojiAqiBean?=null
        var mAirquality1day:List<HFAirquality1dayBean>?=null
        var mAqiForecast:List<MojiAqiForecastBean>?=null
        var mHFIndices:List<HFIndicesBean>?=null
        var mMojiLiveIndex:List<MojiLiveIndexBean>?=null
        /**
         * Every argument is nullable and is stored as-is, except the map, which is reduced to one
         * list below. Fields are overwritten on each call, so data from an earlier launch does not
         * leak into a later one.
         */
        fun actionStart(context: Context,hf:HFAirqualityBean?,moji:MojiAqiBean?,hf1d:List<HFAirquality1dayBean>?,moji5d:List<MojiAqiForecastBean>?,hfIndex:List<HFIndicesBean>?,mojiIndex:Map<String, List<MojiLiveIndexBean>>?){
            val intent= Intent(context,AirQualityActivity::class.java)
            mHfAQI=hf
            mMojiAQI=moji
            mAirquality1day=hf1d
            mAqiForecast=moji5d
            mHFIndices=hfIndex
            // Only the list under the last key visited survives the loop. A null or empty map
            // leaves mMojiLiveIndex null.
            mMojiLiveIndex=null
            if (!mojiIndex.isNullOrEmpty()){
                for (key in mojiIndex.keys) {
                    mMojiLiveIndex= mojiIndex[key]
                }
            }
            // The launch comes after all assignments so that initData in the new instance reads
            // this call's values.
            context.startActivity(intent)
        }
    }



    /**
     * Pollutant rows in insertion order; the click handler indexes this same list by adapter
     * position, so the adapter must keep holding this exact list.
     */
    val mData=ArrayList<QualityParameterBean>()
    /**
     * Health tiles collected from both index sources, each followed by one air-quality tile.
     */
    val mHealthData:ArrayList<HealthBean> =ArrayList()

    override fun setLayoutId() = R.layout.activity_air_quality

    override fun initView(savedInstanceState: Bundle?) {
        //质量参数
        rcv_quality_parameter.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        //按小时空气质量
        rcv_hour_quality.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        //按天空气质量
        rcv_day_quality.layoutManager = GridLayoutManager(this, 5)
        //健康建议
        rcv_health_advice.layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
         // Opens the index explanation screen without passing any data.
         iv_air_circle.setOnClickListener {
             startActivity(Intent(this@AirQualityActivity,AQIIndexActivity::class.java))
         }
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun initImmersionBar() {
        //顶部栏避开状态栏
        ImmersionBar.with(this).titleBar(findViewById<View>(R.id.rl_air_title),true).init()
    }

    /**
     * Runs after initView, since it assigns adapters to RecyclerViews whose layout managers are
     * set there.
     */
    override fun initData() {
        mHfAQI?.let {hf->
            tv_count.text = hf.index.toString()
            tv_count.setTextColor(WeatherTools.getAqiIndexColor(hf.index))
            tv_type.text = WeatherTools.getAirQualityText(hf.index)
            tv_type.setTextColor(WeatherTools.getAqiIndexColor(hf.index))
            tv_ts.text = WeatherTools.getAqiTipContent(hf.index)
            tv_ts.setTextColor(WeatherTools.getAqiIndexColor2(hf.index))
           // The pattern expects an ISO-8601 timestamp with a zone offset; only hour and minute
           // are shown, followed by the publish suffix.
           val date= DateUtils.strToDate(hf.date,"yyyy-MM-dd'T'HH:mm:ssXXX")
            tv_time.text=DateUtils.dateToStr(date,"HH:mm")+"发布"
            // Picks the background and icon set from the same index that drives the text colours
            // above.
            getIndexBg(hf.index)
            mData.add(QualityParameterBean("PM2.5","细颗粒物",hf.particulateMatter2_5,WeatherTools.getPM2_5Status(hf.particulateMatter2_5)))
            mData.add(QualityParameterBean("PM10","粗颗粒物",hf.particulateMatter10,WeatherTools.getPM10Status(hf.particulateMatter10)))
            mData.add(QualityParameterBean("SO2","二氧化硫",hf.sulfurDioxide,WeatherTools.getSo2Status(hf.sulfurDioxide)))
            mData.add(QualityParameterBean("NO2","二氧化氮",hf.nitrogenDioxide,WeatherTools.getNo2Status(hf.nitrogenDioxide)))
            mData.add(QualityParameterBean("O3","臭氧",hf.ozone,WeatherTools.getO3Status(hf.ozone)))
            mData.add(QualityParameterBean("CO","一氧化碳",hf.carbonMonoxide,WeatherTools.getCOStatus(hf.carbonMonoxide)))
        }

        mMojiAQI?.let {moji->
            tv_count.text = moji.value
            // An empty value is treated as index 0, which lands in the lowest band; a non-empty
            // value that is not an integer makes toInt throw.
            tv_count.setTextColor(WeatherTools.getAqiIndexColor(if (TextUtils.isEmpty(moji.value)) 0 else moji.value!!.toInt()))
            tv_type.text = WeatherTools.getAirQualityText(if (TextUtils.isEmpty(moji.value)) 0 else moji.value!!.toInt())
            tv_type.setTextColor(WeatherTools.getAqiIndexColor(if (TextUtils.isEmpty(moji.value)) 0 else moji.value!!.toInt()))
            tv_ts.text = WeatherTools.getAqiTipContent(if (TextUtils.isEmpty(moji.value)) 0 else moji.value!!.toInt())
            tv_ts.setTextColor(WeatherTools.getAqiIndexColor2(if (TextUtils.isEmpty(moji.value)) 0 else moji.value!!.toInt()))
            if (!TextUtils.isEmpty(moji.pubtime)){
                val date= Date()
                // pubtime is read as epoch milliseconds, since Date.time is in milliseconds; if it
                // is empty, tv_time keeps whatever it already shows.
                date.time=moji.pubtime!!.toLong()
                tv_time.text=DateUtils.dateToStr(date,"HH:mm")+"发布"
            }
            getIndexBg(if (TextUtils.isEmpty(moji.value)) 0 else moji.value!!.toInt())
            // Concentrations are parsed as Double and truncated toward zero, so "35.7" becomes 35
            // and an empty string becomes 0, before the status lookup.
            mData.add(QualityParameterBean("PM2.5","细颗粒物",if (TextUtils.isEmpty(moji.pm25C)) 0 else moji.pm25C!!.toDouble().toInt(),WeatherTools.getPM2_5Status(if (TextUtils.isEmpty(moji.pm25C)) 0 else moji.pm25C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("PM10","粗颗粒物",if (TextUtils.isEmpty(moji.pm10C)) 0 else moji.pm10C!!.toDouble().toInt(),WeatherTools.getPM10Status(if (TextUtils.isEmpty(moji.pm10C)) 0 else moji.pm10C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("SO2","二氧化硫",if (TextUtils.isEmpty(moji.so2C)) 0 else moji.so2C!!.toDouble().toInt(),WeatherTools.getSo2Status(if (TextUtils.isEmpty(moji.so2C)) 0 else moji.so2C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("NO2","二氧化氮",if (TextUtils.isEmpty(moji.no2C)) 0 else moji.no2C!!.toDouble().toInt(),WeatherTools.getNo2Status(if (TextUtils.isEmpty(moji.no2C)) 0 else moji.no2C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("O3","臭氧",if (TextUtils.isEmpty(moji.o3C)) 0 else moji.o3C!!.toDouble().toInt(),WeatherTools.getO3Status(if (TextUtils.isEmpty(moji.o3C)) 0 else moji.o3C!!.toDouble().toInt())))
            mData.add(QualityParameterBean("CO","一氧化碳",if (TextUtils.isEmpty(moji.coC)) 0 else moji.coC!!.toDouble().toInt(),WeatherTools.getCOStatus(if (TextUtils.isEmpty(moji.coC)) 0 else moji.coC!!.toDouble().toInt())))
        }

        mAirquality1day?.let {
            if (it.isNotEmpty()){
                // The hourly section appears only when there is at least one entry.
                ll_hour_quality.visibility=View.VISIBLE
                val mAdapter=Aqi24HourAdapter()
                rcv_hour_quality.adapter=mAdapter
                // The cast gives the adapter the same list object held in the companion field, not
                // a copy.
                mAdapter.setNewInstance(mAirquality1day as MutableList<HFAirquality1dayBean>)
                // Scrolls to the last entry so the horizontal list opens at its end; with 24
                // entries that is position 23.
                rcv_hour_quality.scrollToPosition(mAirquality1day!!.size-1)
            }
        }

        mAqiForecast?.let {
            if (it.isNotEmpty()){
                ll_day_quality.visibility=View.VISIBLE
                val mAdapter=Aqi5DayAdapter()
                rcv_day_quality.adapter=mAdapter
                // At most five days are shown. With seven entries, subList(0,5) keeps indices 0 to
                // 4 as a view over the original list, matching the five-column grid.
                if (mAqiForecast!!.size>5){
                    mAdapter.setNewInstance((mAqiForecast as MutableList<MojiAqiForecastBean>).subList(0,5))
                }else{
                    mAdapter.setNewInstance(mAqiForecast as MutableList<MojiAqiForecastBean>)
                }
            }
        }
        //QualityParameterAdapter
        val mAdapter=QualityParameterAdapter()
        rcv_quality_parameter.adapter=mAdapter
        mAdapter.setNewInstance(mData)
        // The position maps straight into mData because the adapter was given mData itself.
        mAdapter.setOnItemClickListener { _, _, position ->
            AirQualityDetailActivity.actionStart(this@AirQualityActivity,mData[position])
        }

        // HF indices are kept only for IDs 29, 25 and 13, and addData also drops any whose date is
        // not today.
        mHFIndices?.let {hf->
            if (hf.isNotEmpty()){
                for (item in hf) {
                    when(item.ID){
                        29->{
                            addData(item,R.drawable.ic_health_advice_ch_img_005)
                        }
                        25->{
                            addData(item,R.drawable.ic_health_advice_ch_img_008)
                        }
                        13->{
                            addData(item,R.drawable.ic_health_advice_ch_img_011)
                        }
                    }
                }
                // The air-quality tile is appended even if no index passed the filter. It needs
                // mHfAQI to be non-null whenever this list is non-empty, or the !! throws.
                mHealthData.add(HealthBean("空气质量指数", WeatherTools.getAirQualityText(mHfAQI!!.index), R.drawable.ic_health_advice_ch_img_014))
            }
        }
        // Moji codes 26, 28 and 12 reuse the same three icons as HF IDs 29, 13 and 25. Unlike the
        // HF branch, no date filter applies here.
        mMojiLiveIndex?.let {moji->
            if (moji.isNotEmpty()){
                for (item in moji) {
                    when(item.code){
                        26->{
                            mHealthData.add(HealthBean(item.name, item.status, R.drawable.ic_health_advice_ch_img_005))

                        }
                        28->{
                            mHealthData.add(HealthBean(item.name, item.status, R.drawable.ic_health_advice_ch_img_011))

                        }
                        12->{
                            mHealthData.add(HealthBean(item.name, item.status, R.drawable.ic_health_advice_ch_img_008))

                        }
                    }
                }
                // A missing or empty Moji value maps to index 0 for this tile, as in the header.
                mHealthData.add(HealthBean("空气质量指数", WeatherTools.getAirQualityText(if (TextUtils.isEmpty(mMojiAQI?.value)) 0 else mMojiAQI!!.value!!.toInt()), R.drawable.ic_health_advice_ch_img_014))
            }
        }
        val mHealthAdapter=HealthParameterAdapter()
        rcv_health_advice.adapter=mHealthAdapter
        // Both sources append to the same list, so if both are present their tiles appear one
        // after the other.
        mHealthAdapter.setNewInstance(mHealthData)
    }

    /**
     * Compares calendar days as yyyy-MM-dd strings, so the time of day is ignored. An entry dated
     * yesterday is dropped, even if it was issued minutes before midnight.
     */
    private fun addData(bean:HFIndicesBean,id:Int){
        val localTime=DateUtils.strToDate(bean.localDateTime,"yyyy-MM-dd'T'HH:mm:ssXXX")
        val localDay=DateUtils.dateToStr(localTime,"yyyy-MM-dd")
        val currentTime=Date()
        val currentDay=DateUtils.dateToStr(currentTime,"yyyy-MM-dd")
        if (currentDay==localDay){
            mHealthData.add(
                HealthBean(
                    bean.name,
                    bean.category,
                    id
                )
            )
        }
    }
    /**
     * Maps the index to six colour bands: up to 50 is green, 51–100 yellow, 101–150 orange,
     * 151–200 red, 201–300 violet and above 300 black. For example, 120 gives orange. Because the
     * index is an Int, the bands cover every value, and negatives fall into green.
     */
    private fun getIndexBg(index:Int){
        if (index <= 50) {
            iv_bg_air_top.setImageResource(R.drawable.ic_bg_air_green)
            iv_air_circle.setImageResource(R.drawable.ic_air_index_green)
            iv_air_rank.setImageResource(R.drawable.ic_ani_index_green)
        } else if (51 <= index && 100 >= index) {
            iv_bg_air_top.setImageResource(R.drawable.ic_bg_air_yellow)
            iv_air_circle.setImageResource(R.drawable.ic_air_index_yellow)
            iv_air_rank.setImageResource(R.drawable.ic_ani_index_yellow)
        } else if (101 <= index && 150 >= index) {
            iv_bg_air_top.setImageResource(R.drawable.ic_bg_air_orange)
            iv_air_circle.setImageResource(R.drawable.ic_air_index_orange)
            iv_air_rank.setImageResource(R.drawable.ic_ani_index_orange)
        } else if (151 <= index && 200 >= index) {
            iv_bg_air_top.setImageResource(R.drawable.ic_bg_air_red)
            iv_air_circle.setImageResource(R.drawable.ic_air_index_red)
            iv_air_rank.setImageResource(R.drawable.ic_ani_index_red)
        } else if (201 <= index && 300 >= index) {
            iv_bg_air_top.setImageResource(R.drawable.ic_bg_air_violet)
            iv_air_circle.setImageResource(R.drawable.ic_air_index_violet)
            iv_air_rank.setImageResource(R.drawable.ic_ani_index_violet)
        } else if (index > 300) {
            iv_bg_air_top.setImageResource(R.drawable.ic_bg_air_black)
            iv_air_circle.setImageResource(R.drawable.ic_air_index_black)
            iv_air_rank.setImageResource(R.drawable.ic_ani_index_black)
        }
    }
}
