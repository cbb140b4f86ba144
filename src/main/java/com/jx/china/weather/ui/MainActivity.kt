/*
 * Hosts a five-tab bottom bar, handles launches that carry push data, and pulls remote
 * configuration. Each tab click hides every created fragment in R.id.frame, resets the bar with
 * updateDefault, then adds its fragment on first visit or shows it again later; the isSelected
 * flag on the ll_* layouts is the only record of the current tab. onCreate and onNewIntent first
 * run handleOpenClick, which copies push JSON fields into intent extras, then dealPushResponse,
 * which reads them back and, unless fromTag is 1, starts IO coroutines that write AppCache,
 * SPUtils and MmkvUtil. onResume later reads the stored intervals to decide whether to show the
 * FloatDialog, and onDestroy cancels the stored Jobs.
 */
package com.jx.china.weather.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.jx.china.weather.R
import com.jx.china.weather.api.ApiService
import com.jx.china.weather.api.RetrofitClient
import com.jx.china.weather.app.MyApplication
import com.jx.china.weather.appwidget.WidgetActivity
import com.jx.china.weather.bean.ASceneConfigVO
import com.jx.china.weather.bean.GetATypeRequest
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.bean.UseDayRequest
import com.jx.china.weather.dialog.FloatDialog
import com.jx.china.weather.ui.base.BaseActivity
import com.jx.china.weather.ui.home.CalendarFragment
import com.jx.china.weather.ui.home.HomeFragment
import com.jx.china.weather.ui.splash.SplashActivity
import com.jx.china.weather.util.ActivityUtil
import com.jx.china.weather.util.AppRomutils
import com.jx.china.weather.util.ChannelUtil
import com.jx.china.weather.util.MmkvUtil
import com.jx.china.weather.util.StyleUtils

import lib.common.sdk.core.cache.AppCache
import lib.common.sdk.core.launch.ActivityStarters
import lib.common.sdk.core.launch.DefaultActivityStarter
import app.report.RequestParamsCallback
import app.report.reportDeviceInfo

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

class MainActivity : BaseActivity() {
    /**
     * The default tab's fragment. initView creates it before setDefaultFragment, which adds it
     * with !!, so it must not be null by then.
     */
    var weatherFragment: HomeFragment? = null
    /**
     * The ll_one tab's fragment. It is created lazily by a click on ll_one, by toWelfare(0) or by
     * onNewIntent, and it is added to R.id.frame only once.
     */
    private var homeFragment: CalendarFragment? = null
    /**
     * A plain Fragment created lazily for ll_two and also for toWelfare(4), which highlights
     * ll_four while showing it.
     */
    var newsFragment: Fragment? = null
    /**
     * Lazily created plain Fragment for the ll_three tab and toWelfare(3).
     */
    var newsFragment2: Fragment? = null
    /**
     * Lazily created plain Fragment for the ll_four tab click.
     */
    var settingFragment: Fragment? = null


    /**
     * A private field that this class only ever assigns null. dealPushResponse starts it only when
     * it is non-null.
     */
    private var lastIntent: Intent? = null

    /**
     * Round-tripped through the saved-state bundle under "last_position".
     */
    private var lastPosition = 0

    /**
     * Holds the "url" value from the push extras or the "intent" extra. The value "home" makes
     * dealPushResponse set isNotSplash.
     */
    private var action: String? = null
    /**
     * Set from the push JSON's nested "haotudata" key or from the extra of the same name. Inside
     * handleOpenClick it takes precedence over "url".
     */
    private var haotudata: String? = null
    /**
     * Time of the back press that last showed the exit toast. It starts at 0, so the first press
     * always takes the toast branch.
     */
    private var firstTime: Long = 0

    /**
     * Set by onBackPressed when the activity has been loaded for over an hour. It makes the
     * confirming second press finish after a short delay instead of at once.
     */
    private var isReload: Boolean = false
    /**
     * dealPushResponse resets this to false on every intent and sets it true for action "home".
     * onCreate skips loadCP while it is true.
     */
    var isNotSplash = false
    /**
     * Non-null only when createWidget actually registered it. onDestroy relies on this to avoid
     * unregistering a receiver that was never registered.
     */
    private var createAppWidgetReceiver: AppWidgetBroadcastReceiver? = null
    private var appWidgetManager: AppWidgetManager? = null

    var manufacturer: String? = null
    /**
     * Set when initView runs and reset after the hourly back-press finish. onBackPressed measures
     * the one-hour threshold from it.
     */
    private var loadTime: Long = 0
    /**
     * Kept across resumes so the same dialog is reused. onResume returns early while it is
     * showing.
     */
    private var dialog: FloatDialog? = null
    /**
     * Once set true, it stays true for the life of the activity, and from then on onResume never
     * shows the dialog.
     */
    private var isHaveXfc = false
    private var builder: NotificationCompat.Builder? = null
    /**
     * Bound to the looper of the thread that constructs the activity. It delays finish() in
     * onBackPressed and is exposed through getHandler.
     */
    private val handler = Handler()
    /**
     * Both getConfigInfo4ASceneConfig and getWallpaperPopIntervalTime assign launch1, so it holds
     * only whichever coroutine started last. Only that one is cancelled in onDestroy.
     */
    private var launch1: Job? = null
    private var launch2: Job? = null
    private var launch3: Job? = null
    private var launch4: Job? = null
    private var launch5: Job? = null

