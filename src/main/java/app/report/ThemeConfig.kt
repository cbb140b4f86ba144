/*
 * Reads the saved theme style id from default MMKV storage, falling back to R.style.AppTheme when
 * none is stored.
 */
package app.report

import com.google.gson.Gson
import com.jx.china.weather.R
import com.tencent.mmkv.MMKV

/**
 * @Description: 主题色配置
 */
object ThemeConfig {

    /**
     * 获取主题色
     */
    fun getTheme(): Int {
        // 默认主题样式资源 id
        return MMKV.defaultMMKV().getInt("theme", R.style.AppTheme)
    }

    init {
        lazy { Gson() }
    }
}
