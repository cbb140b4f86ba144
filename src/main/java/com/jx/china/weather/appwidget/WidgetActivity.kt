/*
 * App widget provider that redraws the city name and current tip through RemoteViews and starts
 * the tip loop. WidgetConfig also calls the companion's update at the end of each switch
 * animation. The main-thread handler turns message 1 into a call to switchNext.
 */
package com.jx.china.weather.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import app.widget.WidgetConfig
import com.jx.china.weather.R
import com.jx.china.weather.util.CityUtils

/** The home-screen widget: every switch shows the next tip; message 1 starts the next switch. */
class WidgetActivity : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        update(context)
        // A loop starts only while isAnimating is false, so repeated updates do not stack
        // animators as long as it stays true.
        if (!isAnimating) WidgetConfig.getInstance().startLoop()
    }

    companion object {
        @JvmField
        var isAnimating = false

        @JvmField
        val handler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.what == 1) WidgetConfig.getInstance().switchNext()
            // Returning true marks every message as handled, including ones other than 1, which do
            // nothing.
            true
        }

        fun update(context: Context) {
            val views = RemoteViews(context.packageName, R.layout.widget_weather)
            // With no default city, the name view is set to an empty string.
            views.setTextViewText(R.id.tv_widget_city, CityUtils.getDefaultCity()?.cityName ?: "")
            views.setTextViewText(R.id.tv_widget_tip, WidgetConfig.getInstance().currentTip())
            AppWidgetManager.getInstance(context).updateAppWidget(ComponentName(context, WidgetActivity::class.java), views)
        }
    }
}
