/*
 * Inflates the calendar tab and fills in today's date once, when the view is created.
 */
package com.jx.china.weather.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.jx.china.weather.R
import com.jx.china.weather.util.DateUtils
import java.util.Date

/** The calendar tab: today's date. */
class CalendarFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_calendar, container, false)
        // The date is formatted only here, so a view kept past midnight still shows the previous
        // day.
        view.findViewById<TextView>(R.id.tv_date).text = DateUtils.dateToStr(Date(), "yyyy年MM月dd日 EEEE")
        return view
    }
}
