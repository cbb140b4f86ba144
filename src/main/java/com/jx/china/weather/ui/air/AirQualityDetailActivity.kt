/*
 * Shows one air parameter passed in through string extras. actionStart writes the four extras, and
 * initView reads them back under the same keys.
 */
package com.jx.china.weather.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.jx.china.weather.R
import com.jx.china.weather.bean.QualityParameterBean
import com.jx.china.weather.ui.base.BaseActivity

/** One air parameter: its name, description, value and level. */
class AirQualityDetailActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_air_quality_detail
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        // Each key is paired with its view; a missing extra gives null, which leaves that TextView
        // empty.
        for ((id, key) in listOf(R.id.tv_detail_name to "name", R.id.tv_detail_desc to "desc", R.id.tv_detail_value to "value", R.id.tv_detail_status to "status")) {
            findViewById<TextView>(id).text = intent.getStringExtra(key)
        }
    }

    companion object {
        @JvmStatic
        fun actionStart(context: Context, bean: QualityParameterBean) {
            // value is an Int in the bean, so it is sent as a String to match getStringExtra; an
            // Int extra would read back as null.
            context.startActivity(
                Intent(context, AirQualityDetailActivity::class.java).putExtra("name", bean.name).putExtra("desc", bean.desc)
                    .putExtra("value", bean.value.toString()).putExtra("status", bean.status)
            )
        }
    }
}
