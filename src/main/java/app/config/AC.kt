package app.config

import com.google.gson.Gson
import com.jx.china.weather.bean.PriceBean
import com.tencent.mmkv.MMKV

/** App config: makes sure the "configs" price bean is stored before it is read. */
class AC private constructor() {
    companion object {
        private val single by lazy {
            val mmkv = MMKV.defaultMMKV()
            if (!mmkv.contains("configs")) mmkv.edit().putString("configs", Gson().toJson(PriceBean())).apply()
            AC()
        }

        @JvmStatic
        fun getInstance(): AC = single
    }
}
