/*
 * Drives single screens and helpers on Robolectric: the weather view model's error path, city
 * management and selection, version checks, the air-quality screen, feedback, the widget animation
 * loop, the key report and persisted cookies. Tests take view models from Koin's GlobalContext and
 * collect EventBus posts in events while the test itself is registered. Where the app answers from
 * the local API server, they poll with waitFor.
 */
package com.jx.china.weather

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import app.report.IdsUpdaterImpl
import app.widget.LoopAnimatorListener
import app.widget.WidgetConfig
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.jx.china.weather.bean.AdressManagerBean
import com.jx.china.weather.bean.MessageEvent
import com.jx.china.weather.bean.UpdateBean
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.bean.weather.HFAirqualityBean
import com.jx.china.weather.bean.weather.HFAirquality1dayBean
import com.jx.china.weather.bean.weather.MojiAqiBean
import com.jx.china.weather.bean.weather.MojiAqiForecastBean
import com.jx.china.weather.bean.weather.MojiLiveIndexBean
import com.jx.china.weather.dialog.NewVersionDialog
import com.jx.china.weather.ui.adress.CityManagerActivity
import com.jx.china.weather.ui.adress.CitySelectActivity
import com.jx.china.weather.ui.air.AirQualityActivity
import com.jx.china.weather.ui.mine.FeedbackActivity
import com.jx.china.weather.ui.mine.ProtectActivity
import com.jx.china.weather.util.AppSizeUtils
import com.jx.china.weather.util.CityUtils
import com.jx.china.weather.util.MD5Utils
import com.jx.china.weather.util.MmkvUtil
import com.jx.china.weather.vm.MainViewModel
import com.jx.china.weather.vm.WeatherViewModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreensTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Filled by onEvent only between EventBus register and unregister calls; it is never cleared,
     * so checks read its last entry.
     */
    private val events = ArrayList<MessageEvent>()

    /**
     * With no thread mode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    fun onEvent(event: MessageEvent) { events.add(event) }

    /**
     * Arguments go to AdressManagerBean positionally: id, name, default flag, location flag.
     */
    private fun city(id: Int, name: String, default: Boolean = false, location: Boolean = false) =
        AdressManagerBean(id, name, default, location)

    @Test
    fun weatherOfUnknownCityReachesObserverAsException() {
        val vm = GlobalContext.get().get<WeatherViewModel>()
        // City id 1 is not one the server answers for, so the failure itself, an IOException,
        // lands in weatherLiveData.
        vm.getWeather(emptyMap(), mapOf("cityId" to "1"))
        waitFor("an answer") { vm.weatherLiveData.value != null }
        assertTrue(vm.weatherLiveData.value is IOException)
    }

    @Test
    fun cityManagerRefusesPinsAndPicks() {
        // City 1 is the located one, city 2 the default and city 3 neither.
        CityUtils.setCitys(listOf(city(1, "北京", location = true), city(2, "上海", default = true), city(3, "广州")))
        EventBus.getDefault().register(this)
        val controller = Robolectric.buildActivity(CityManagerActivity::class.java).setup()
        val activity = controller.get()
        val list = activity.findViewById<SwipeRecyclerView>(R.id.recycler_city)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals("广州", row(2).findViewById<TextView>(R.id.tv_city_name).text.toString())
        // Deleting the located row or the default row is refused with a toast and leaves storage
        // unchanged.
        row(0).findViewById<View>(R.id.iv_city_delete).performClick()
        assertEquals("不能删除定位城市", ShadowToast.getTextOfLatestToast())
        row(1).findViewById<View>(R.id.iv_city_delete).performClick()
        assertEquals("不能删除默认城市", ShadowToast.getTextOfLatestToast())
        // In edit mode the located row 0 cannot be dragged. Dragging row 1 to position 2 swaps
        // cities 2 and 3 in storage, so 1,2,3 becomes 1,3,2.
        activity.findViewById<View>(R.id.iv_city_edit).performClick()
        assertFalse(list.startDrag(0, 2))
        assertTrue(list.startDrag(1, 2))
        assertEquals(listOf(1, 3, 2), CityUtils.getSelectCitys().map { it.cityId })
        // Row 1 is now city 3, so deleting it leaves 1,2. Then making row 0 the default moves the
        // default flag to city 1.
        row(1).findViewById<View>(R.id.iv_city_delete).performClick()
        assertEquals(listOf(1, 2), CityUtils.getSelectCitys().map { it.cityId })
        row(0).findViewById<View>(R.id.tv_default).performClick()
        assertTrue(CityUtils.getSelectCitys()[0].isDefault)
        // In edit mode a row click must not pick a city and finish. Leaving with back posts
        // city_select for the default city 1 after a short delay, hence the 200 ms of looper time.
        row(1).findViewById<View>(R.id.cl_city).performClick()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(MessageEvent(1, "city_select"), events.last())
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun cityManagerPickPostsSelectionAndSearchAddsCity() {
        CityUtils.setCitys(listOf(city(2, "上海", default = true)))
        EventBus.getDefault().register(this)
        val activity = Robolectric.buildActivity(CityManagerActivity::class.java).setup().get()
        val list = activity.findViewById<SwipeRecyclerView>(R.id.recycler_city)
        // Outside edit mode, a row click posts the picked city's id and finishes the manager.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cl_city).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.isFinishing)
        assertEquals(MessageEvent(2, "city_select"), events.last())
        EventBus.getDefault().unregister(this)
        val manager = Robolectric.buildActivity(CityManagerActivity::class.java).setup().get()
        manager.findViewById<View>(R.id.ll_search).performClick()
        // The search click starts CitySelectActivity, which is built here from that started
        // intent.
        val select = Robolectric.buildActivity(CitySelectActivity::class.java, shadowOf(manager).nextStartedActivity).setup().get()
        val cities = select.findViewById<ListView>(R.id.lv_city)
        // Picking list position 5 must append that city's id after the existing city 2.
        cities.performItemClick(null, 5, 0)
        assertEquals(listOf(2, 101270101), CityUtils.getSelectCitys().map { it.cityId })
        manager.findViewById<View>(R.id.ll_feedback).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(manager).nextStartedActivity.component!!.className)
    }

    @Test
    fun versionCheckOpensDialogOnlyForNewerVersion() {
        val manager = Robolectric.buildActivity(CityManagerActivity::class.java).setup().get()
        manager.updateVervion()
        waitFor("the dialog") { ShadowDialog.getLatestDialog() is NewVersionDialog }
        // isUpdata pads the shorter version with zeros and compares parts as numbers, so "1.2.0"
        // equals "1.2", and 10 beats 9 in the second part.
        assertTrue(AppSizeUtils.isUpdata("1.0.0", "1.2.0"))
        assertFalse(AppSizeUtils.isUpdata("1.2.0", "1.2"))
        assertFalse(AppSizeUtils.isUpdata("1.10.0", "1.9.9"))
    }

    @Test
    fun updateCheckThroughMainViewModel() {
        val activity = Robolectric.buildActivity(ProtectActivity::class.java).setup().get()
        // The check-update row also ends with the dialog shown. Asking with configKey "other"
        // instead yields an UpdateBean with status 0.
        activity.findViewById<View>(R.id.ll_check_update).performClick()
        waitFor("the dialog") { ShadowDialog.getLatestDialog() is NewVersionDialog }
        val vm = GlobalContext.get().get<MainViewModel>()
        vm.checkUpdate(UpdateRequest().apply { configKey = "other" })
        waitFor("an answer") { vm.updateLiveData.value != null }
        assertEquals(0, (vm.updateLiveData.value as UpdateBean).status)
    }

    @Test
    fun airQualityLevelPicksArtAndFillsLists() {
        // An AQI of 120 lies in the 101–150 band, which must give the third level text and the
        // orange art.
        val hf = HFAirqualityBean(120, "2026-12-24T10:00:00+08:00", 88, 120, 5, 40, 30, 1)
        val host = Robolectric.buildActivity(ProtectActivity::class.java).setup().get()
        // The next activity is built with a default intent, so these checks rely on actionStart
        // leaving its data where a new AirQualityActivity reads it.
        AirQualityActivity.actionStart(host, hf, null, listOf(HFAirquality1dayBean("10:00", 110)), listOf(MojiAqiForecastBean("周一", "50")), null, mapOf("0" to listOf(MojiLiveIndexBean(26, "感冒", "少发"))))
        val activity = Robolectric.buildActivity(AirQualityActivity::class.java).setup().get()
        assertEquals("轻度污染", activity.findViewById<TextView>(R.id.tv_type).text.toString())
        assertEquals(R.drawable.ic_air_index_orange, shadowOf(activity.findViewById<ImageView>(R.id.iv_air_circle).drawable).createdFromResId)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_hour_quality).visibility)
        // mData must hold six entries, and mHealthData two, although only one live index was
        // passed.
        assertEquals(6, activity.mData.size)
        assertEquals(2, activity.mHealthData.size)
        // With an empty AQI value and a PM2.5 of 35.8, the first entry shows 35 with the fraction
        // dropped, no health entries appear, and the green art is chosen.
        AirQualityActivity.actionStart(host, null, MojiAqiBean(value = "", pm25C = "35.8"), null, null, null, null)
        val moji = Robolectric.buildActivity(AirQualityActivity::class.java).setup().get()
        assertEquals(35, moji.mData[0].value)
        assertTrue(moji.mHealthData.isEmpty())
        assertEquals(R.drawable.ic_air_index_green, shadowOf(moji.findViewById<ImageView>(R.id.iv_air_circle).drawable).createdFromResId)
    }

    @Test
    fun feedbackAnswerShows() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // The typed text must be the content field of the last /feedback post, and the result view
        // must show the answer.
        activity.findViewById<EditText>(R.id.et_feedback).setText("下雨不准")
        activity.findViewById<View>(R.id.btn_submit).performClick()
        waitFor("the answer") { activity.findViewById<TextView>(R.id.tv_result).text.startsWith("感谢您的反馈") }
        assertEquals("下雨不准", posted("/feedback").last()["content"])
    }

    @Test
    fun widgetSwitchStoresIndexAndLoops() {
        // Cancelling mid-run must leave the animator stopped and WidgetActivity.isAnimating false,
        // so the listener does not restart it.
        val loop = ValueAnimator.ofInt(0, 100).setDuration(1000)
        loop.addListener(LoopAnimatorListener(loop))
        loop.start()
        loop.cancel()
        assertFalse(loop.isStarted || com.jx.china.weather.appwidget.WidgetActivity.isAnimating)
        // With index 2 stored, switchNext wraps the index back to 0. Two seconds of looper time
        // let the switch finish and clear isAnimating.
        MmkvUtil.setInt("widgetCurrent", 2)
        WidgetConfig.getInstance().startLoop()
        assertTrue(com.jx.china.weather.appwidget.WidgetActivity.isAnimating)
        WidgetConfig.getInstance().switchNext()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(0, MmkvUtil.getInt("widgetCurrent", -1))
        assertFalse(com.jx.china.weather.appwidget.WidgetActivity.isAnimating)
    }

    @Test
    fun oaidReportsPostK() {
        // A fixed ANDROID_ID makes the expected androididMd5 computable here.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        // An empty OAID with no support still leads to a /report/k post carrying an event, appver
        // 100 and the app source.
        IdsUpdaterImpl(1).OnIdsAvailed("", false)
        waitFor("the key report") { posted("/report/k").any { it.containsKey("event") } }
        val report = posted("/report/k").last { it.containsKey("event") }
        assertEquals(100L, report["appver"])
        assertEquals("kxwnl", report["appSource"])
        assertEquals(MD5Utils.stringToMD5("9774d56d682e549c"), report["androididMd5"])
    }

    @Test
    fun cookiesSurviveNewJar() {
        val url = "http://127.0.0.1:8790/".toHttpUrl()
        // A cookie is saved through one jar. The second jar starts with an empty in-memory cache,
        // so it can only return the cookie from the shared-preferences persistor.
        PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(app)).saveFromResponse(url, listOf(Cookie.parse(url, "sid=42; Max-Age=3600")!!))
        val jar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(app))
        assertEquals("42", jar.loadForRequest(url).single().value)
    }
}
