/*
 * Runs the app's main user flows on Robolectric against the local API server started by
 * AppTestBase. Covered are splash to main screen, tab switching, the double back press, push
 * extras, startup config storage, the float dialog and the widget broadcast receiver. Most tests
 * build MainActivity through main(), whose default intent carries fromTag 1, and use waitFor
 * wherever the app answers from background network work.
 */
package com.jx.china.weather

import android.content.Intent
import android.provider.Settings
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.jx.china.weather.app.MyApplication
import com.jx.china.weather.dialog.FloatDialog
import com.jx.china.weather.ui.MainActivity
import com.jx.china.weather.ui.home.CalendarFragment
import com.jx.china.weather.ui.home.HomeFragment
import com.jx.china.weather.ui.splash.SplashActivity
import com.jx.china.weather.util.MD5Utils
import com.jx.china.weather.util.MmkvUtil
import lib.common.sdk.core.cache.AppCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppJobsTest : AppTestBase() {
    private val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /**
     * setup() drives the activity through create, start and resume, so everything done in those
     * callbacks has run by the time the controller returns.
     */
    private fun main(intent: Intent = Intent(app, MainActivity::class.java).putExtra("fromTag", 1)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    @Test
    fun splashFetchesConfigThenOpensMainWithWeather() {
        // A fixed ANDROID_ID makes the androididmd5 header predictable, since it must equal the
        // MD5 of this same string.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        // Polls the shadow application until the splash screen has started its next activity.
        waitFor("MainActivity started") { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals(1, next!!.getIntExtra("fromTag", 0))
        assertEquals(32, SPUtils.getInstance().getString("token").length)
        assertEquals(MD5Utils.stringToMD5("9774d56d682e549c"), (posted("/user/token").last()["headers"] as Map<*, *>)["androididmd5"])
        assertTrue(AppCache.getInstance().isAdEnabled())
        assertEquals(2, AppCache.getInstance().getAConfigList()!!.size)

        // Builds MainActivity from the exact intent the splash screen started, so it sees the same
        // fromTag and extras.
        val activity = main(next!!).get()
        val home = activity.weatherFragment!!
        waitFor("weather shown") { home.view!!.findViewById<TextView>(R.id.tv_temp).text.isNotEmpty() }
        assertEquals("北京", home.view!!.findViewById<TextView>(R.id.tv_city).text.toString())
        assertEquals("3°", home.view!!.findViewById<TextView>(R.id.tv_temp).text.toString())
        assertTrue(activity.findViewById<LinearLayout>(R.id.ll_five).isSelected)
    }

    @Test
    fun tabsSwitchFragmentsAndNewIntentReturnsToTabOne() {
        val controller = main()
        val activity = controller.get()
        // Each tab click must select only its own layout, hide the weather fragment and recolor
        // the tab texts. A new intent with fromTag 1 then brings back tab one with the calendar
        // fragment shown.
        activity.findViewById<LinearLayout>(R.id.ll_three).performClick()
        assertTrue(activity.findViewById<LinearLayout>(R.id.ll_three).isSelected)
        assertFalse(activity.findViewById<LinearLayout>(R.id.ll_five).isSelected)
        assertTrue(activity.weatherFragment!!.isHidden)
        assertEquals(app.getColor(R.color.c1ce378), activity.findViewById<TextView>(R.id.tv_three).currentTextColor)
        assertEquals(app.getColor(R.color.c4d4d4d), activity.findViewById<TextView>(R.id.tv_five).currentTextColor)
        controller.newIntent(Intent(app, MainActivity::class.java).putExtra("fromTag", 1))
        assertTrue(activity.findViewById<LinearLayout>(R.id.ll_one).isSelected)
        assertTrue(activity.supportFragmentManager.fragments.any { it is CalendarFragment && !it.isHidden })
        activity.findViewById<LinearLayout>(R.id.ll_four).performClick()
        assertFalse(activity.settingFragment!!.isHidden)
        activity.findViewById<LinearLayout>(R.id.ll_two).performClick()
        assertTrue(activity.settingFragment!!.isHidden)
        assertFalse(activity.newsFragment!!.isHidden)
        activity.findViewById<LinearLayout>(R.id.ll_five).performClick()
        assertFalse(activity.weatherFragment!!.isHidden)
    }

    @Test
    fun backTwiceExits() {
        val activity = main().get()
        // The load time is set to now before the first press. The first press only shows a toast
        // and keeps the activity open; the second press finishes it.
        activity.setLoadTime(System.currentTimeMillis())
        activity.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pushExtrasAreReadFromJMessageExtra() {
        // n_extras is a JSON string nested inside the outer JSON, hence the escaped quotes.
        val url = Intent(app, MainActivity::class.java).putExtra("fromTag", 1)
            .putExtra("JMessageExtra", """{"msg_id":"1","n_extras":"{\"url\":\"home\"}"}""")
        val activity = main(url).get()
        // A url extra sets isNotSplash and leaves no "intent" extra, and a haotudata value is
        // copied onto the activity's intent. Broken JSON is swallowed and leaves isNotSplash
        // false.
        assertTrue(activity.isNotSplash)
        assertNull(activity.intent.getStringExtra("intent"))
        val hao = Intent(app, MainActivity::class.java).putExtra("fromTag", 1)
            .putExtra("JMessageExtra", """{"n_extras":"{\"haotudata\":\"h1\",\"url\":\"u\"}"}""")
        assertEquals("h1", main(hao).get().intent.getStringExtra("haotudata"))
        val bad = Intent(app, MainActivity::class.java).putExtra("fromTag", 1).putExtra("JMessageExtra", "{not json")
        assertFalse(main(bad).get().isNotSplash)
    }

    @Test
    fun startupConfigStoresSwitchesAndIntervals() {
        // The preset token is expected to be replaced: after startup the token must again be 32
        // characters, not "t0".
        SPUtils.getInstance().put("token", "t0")
        // Unlike main()'s default intent, this one has no fromTag extra.
        main(Intent(app, MainActivity::class.java))
        // The config arrives from the server in the background, so its values are polled before
        // the rest is checked.
        waitFor("regist pop interval") { MmkvUtil.getInt("registPopIntervalTime", -1) == 3600 }
        waitFor("scene and common config") { MmkvUtil.getLong("BrightScreenIntervalTime", -1) == 600L && MmkvUtil.getLong("wallpaperPopIntervalTime", -1) == 43200L }
        assertEquals(3600L, MmkvUtil.getLong("chargingAIntervalTime", -1))
        assertEquals(0, MmkvUtil.getInt("chargingASwitch", -1))
        assertEquals("sztq_default", MmkvUtil.get("lock"))
        assertEquals(1, MmkvUtil.getInt("allSwitch", -1))
        assertFalse(SPUtils.getInstance().getBoolean("vip_clear", true))
        assertEquals(32, SPUtils.getInstance().getString("token").length)
        assertTrue(posted("/config/aType").isNotEmpty())
    }

    @Test
    fun floatDialogShowsOnceWithinWidgetWindow() {
        val controller = main()
        // The float dialog is shown during setup. After it is dismissed, a pause and resume must
        // neither open a new dialog nor show the old one again.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is FloatDialog && dialog.isShowing)
        dialog.dismiss()
        controller.pause().resume()
        assertTrue(ShadowDialog.getLatestDialog() === dialog && !dialog.isShowing)
    }

    @Test
    fun widgetPinBroadcastIsRecordedAndReceiverReleased() {
        val controller = main()
        // widgetTime is already written during setup, before any broadcast is sent.
        assertTrue(SPUtils.getInstance().getLong("widgetTime", 0) > 0)
        app.sendBroadcast(Intent("CreateAppWidget"))
        // Running the main looper delivers the broadcast to the receiver the activity registered.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(SPUtils.getInstance().getBoolean("isCreateWidget"))
        // After destroy, no AppWidgetBroadcastReceiver may remain registered.
        controller.destroy()
        assertTrue(shadowOf(app).registeredReceivers.none { it.broadcastReceiver is MainActivity.AppWidgetBroadcastReceiver })
    }
}