    /**
     * The same action string is used for the pin-request PendingIntent and for the receiver's
     * filter. The widget callback is only caught while the two match.
     */
    val ACTION_CREATE_APPWIDGET = "CreateAppWidget"
    /**
     * Keys read from the push JSON in handleOpenClick. n_extras is itself a JSON string that is
     * parsed a second time.
     */
    val KEY_MSGID = "msg_id"
    val KEY_WHICH_PUSH_SDK = "rom_type"
    val KEY_TITLE = "n_title"
    val KEY_CONTENT = "n_content"
    val KEY_EXTRAS = "n_extras"

    /**
     * Runs at most until a pin succeeds: the receiver sets isCreateWidget, and later calls then
     * return here. widgetTime records each attempt, and onResume uses it as the start of the
     * float-dialog window. The receiver is registered before the request so that the callback
     * broadcast can be caught.
     */
    private fun createWidget() {
        if (SPUtils.getInstance().getBoolean("isCreateWidget", false)) {
            return
        }
        SPUtils.getInstance().put("widgetTime", System.currentTimeMillis())
        val intentFilter = IntentFilter()
        intentFilter.addAction(ACTION_CREATE_APPWIDGET)
        createAppWidgetReceiver = AppWidgetBroadcastReceiver()
        registerReceiver(createAppWidgetReceiver, intentFilter)
        // requestPinAppWidget exists only from API 26, so older devices register the receiver but
        // make no request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            widget()
        }
    }

    // Asks the launcher to pin the widget; the broadcast reports back once it was added
    private fun widget() {
        Log.i("WidgetActivity", "widget=")
        appWidgetManager = AppWidgetManager.getInstance(applicationContext)
        val componentName = ComponentName(applicationContext, WidgetActivity::class.java)
        // When the launcher does not support pinning, no request is made. isCreateWidget then
        // stays false, so the next onCreate tries again and refreshes widgetTime.
        if (appWidgetManager!!.isRequestPinAppWidgetSupported) {
            val intent = Intent()
            intent.action = ACTION_CREATE_APPWIDGET
            // The broadcast carries only the action. Request code 0 with FLAG_UPDATE_CURRENT
            // reuses one PendingIntent across attempts.
            val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            appWidgetManager!!.requestPinAppWidget(componentName, null, pendingIntent)
        }
    }

    /**
     * An inner class so that it can read ACTION_CREATE_APPWIDGET. It persists the success flag
     * that stops createWidget from asking again.
     */
    inner class AppWidgetBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (TextUtils.equals(action, ACTION_CREATE_APPWIDGET)) {
                SPUtils.getInstance().put("isCreateWidget", true)
                return
            }
        }
    }

    /**
     * Empty body. onCreate calls it only when neither isbz nor isNotSplash is set.
     */
    fun loadCP() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initData() {
    }

    /**
     * weatherFragment must exist before setDefaultFragment adds it with !!. Each tab listener
     * follows the same steps: return if its layout is already selected, hide all fragments, reset
     * the bar, set the status-bar font, add or show its fragment, highlight itself, then commit.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initDrawWidget()
        loadTime = System.currentTimeMillis()
        if (weatherFragment == null) {
            weatherFragment = HomeFragment()
        }
        setDefaultFragment()
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Tapping the tab that is already selected would otherwise commit a transaction
                // that only hides and re-shows the same fragment.
                if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                    return
                }
                val fm = supportFragmentManager
                val transaction = fm.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                ImmersionBar.with(this@MainActivity).statusBarDarkFont(true, 0.2f).init()
                if (homeFragment == null) {
                    homeFragment = CalendarFragment()
                    // The fragment is added only on first visit; later visits show the instance
                    // that was hidden, so its state is kept.
                    transaction.add(R.id.frame, homeFragment!!)
                } else {
                    transaction.show(homeFragment!!)
                }
                (findViewById<TextView>(R.id.tv_one)).setTextColor(resources.getColor(R.color.c1ce378))
                (findViewById<ImageView>(R.id.iv_one)).setImageResource(R.drawable.icon_home_select)
                findViewById<LinearLayout>(R.id.ll_one).isSelected = true
                // A plain commit, unlike toWelfare, so it throws if run after onSaveInstanceState.
                // Clicks arrive while the activity is resumed.
                transaction.commit()
            }
        })
        // Weather tab, showing weatherFragment. It is normally already added by
        // setDefaultFragment, so the add branch runs only if that field was cleared.
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (findViewById<LinearLayout>(R.id.ll_five).isSelected) {
                    return
                }
                val fm = supportFragmentManager
                val transaction = fm.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                ImmersionBar.with(this@MainActivity).statusBarDarkFont(true, 0.2f).init()
                if (weatherFragment == null) {
                    weatherFragment = HomeFragment()
                    transaction.add(R.id.frame, weatherFragment!!)
                } else {
                    transaction.show(weatherFragment!!)
                }
                (findViewById<TextView>(R.id.tv_five)).setTextColor(resources.getColor(R.color.c1ce378))
                (findViewById<ImageView>(R.id.iv_five)).setImageResource(R.drawable.icon_weather_select)
                findViewById<LinearLayout>(R.id.ll_five).isSelected = true
                transaction.commit()
            }

        })
        // Unlike the other tabs, its highlight colour and icon come from StyleUtils rather than
        // fixed resources.
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                    return
                }
                val fm = supportFragmentManager
                val transaction = fm.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                ImmersionBar.with(this@MainActivity).statusBarDarkFont(true, 0.2f).init()
                if (settingFragment == null) {
                    settingFragment = Fragment()
                    transaction.add(R.id.frame, settingFragment!!)
                } else {
                    transaction.show(settingFragment!!)
                }
                (findViewById<TextView>(R.id.tv_four)).setTextColor(
                    StyleUtils.getTextColor(
                        this@MainActivity
                    )
                )
                (findViewById<ImageView>(R.id.iv_four)).setImageResource(StyleUtils.getSetIcon(this@MainActivity))
                findViewById<LinearLayout>(R.id.ll_four).isSelected = true
                transaction.commit()
            }
        })
        // The ll_three tab, backed by newsFragment2, with the same hide, reset, add-or-show flow.
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                    return
                }
                val fm = supportFragmentManager
                val transaction = fm.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                ImmersionBar.with(this@MainActivity).statusBarDarkFont(true, 0.2f).init()
                if (newsFragment2 == null) {
                    newsFragment2 = Fragment()
                    transaction.add(R.id.frame, newsFragment2!!)
                } else {
                    transaction.show(newsFragment2!!)
                }
                (findViewById<TextView>(R.id.tv_three)).setTextColor(resources.getColor(R.color.c1ce378))
                (findViewById<ImageView>(R.id.iv_three)).setImageResource(R.drawable.icon_life)
                findViewById<LinearLayout>(R.id.ll_three).isSelected = true
                transaction.commit()
            }
        })
        // The only tab click that switches the status bar to light font (false).
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                    return
                }
                val fm = supportFragmentManager
                val transaction = fm.beginTransaction()
                hideFragment(transaction)
                updateDefault()
                ImmersionBar.with(this@MainActivity).statusBarDarkFont(false, 0.2f).init()
                if (newsFragment == null) {
                    newsFragment = Fragment()
                    transaction.add(R.id.frame, newsFragment!!)
                } else {
                    transaction.show(newsFragment!!)
                }
                (findViewById<TextView>(R.id.tv_two)).setTextColor(resources.getColor(R.color.c1ce378))
                (findViewById<ImageView>(R.id.iv_two)).setImageResource(R.drawable.icon_news)
                findViewById<LinearLayout>(R.id.ll_two).isSelected = true
                transaction.commit()
            }
        })
    }

    fun isReload(): Boolean {
        return isReload
    }

    fun setReload(reload: Boolean) {
        isReload = reload
    }

    /**
     * Worked timeline: press at t=10000 with firstTime 0 gives a gap over 2000 ms, so the toast
     * shows and firstTime becomes 10000. A press at t=10400 falls in the else branch. Without the
     * reload flag it finishes at once; with it, the delay is 1000-400=600 ms, so the finish lands
     * at least one second after the first press.
     */
    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2000毫秒，则不退出
            ToastUtils.showShort("再按一次退出程序")
            firstTime = secondTime // 更新firstTime
            // 1*60*60*1000 = 3,600,000 ms, one hour since loadTime. Past that, the first press
            // itself finishes the activity and loadTime restarts.
            if (secondTime - loadTime > 1 * 60 * 60 * 1000) {
                isReload = true
                finish()
                loadTime = System.currentTimeMillis()
            } else {
                isReload = false
            }
        } else { // 两次按键小于2秒时，退出应用
            if (isReload) {
                // The delay is 0 when the presses were more than 1000 ms apart, otherwise the
                // remainder of one second. isReload is cleared right away, so a third press
                // finishes immediately.
                handler.postDelayed({ finish() }, if (secondTime - firstTime > 1000) 0L else 1000 - (secondTime - firstTime))
                isReload = false
            } else {
                finish()
            }
        }
    }

    companion object {
        @SuppressLint("WrongConstant")
        fun start(context: Context, position: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) // 注意本行的FLAG设置
            intent.putExtra("index", position)
            val starter = ActivityStarters.starter as DefaultActivityStarter
            val appContext = MyApplication.getContext()
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                starter.startActivity(appContext, intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * handleOpenClick must run before dealPushResponse, because it copies the push "url" into the
     * "intent" extra that dealPushResponse reads. Widget creation follows on every create until
     * the pin succeeds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleOpenClick(intent)
        dealPushResponse(intent)
        createWidget()
        SPUtils.getInstance().getLong("wallTime", 0)
        if ("0" == AppCache.getInstance().wallpaperStatus
            && ObjectUtils.isNotEmpty(intent.getStringExtra("tag"))
            && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            MmkvUtil.getLong("wallpaperPopIntervalTime", 24 * 3600)
        }
        // isNotSplash was just set by dealPushResponse. isbz is read here only once, so changing
        // it through setIsbz after onCreate does not affect this call.
        if (!isbz && !isNotSplash) {
            loadCP()
        }
    }

    private fun initDrawWidget() {
    }

    /**
     * The receiver exists only if createWidget registered it in this instance. Cancelling the Jobs
     * stops pending network writes, but launch1 refers to only one of its two coroutines.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != createAppWidgetReceiver) {
            unregisterReceiver(createAppWidgetReceiver)
        }
        launch1?.cancel()
        launch2?.cancel()
        launch3?.cancel()
        launch4?.cancel()
        launch5?.cancel()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * When the current tab is ll_two, ll_three or ll_four, a new intent switches back to the
     * ll_one fragment; on ll_one or ll_five the tab is left as it is. This path uses StyleUtils
     * colours and a light status-bar font, unlike the ll_one click. The push data is then parsed
     * again, with the same order as onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (findViewById<LinearLayout>(R.id.ll_three).isSelected || findViewById<LinearLayout>(R.id.ll_two).isSelected || findViewById<LinearLayout>(R.id.ll_four).isSelected) {
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            ImmersionBar.with(this@MainActivity).statusBarDarkFont(false, 0.2f).init()
            if (homeFragment == null) {
                homeFragment = CalendarFragment()
                transaction.add(R.id.frame, homeFragment!!)
            } else {
                transaction.show(homeFragment!!)
            }
            (findViewById<TextView>(R.id.tv_one)).setTextColor(StyleUtils.getTextColor(this))
            (findViewById<ImageView>(R.id.iv_one)).setImageResource(StyleUtils.getHomeIcon(this))
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            transaction.commit()
        }
        handleOpenClick(intent)
        dealPushResponse(intent)
    }

    /**
     * Every caller sets the one selected tab after this runs. The order matters, since this clears
     * all five flags, colours and icons.
     */
    private fun updateDefault() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.c4d4d4d))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.c4d4d4d))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.c4d4d4d))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.c4d4d4d))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(R.color.c4d4d4d))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.icon_home_unselect)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.icon_calendar)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.icon_life_unselect)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.icon_news_unselect)
        findViewById<ImageView>(R.id.iv_five).setImageResource(R.drawable.icon_weather_unselect)
    }

    /**
     * The data comes from the intent's URI string when present, otherwise from the "JMessageExtra"
     * extra. A URI that is not JSON throws JSONException here and only clears action. For example,
     * n_extras "{\"url\":\"home\"}" sets action to "home" and puts it as extra "intent", which
     * later makes dealPushResponse set isNotSplash.
     */
    private fun handleOpenClick(intent: Intent) {
        var data: String? = null
        if (null != intent.data) {
            data = intent.dataString
        } else {
            val extras = intent.extras
            if (null != extras) {
                data = extras.getString("JMessageExtra")
            }
        }
        if (!data.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(data)
                val msgId: String = jsonObject.optString(KEY_MSGID)
                val whichPushSDK: Int = jsonObject.optInt(KEY_WHICH_PUSH_SDK)

                val title: String = jsonObject.optString(KEY_TITLE)
                val content: String? = jsonObject.optString(KEY_CONTENT)
                val extras1: String = jsonObject.optString(KEY_EXTRAS)
                var jsonExtras: JSONObject? = null
                // optString returns an empty string for a missing key, so the nested parse is
                // skipped when n_extras is absent.
                if (!extras1.isNullOrEmpty()) {
                    jsonExtras = JSONObject(extras1)
                }
                // The has() checks guard getString, which throws for a missing key. When both keys
                // exist, only haotudata is used and action keeps its previous value.
                if (jsonExtras != null && jsonExtras.has("haotudata")) {
                    haotudata = jsonExtras.getString("haotudata")
                    intent.putExtra("haotudata", haotudata)
                } else if (jsonExtras != null && jsonExtras.has("url")) {
                    action = jsonExtras.getString("url")
                    // An empty url is stored as null, so the "intent" extra is put with a null
                    // value and dealPushResponse sees no action.
                    if (TextUtils.isEmpty(action)) {
                        action = null
                    }
                    intent.putExtra("intent", action)
                }
            } catch (e: JSONException) {
                action = null
            }
        }
    }

    /**
     * Closes a splash screen that is still running, then decides from fromTag whether to fetch
     * remote config. A missing fromTag reads as 0 and so triggers the fetches, on both onCreate
     * and every onNewIntent. action and haotudata are then reread from the extras that
     * handleOpenClick may have just written.
     */
    private fun dealPushResponse(intent: Intent?) {
        isNotSplash = false
        var splashActivity: Activity? = ActivityUtil.getInstance().getActivity(SplashActivity::class.java)
        if (splashActivity != null && !splashActivity.isFinishing) {
            splashActivity.finish()
        }

        isNofromSplash(if (intent == null) null else intent.getIntExtra("fromTag", 0))
        if (null != intent) {
            action = intent.getStringExtra("intent")
            haotudata = intent.getStringExtra("haotudata")
            if (ObjectUtils.isNotEmpty(action)) {
                // "home" marks this launch as not needing loadCP and drops any pending lastIntent
                // before the check below.
                if (action == "home") {
                    isNotSplash = true
                    lastIntent = null
                }
                if (null != lastIntent) {
                    startActivity(lastIntent)
                }
                // Removed from getIntent() so the same action is not acted on again.
                getIntent().removeExtra("intent")
            }
            ObjectUtils.isNotEmpty(haotudata)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Skipped entirely when isbz is set. The dialog is shown only when there is no float
     * permission for this device, the widget request was recent, and the float interval has
     * passed. Both intervals come from Mmkv in seconds and default to 86400.
     */
    override fun onResume() {
        super.onResume()
        if (!isbz) {
            val floatDialog = dialog
            if (floatDialog != null && floatDialog.isShowing) {
                return
            }
            if (manufacturer.isNullOrEmpty()) {
                manufacturer = Build.MANUFACTURER
            }

            // For this one manufacturer string the flag is set without a check, so the dialog
            // never shows on such devices.
            if ("vivo" == manufacturer) {
                isHaveXfc = true
                AppRomutils.getFloatPermissionStatus(this)
            } else {
                if (AppRomutils.checkFloatPermission(this)) {
                    isHaveXfc = true
                }
            }

            val widgetTime = SPUtils.getInstance().getLong("widgetTime", 0)
            val lastFloatTime = SPUtils.getInstance().getLong("floatTime", 0)
            Log.i("WidgetActivity", "widget==$widgetTime")
            val iocTime = MmkvUtil.getLong("desktopIocPopIntervalTime", 24 * 3600)
            val floatTime = MmkvUtil.getLong("floatPopIntervalTime", 24 * 3600)
            // Example with the defaults: the window is 86400*1000 = 86,400,000 ms after
            // widgetTime. When widgetTime is 0 because no pin was ever requested, the difference
            // is the whole epoch time, so no dialog appears.
            if (System.currentTimeMillis() - widgetTime < iocTime * 1000) {
                if (isHaveXfc) {
                    return
                }
                // Rate limit: at most one show per floatPopIntervalTime seconds, counted from the
                // floatTime stored below.
                if (System.currentTimeMillis() - lastFloatTime < floatTime * 1000) {
                    return
                }
                if (dialog == null) {
                    dialog = FloatDialog(this@MainActivity)
                }
                dialog?.setMyOnDismissListener(object : FloatDialog.MyOnDismissListener {
                    override fun onDismiss() {
                    }
                })
                // The time is stored before show(), so a failed or dismissed show still counts
                // against the interval.
                SPUtils.getInstance().put("floatTime", System.currentTimeMillis())
                dialog?.show()
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lastPosition = savedInstanceState.getInt("last_position")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("last_position", lastPosition)
    }

    /**
     * Fragments never created are skipped. Callers then add or show exactly one fragment in the
     * same transaction.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment!!)
        }
        if (weatherFragment != null) {
            transaction.hide(weatherFragment!!)
        }
        if (newsFragment != null) {
            transaction.hide(newsFragment!!)
        }
        if (newsFragment2 != null) {
            transaction.hide(newsFragment2!!)
        }
        if (settingFragment != null) {
            transaction.hide(settingFragment!!)
        }
    }

    /**
     * Removes fragments tagged fragment0 to fragment2 when ads are enabled, or only fragment0 and
     * fragment1 otherwise, before the activity is rebuilt. commitAllowingStateLoss lets this run
     * even after state has been saved.
     */
    override fun recreate() {
        val fm = supportFragmentManager
        val tx = fm.beginTransaction()
        if (AppCache.getInstance().isAdEnabled()) {
            for (i in 0..2) {
                val fragment = fm.findFragmentByTag("fragment$i")
                if (fragment != null) {
                    tx.remove(fragment)
                }
            }
        } else {
            for (i in 0..1) {
                val fragment = fm.findFragmentByTag("fragment$i")
                if (fragment != null) {
                    tx.remove(fragment)
                }
            }
        }
        tx.commitAllowingStateLoss()
        super.recreate()
    }

    fun setBuilder(builder: NotificationCompat.Builder?) {
        this.builder = builder
    }

    /**
     * Hands back whatever setBuilder stored, or null if it was never set.
     */
    fun getBuilder(): NotificationCompat.Builder? {
        return builder
    }

    fun getHandler(): Handler {
        return handler
    }

    /**
     * Read in onCreate and onResume. When true, loadCP and the float-dialog logic are skipped.
     */
    private var isbz = false
    fun setIsbz(isbz: Boolean) {
        this.isbz = isbz
    }

    fun getIsbz(): Boolean {
        return isbz
    }

    fun getLoadTime(): Long {
        return loadTime
    }

    fun setLoadTime(loadTime: Long) {
        this.loadTime = loadTime
    }

    /**
     * Unlike the tab clicks, it does not hide anything first, since it adds the first fragment.
     * Marking ll_five selected makes a later tap on it a no-op.
     */
    private fun setDefaultFragment() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.add(R.id.frame, weatherFragment!!)
        transaction.commit()
        (findViewById<TextView>(R.id.tv_five)).setTextColor(resources.getColor(R.color.c1ce378))
        (findViewById<ImageView>(R.id.iv_five)).setImageResource(R.drawable.icon_weather_select)
        findViewById<LinearLayout>(R.id.ll_five).isSelected = true
    }

    /**
     * Maps 0 to ll_one, 2 to ll_five, 3 to ll_three and 4 to newsFragment with the ll_four
     * highlight. Any other value, such as 1, leaves every fragment hidden and no tab selected,
     * since hiding and resetting have already run. commitAllowingStateLoss keeps it from throwing
     * when called after onSaveInstanceState.
     */
    fun toWelfare(i: Int) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        hideFragment(transaction)
        updateDefault()
        when (i) {
            0 -> {
                if (homeFragment == null) {
                    homeFragment = CalendarFragment()
                    transaction.add(R.id.frame, homeFragment!!)
                } else {
                    transaction.show(homeFragment!!)
                }
                (findViewById<ImageView>(R.id.iv_one)).setImageResource(R.drawable.icon_home_select)
                (findViewById<TextView>(R.id.tv_one)).setTextColor(resources.getColor(R.color.c1ce378))
                findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            }
            2 -> {
                if (weatherFragment == null) {
                    weatherFragment = HomeFragment()
                    transaction.add(R.id.frame, weatherFragment!!)
                } else {
                    transaction.show(weatherFragment!!)
                }
                (findViewById<ImageView>(R.id.iv_five)).setImageResource(R.drawable.icon_weather_select)
                (findViewById<TextView>(R.id.tv_five)).setTextColor(resources.getColor(R.color.c1ce378))
                findViewById<LinearLayout>(R.id.ll_five).isSelected = true
            }
            3 -> {
                // Only case 3 changes the status-bar font; the other cases keep the current
                // setting.
                ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init()
                if (newsFragment2 == null) {
                    newsFragment2 = Fragment()
                    transaction.add(R.id.frame, newsFragment2!!)
                } else {
                    transaction.show(newsFragment2!!)
                }
                (findViewById<ImageView>(R.id.iv_three)).setImageResource(R.drawable.icon_life)
                (findViewById<TextView>(R.id.tv_three)).setTextColor(resources.getColor(R.color.c1ce378))
                findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            }
            4 -> {
                if (newsFragment == null) {
                    newsFragment = Fragment()
                    transaction.add(R.id.frame, newsFragment!!)
                } else {
                    transaction.show(newsFragment!!)
                }
                (findViewById<ImageView>(R.id.iv_four)).setImageResource(R.drawable.icon_news)
                (findViewById<TextView>(R.id.tv_four)).setTextColor(resources.getColor(R.color.c1ce378))
                findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            }
        }
        transaction.commitAllowingStateLoss()
    }

    /**
     * null or 1 means nothing is fetched. Otherwise five requests are chained off this call: scene
     * config and intervals on launch1, channel status on launch2, ad config on launch4 when ads
     * are enabled, and the token on launch3, which then fetches the register interval on launch5.
     * The scene-config call uses whatever token is already stored, since the new token arrives
     * asynchronously later.
     */
    private fun isNofromSplash(fromTag: Int?) {
        if (fromTag != null) {
            if (fromTag != 1) {
                getConfigInfo4ASceneConfig()
                getWallpaperPopIntervalTime()
                println("渠道号:" + ChannelUtil.getChannel(this))
                val hashMap = HashMap<String, Any>()
                hashMap["appSource"] = "sztq"
                hashMap["channelSub"] = ""
                hashMap["versionname"] = AppUtils.getAppVersionName()
                hashMap["deviceId"] = DeviceUtils.getUniqueDeviceId()
                // Runs on Dispatchers.IO, so AppCache, SPUtils and Mmkv are written off the main
                // thread. Any exception, including the !! below, is swallowed and leaves earlier
                // values in place.
                launch2 = CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val apiService: ApiService = RetrofitClient(2).getService()
                        val apiResult = apiService.getStatuChannel(hashMap)
                        if (apiResult.code == 200 && apiResult.data != null) {

                            val statuChannelBean = apiResult.data!!
                            // Values other than 0 and 1 leave the channel switch as it was.
                            when (statuChannelBean.channelSwitchStatus) {
                                0 -> {
                                    AppCache.getInstance().setChannelSwitch(false)
                                }
                                1 -> {
                                    AppCache.getInstance().setChannelSwitch(true)
                                }
                            }
                            // -1 closes the callback; 1 opens it, sets vip_clear and forces the
                            // channel switch off, overriding the step above. Any other value,
                            // including null, opens it without vip_clear.
                            when (statuChannelBean.callbackStatus) {
                                -1 -> {
                                    AppCache.getInstance().setCallbackOpen(false)
                                    SPUtils.getInstance().put("vip_clear", false)
                                }
                                1 -> {
                                    AppCache.getInstance().setCallbackOpen(true)
                                    SPUtils.getInstance().put("vip_clear", true)
                                    AppCache.getInstance().setChannelSwitch(false)
                                }
                                else -> {
                                    AppCache.getInstance().setCallbackOpen(true)
                                    SPUtils.getInstance().put("vip_clear", false)
                                }
                            }

                            // Checked only after the switches above have been written, and only
                            // when the response succeeded.
                            if (AppCache.getInstance().isAdEnabled()) {
                                val getATypeRequest = GetATypeRequest()
                                getATypeRequest.appSource = "sztq"
                                getAConfig(getATypeRequest)
                            }

                            MmkvUtil.set("lock", statuChannelBean.channelName)
                            // A null allDesktopAdSwitch throws here after "lock" has already been
                            // stored, and the catch swallows it.
                            MmkvUtil.setInt("allSwitch", statuChannelBean.allDesktopAdSwitch!!)
                        }
                    } catch (e: Exception) {
                        // 请求失败时的处理
                    }
                }
                // The report callback supplies the header and body for the token request.
                // getRegistPopIntervalTime runs only after the token is saved, because it returns
                // early without one.
                reportDeviceInfo(object : RequestParamsCallback {
                    override fun getRequestParams(
                        header: MutableMap<String, Any>,
                        requestBody: UseDayRequest
                    ) {
                        launch3 = CoroutineScope(Dispatchers.IO).launch {
                            try {
                                val apiService: ApiService = RetrofitClient(2).getService()
                                val apiResult = apiService.getToken(header, requestBody)
                                if (apiResult.code == 200 && apiResult.data != null) {
                                    val token = apiResult.data!!.token
                                    SPUtils.getInstance().put("token", token)
                                    getRegistPopIntervalTime()
                                }
                            } catch (e: Exception) {
                                // 请求失败时的处理
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * Only a 200 response with data replaces the list in AppCache. Failures keep the previous
     * list.
     */
    private fun getAConfig(request: GetATypeRequest) {
        launch4 = CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService: ApiService = RetrofitClient(2).getService()
                var apiResult = apiService.getAConfig(request)
                if (apiResult.code == 200 && apiResult.data != null) {
                    AppCache.getInstance().setAConfigList(apiResult.data)
                }
            } catch (e: Exception) {
                // 请求失败时的处理
            }
        }
    }

    /**
     * Parses entries of the form "name,value|name,value". A device whose uppercased manufacturer
     * is one of the four listed names looks for its own entry; any other device looks for "OTHER".
     * For example, "X,1|OTHER,0" gives 1 for a listed device whose name uppercases to X, and 0 for
     * an unlisted one. A listed device with no entry gets -1 and does not fall back to OTHER.
     */
    private fun getSwitch(s: String?): Int {
        val manufacturer = Build.MANUFACTURER.uppercase(Locale.getDefault())
        if (s != null && (manufacturer == "HUAWEI" || manufacturer == "OPPO" || manufacturer == "XIAOMI" || manufacturer == "VIVO")) {
            for (split in s.split("|")) {
                val split1 = split.split(",")
                if (split1.count() > 1 && TextUtils.equals(manufacturer, split1[0].uppercase(Locale.getDefault()))) {
                    // A non-numeric value throws NumberFormatException, which ends the whole
                    // updateASceneConfig loop inside its coroutine.
                    return Integer.parseInt(split1[1])
                }
            }
        } else {
            // Callers check onoff for emptiness first, so s is non-null here.
            for (split in s?.split("|")!!) {
                val split1 = split.split(",")
                if (split1.count() > 1 && TextUtils.equals("OTHER", split1[0].uppercase(Locale.getDefault()))) {
                    return Integer.parseInt(split1[1])
                }
            }
        }
        return -1
    }

    private fun getConfigInfo4ASceneConfig() {
        // Without a stored token the request is sent with an empty map.
        val hashMap = LinkedHashMap<String?, String?>()
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            hashMap["token"] = SPUtils.getInstance().getString("token")
        }

        launch1 = CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService: ApiService = RetrofitClient(2).getService()
                val apiResult = apiService.getConfigInfo4ASceneConfig(hashMap)
                // An empty or missing list is treated like a failure and leaves every stored
                // switch unchanged.
                if (apiResult.code == 200 && apiResult.data != null&&!apiResult.data?.adSceneConfigVOList.isNullOrEmpty()) {
                    val aSceneConfig = apiResult.data!!
                    updateASceneConfig(aSceneConfig.adSceneConfigVOList!!)
                }
            } catch (e: Exception) {
                // 请求失败时的处理
            }
        }
    }

    /**
     * Returns without a request when no token is stored. This is why it is called only after
     * getToken has saved one.
     */
    private fun getRegistPopIntervalTime() {
        val hashMap = LinkedHashMap<String, String>()
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("token"))) {
            hashMap["token"] = SPUtils.getInstance().getString("token")
            hashMap["Content-Type"] = "application/x-www-form-urlencoded"
        } else {
            return
        }
        launch5 = CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService: ApiService = RetrofitClient(2).getService()
                val apiResult = apiService.getRegistPopIntervalTime(hashMap)
                if (apiResult.code == 200 && apiResult.data != null) {
                    // A successful response without the field stores 0.
                    MmkvUtil.setInt("registPopIntervalTime", apiResult.data?.registPopIntervalTime ?: 0)
                }
            } catch (e: Exception) {
                // 请求失败时的处理
            }
        }
    }

    /**
     * configValue is a JSON string, and only the keys present are written. Several keys are shared
     * with updateASceneConfig: desktopIocPopIntervalTime, floatPopIntervalTime,
     * wallpaperPopIntervalTime and "timeout". Whichever of the two launch1 coroutines finishes
     * last decides those values.
     */
    private fun getWallpaperPopIntervalTime() {
        val updateRequest = UpdateRequest()
        updateRequest.appSource = "sztq"
        updateRequest.channelName = ChannelUtil.getChannel(this)
        updateRequest.configKey = "common_biz_const"
        launch1 = CoroutineScope(Dispatchers.IO).launch {
            try {
                val apiService: ApiService = RetrofitClient(2).getService()
                val apiResult = apiService.getUpdate(updateRequest)
                if (apiResult.code == 200 && apiResult.data != null) {
                    if (!apiResult.data?.configValue.isNullOrEmpty()) {
                            try {
                                val jsonObject = JSONObject(apiResult.data?.configValue ?: "")
                                if (jsonObject.has("wallpaperPopIntervalTime")) {
                                    // optLong returns 0 when the value is present but not numeric,
                                    // so 0 is stored.
                                    val wallpaperPopIntervalTime = jsonObject.optLong("wallpaperPopIntervalTime")
                                    MmkvUtil.setLong("wallpaperPopIntervalTime", wallpaperPopIntervalTime)
                                }
                                if (jsonObject.has("rechargePopIntervalTime")) {
                                    MmkvUtil.setTime(jsonObject.optLong("rechargePopIntervalTime"))
                                }
                                if (jsonObject.has("desktopIocPopIntervalTime")) {
                                    val desktopIocPopIntervalTime = jsonObject.optLong("desktopIocPopIntervalTime")
                                    MmkvUtil.setLong("desktopIocPopIntervalTime", desktopIocPopIntervalTime)
                                }
                                if (jsonObject.has("floatPopIntervalTime")) {
                                    val floatPopIntervalTime = jsonObject.optLong("floatPopIntervalTime")
                                    MmkvUtil.setLong("floatPopIntervalTime", floatPopIntervalTime)
                                }
                                if (jsonObject.has("adTimeout")) {
                                    val adTimeout = jsonObject.optLong("adTimeout")
                                    // Stored under "timeout", the same key that the "adTimeout"
                                    // scene tab writes.
                                    MmkvUtil.setLong("timeout", adTimeout)
                                }
                            } catch (jsonException: Exception) {
                                jsonException.printStackTrace()
                            }
                        }
                }
            } catch (e: Exception) {
                // 请求失败时的处理
            }
        }
    }

    /**
     * Each entry's tab selects which Mmkv keys it updates, and unknown tabs are ignored. onoff
     * goes through getSwitch, and -1 (no match) keeps the old value. "30_5" for charge or install
     * stores 30, while "30" alone stores nothing, since exactly two parts are required.
     * brightScreen needs three parts, and the other tabs expect a plain number. A non-numeric
     * number throws and skips the remaining entries.
     */
    fun updateASceneConfig(aSceneConfigVOList: List<ASceneConfigVO>) {
        for (aSceneConfigVO in aSceneConfigVOList) {
            if (aSceneConfigVO.tab != null) {
                when (aSceneConfigVO.tab) {
                    "charge" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.onoff)) {
                            val switch = getSwitch(aSceneConfigVO.onoff)
                            if (switch != -1) {
                                MmkvUtil.setInt("chargingASwitch", switch)
                            }
                        }
                        if (!TextUtils.isEmpty(aSceneConfigVO.valueStr)) {
                            val split = aSceneConfigVO.valueStr?.split("_")
                            if (split != null && split.count() == 2) {
                                MmkvUtil.setLong("chargingAIntervalTime", split[0].toLong())
                            }
                        }
                    }
                    "desktopIcon" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.valueStr)) {
                            val desktopIocPopIntervalTime = aSceneConfigVO.valueStr!!.toLong()
                            MmkvUtil.setLong("desktopIocPopIntervalTime", desktopIocPopIntervalTime)
                        }
                    }
                    "floatWindow" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.valueStr)) {
                            val floatPopIntervalTime = aSceneConfigVO.valueStr!!.toLong()
                            MmkvUtil.setLong("floatPopIntervalTime", floatPopIntervalTime)
                        }
                    }
                    "wallpaperPop" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.onoff)) {
                            val switch = getSwitch(aSceneConfigVO.onoff)
                            if (switch != -1) {
                                MmkvUtil.setInt("wallpaperPopSwitch", switch)
                            }
                        }
                        if (!TextUtils.isEmpty(aSceneConfigVO.valueStr)) {
                            MmkvUtil.setLong("wallpaperPopIntervalTime", aSceneConfigVO.valueStr!!.toLong())
                        }
                    }
                    "install" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.onoff)) {
                            val switch = getSwitch(aSceneConfigVO.onoff)
                            if (switch != -1) {
                                MmkvUtil.setInt("installUninstallSwitch", switch)
                            }
                        }
                        if (!TextUtils.isEmpty(aSceneConfigVO.valueStr)) {
                            val split = aSceneConfigVO.valueStr?.split("_")
                            if (split != null && split.count() == 2) {
                                MmkvUtil.setLong("installAppPopIntervalTime", split[0].toLong())
                            }
                        }
                    }
                    "lockScreen" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.onoff)) {
                            val switch = getSwitch(aSceneConfigVO.onoff)
                            if (switch != -1) {
                                MmkvUtil.setInt("lockSSwitch", switch)
                            }
                        }
                    }
                    "home" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.onoff)) {
                            val switch = getSwitch(aSceneConfigVO.onoff)
                            if (switch != -1) {
                                MmkvUtil.setInt("home_a", switch)
                            }
                        }
                    }
                    "iconHide" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.onoff)) {
                            val switch = getSwitch(aSceneConfigVO.onoff)
                            if (switch != -1) {
                                MmkvUtil.setInt("iconHideSwitch", switch)
                            }
                        }
                    }
                    "wifi" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.onoff)) {
                            val switch = getSwitch(aSceneConfigVO.onoff)
                            if (switch != -1) {
                                MmkvUtil.setInt("wifiSwitch", switch)
                            }
                        }
                    }
                    "adTimeout" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.valueStr))
                            MmkvUtil.setLong("timeout", aSceneConfigVO.valueStr!!.toLong())
                    }
                    "brightScreen" -> {
                        if (!TextUtils.isEmpty(aSceneConfigVO.onoff)) {
                            val switch = getSwitch(aSceneConfigVO.onoff)
                            if (switch != -1) {
                                MmkvUtil.setInt("BrightScreenSwitch", switch)
                            }
                        }

                        if (!TextUtils.isEmpty(aSceneConfigVO.valueStr)) {
                            val split = aSceneConfigVO.valueStr?.split("_")
                            // "60_1_2" stores 60; any other part count leaves the interval
                            // unchanged.
                            if (split != null && split.count() == 3) {
                                MmkvUtil.setLong("BrightScreenIntervalTime", split[0].toLong())
                            }
                        }
                    }
                }
            }
        }
    }
}
