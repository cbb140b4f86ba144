/*
 * Gives every Activity typed properties for the air-quality screen's views. Nothing is cached:
 * each read calls findViewById again, so it always searches whatever content view the activity
 * currently shows.
 */
package kotlinx.android.synthetic.main.activity_air_quality

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jx.china.weather.R

/** The views of activity_air_quality, looked up by id. */
val Activity.rcv_quality_parameter: RecyclerView get() = findViewById(R.id.rcv_quality_parameter)
/**
 * Reading one of these properties inside a loop repeats the view search on every read.
 */
val Activity.rcv_hour_quality: RecyclerView get() = findViewById(R.id.rcv_hour_quality)
val Activity.rcv_day_quality: RecyclerView get() = findViewById(R.id.rcv_day_quality)
val Activity.rcv_health_advice: RecyclerView get() = findViewById(R.id.rcv_health_advice)
val Activity.iv_air_circle: ImageView get() = findViewById(R.id.iv_air_circle)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.iv_bg_air_top: ImageView get() = findViewById(R.id.iv_bg_air_top)
val Activity.iv_air_rank: ImageView get() = findViewById(R.id.iv_air_rank)
val Activity.tv_count: TextView get() = findViewById(R.id.tv_count)
val Activity.tv_type: TextView get() = findViewById(R.id.tv_type)
val Activity.tv_ts: TextView get() = findViewById(R.id.tv_ts)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
/**
 * Typed as plain View, so only View members such as visibility are reachable without a cast.
 */
val Activity.ll_hour_quality: View get() = findViewById(R.id.ll_hour_quality)
val Activity.ll_day_quality: View get() = findViewById(R.id.ll_day_quality)
