/*
 * Shows the saved cities in a swipeable list where the user can delete a city, make one the
 * default, reorder them, pick one or add more. It also links to settings, feedback and a version
 * check. The list is filled only by setData(), which reads CityUtils.getSelectCitys() and runs
 * again after each successful delete or default change, while drag moves write the reordered
 * adapter data back through CityUtils.setCitys. Leaving the screen posts a MessageEvent on
 * EventBus 100 ms later and finishes at once. The flags change and isDefoultChange decide which
 * event the back press sends.
 */
package com.jx.china.weather.ui.adress

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.jx.china.weather.R
import com.jx.china.weather.api.RetrofitClient
import com.jx.china.weather.bean.AdressManagerBean
import com.jx.china.weather.bean.MessageEvent
import com.jx.china.weather.bean.UpdateInfoBean
import com.jx.china.weather.bean.UpdateRequest
import com.jx.china.weather.dialog.NewVersionDialog
import com.jx.china.weather.ui.base.BaseVMActivity
import com.jx.china.weather.ui.mine.FeedbackActivity
import com.jx.china.weather.ui.mine.ProtectActivity
import com.jx.china.weather.util.AppSizeUtils
import com.jx.china.weather.util.ChannelUtil
import com.jx.china.weather.util.CityUtils
import com.jx.china.weather.util.RxUtils
import com.jx.china.weather.util.StatusBarUtil
import com.jx.china.weather.vm.WeatherViewModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.util.Collections

/**
 * 该类描述 ：城市管理
 */
class CityManagerActivity : BaseVMActivity<WeatherViewModel>() {

    /**
     * One adapter shared by the child-click listener, the drag listener and both edit toggles; its
     * data list is the one swapped during drags and saved back to CityUtils.
     */
    private val adapter by lazy { CityManagerAdapter() }

    override fun setLayoutId(): Int = R.layout.activity_manager_city

    /**
     * Set on the first row tap and never cleared, so any later row tap in this instance is ignored
     * while finish() runs.
     */
    var isClick = false
    /**
     * Set only when making a city the default succeeds, and read only by onBackPressed to choose
     * between the two events it can post.
     */
    var isDefoultChange = false
    /**
     * Starts false and only the edit icon sets it to true; the edit-ok icon leaves it as it is. It
     * is never null, which the !! in onBackPressed relies on.
     */
    private var change: Boolean? = false
    override fun initData() {
    }

    override fun initVM(): WeatherViewModel = getViewModel(WeatherViewModel::class)

    override fun initView(savedInstanceState: Bundle?) {
        val llTop = findViewById<RelativeLayout>(R.id.ll_top)
        StatusBarUtil.setPaddingSmart(this, llTop)
        /** 添加城市  *   编辑  */
        val ivCityAdd = findViewById<ImageView>(R.id.iv_city_add)
        ivCityAdd.visibility = View.VISIBLE
        val ivCityEdit = findViewById<ImageView>(R.id.iv_city_edit)
        ivCityEdit.visibility= View.VISIBLE
        val ivCityEditOk = findViewById<ImageView>(R.id.iv_city_edit_ok)
        ivCityEditOk.visibility = View.GONE

        /** recycler */
        val recyclerCity = findViewById<SwipeRecyclerView>(R.id.recycler_city)
        recyclerCity.layoutManager = LinearLayoutManager(this)
        recyclerCity.adapter = adapter
        val defaultItemAnimator = DefaultItemAnimator()
        // Adds and removals animate over 1000 ms.
        defaultItemAnimator.addDuration = 1000
        defaultItemAnimator.removeDuration = 1000
        recyclerCity.itemAnimator = defaultItemAnimator
        adapter.setEmptyView(R.layout.recycler_empty_view)
        adapter.setOnItemChildClickListener { adapter1, view, position ->
            val adressManagerBean = adapter1.data[position] as AdressManagerBean
            when (view.id) {
                // Checks run in order: the location city, then the default city, then the last
                // remaining city each stop the delete with a toast. Only a city that passes all
                // three reaches deleteCity. For example, a list holding one ordinary city stops at
                // the size check.
                R.id.iv_city_delete -> if (adressManagerBean.isLocation) {
                    ToastUtils.showLong("\u4e0d\u80fd\u5220\u9664\u5b9a\u4f4d\u57ce\u5e02")
                } else if (adressManagerBean.isDefault) {
                    ToastUtils.showLong("\u4e0d\u80fd\u5220\u9664\u9ed8\u8ba4\u57ce\u5e02")
                } else if (CityUtils.getSelectCitys().size == 1) {
                    ToastUtils.showLong("\u57ce\u5e02\u4e0d\u80fd\u4e3a\u7a7a")
                } else if (CityUtils.deleteCity(adressManagerBean)) {
                    // Reloads from CityUtils only when deleteCity reports success.
                    setData()
                }
                // The list is reloaded and the flag set only when updateCity returns true.
                R.id.tv_default -> if (CityUtils.updateCity(adressManagerBean)) {
                    isDefoultChange = true
                    setData()
                }
                R.id.cl_city -> {
                    // Row taps do nothing while the adapter is in edit mode.
                    if (adapter.edit) return@setOnItemChildClickListener
                    if (isClick) return@setOnItemChildClickListener
                    isClick = true
                    // The event goes through a fresh main-looper handler 100 ms after finish(), so
                    // the removal of callbacks on mHandler in onDestroy leaves it in place.
                    Handler(Looper.getMainLooper()).postDelayed({
                        EventBus.getDefault().post(
                            MessageEvent(
                                adressManagerBean.cityId,
                                "city_select"
                            )
                        )
                    }, 100)
                    finish()
                }
            }
        }
        // 拖拽监听
        recyclerCity.setOnItemMoveListener(object : OnItemMoveListener {
            override fun onItemDismiss(source: RecyclerView.ViewHolder?) {
            }

            override fun onItemMove(
                srcHolder: RecyclerView.ViewHolder?,
                targetHolder: RecyclerView.ViewHolder?
            ): Boolean {
                val srcPos = srcHolder!!.adapterPosition
                val targetPos = targetHolder!!.adapterPosition
                // Row 0 is pinned. Dragging row 2 onto row 1 swaps them, but dragging row 1 onto
                // row 0 is refused by returning false, so nothing is swapped or saved.
                if (srcPos == 0 || targetPos == 0) {
                    return false
                }
                Collections.swap(adapter.data, srcPos, targetPos)
                // The new order is saved on every single move step, not only when the drag ends.
                CityUtils.setCitys(adapter.data)
                adapter.notifyItemMoved(srcPos, targetPos)
                return true
            }
        })
        val ibnBack = findViewById<ImageButton>(R.id.ibn_back)
        // Every button on this screen is wired through RxUtils.doubleClick with an OnEvent
        // callback instead of a plain click listener.
        RxUtils.doubleClick(ibnBack, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        val llSearch = findViewById<LinearLayout>(R.id.ll_search)
        RxUtils.doubleClick(llSearch, object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Both search and the add icon open CitySelectActivity with 1 and close this
                // screen.
                CitySelectActivity.show(this@CityManagerActivity, 1)
                finish()
            }
        })
        RxUtils.doubleClick(ivCityAdd, object : RxUtils.OnEvent {
            override fun onEventClick() {
                CitySelectActivity.show(this@CityManagerActivity, 1)
                finish()
            }
        })
        RxUtils.doubleClick(ivCityEdit, object :RxUtils.OnEvent{
            override fun onEventClick() {
                // Entering edit mode is what later makes onBackPressed post an event instead of
                // only finishing.
                change = true
                adapter.isEdit(true)
                adapter.notifyDataSetChanged()
                ivCityAdd.visibility = View.GONE
                ivCityEdit.visibility = View.GONE
                ivCityEditOk.visibility = View.VISIBLE
                // Long-press drag is on only in edit mode; edit-ok turns it off again.
                recyclerCity.setLongPressDragEnabled(true)
            }
        })
        RxUtils.doubleClick(ivCityEditOk, object :RxUtils.OnEvent{
            override fun onEventClick() {
                adapter.isEdit(false)
                adapter.notifyDataSetChanged()
                ivCityAdd.visibility = View.VISIBLE
                ivCityEdit.visibility = View.VISIBLE
                ivCityEditOk.visibility = View.GONE
                recyclerCity.setLongPressDragEnabled(false)
            }
        })
        val llSetting = findViewById<LinearLayout>(R.id.ll_setting)
        RxUtils.doubleClick(llSetting, object :RxUtils.OnEvent{
            override fun onEventClick() {
                startActivity(Intent(this@CityManagerActivity, ProtectActivity::class.java))
            }
        })
        val llFeedback = findViewById<LinearLayout>(R.id.ll_feedback)
        RxUtils.doubleClick(llFeedback, object  : RxUtils.OnEvent{
            override fun onEventClick() {
                this@CityManagerActivity.startActivity<FeedbackActivity>()
            }
        })
        val llUpdateVersion = findViewById<LinearLayout>(R.id.ll_updateVersion)
        RxUtils.doubleClick(llUpdateVersion, object : RxUtils.OnEvent{
            override fun onEventClick() {
                updateVervion()
            }
        })
        setData()
    }

    /**
     * Replaces the adapter's data with the list CityUtils returns now.
     */
    private fun setData() {
        val citys = CityUtils.getSelectCitys()
        adapter.setNewInstance(citys)
    }

    override fun startObserve() {
    }

    private var versionDialog: NewVersionDialog? = null

    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * With no edit made and at least one city, the screen just finishes and posts nothing, even if
     * a default was changed. Otherwise a changed default whose cityId is not 0 is posted as
     * city_select with that id. Every other case posts -1 with city_select_change.
     */
    override fun onBackPressed() {
        val selectCitys = CityUtils.getSelectCitys()
        if (!change!! && selectCitys.isNotEmpty()) {
            finish()
            return
        }
        val isDefault = selectCitys.firstOrNull { it.isDefault }
        // A default city with cityId 0 falls through to the city_select_change event.
        if (isDefoultChange && isDefault != null && isDefault.cityId != 0) {
            Handler(Looper.getMainLooper()).postDelayed(
                { EventBus.getDefault().post(
                    MessageEvent(
                        isDefault.cityId,
                        "city_select"
                    )
                ) }, 100
            )
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                { EventBus.getDefault().post(MessageEvent(-1, "city_select_change")) },
                100
            )
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This drops every delayed post still pending on mHandler and cancels the update request,
        // so neither runs after the activity is gone. The city events are posted on handlers of
        // their own, so finish() doesn't drop them.
        mHandler.removeCallbacksAndMessages(null)
        launch1?.cancel()
    }

    /**
     * Holds the update-check coroutine so onDestroy can cancel it.
     */
    private var launch1: Job? = null

    /**
     * Builds the request from two fixed strings and the channel returned by ChannelUtil, then
     * calls the service on a Main-dispatcher scope so the toasts and dialog run on the UI thread.
     */
    fun updateVervion() {
        val updateRequest = UpdateRequest()
        updateRequest.setAppSource("sztq")
        updateRequest.setChannelName(ChannelUtil.getChannel(this))
        updateRequest.setConfigKey("version_message_info")
        launch1 = CoroutineScope(Dispatchers.Main).launch {
            try {
                val service = RetrofitClient(2).service
                val update = service.getUpdate(updateRequest)

                // A dialog is only considered when the response has code 200 and a non-empty
                // config value. Every other path, including a thrown exception, ends in the same
                // toast as the up-to-date case.
                if (update.code == 200 && update.data != null && !update.data!!.getConfigValue()
                        .isNullOrEmpty()
                ) {
                    // The config value is a JSON string that Gson turns into an UpdateInfoBean.
                    val infoBean = update.data
                    val updateInfoBean = Gson().fromJson(
                        infoBean!!.getConfigValue(),
                        UpdateInfoBean::class.java
                    )
                    // A status other than 1 gives the up-to-date toast. With status 1 but a null
                    // bean or null versionId, neither a toast nor a dialog appears.
                    if (infoBean.getStatus() != 1) {
                        ToastUtils.showShort("\u60a8\u5df2\u662f\u6700\u65b0\u7248\u672c")
                    } else if (updateInfoBean != null && updateInfoBean.getVersionId() != null) {
                        val now_version = AppUtils.getAppVersionName()
                        val end_version = updateInfoBean.getVersionId()!!
                        // A dialog appears only when AppSizeUtils.isUpdata returns true for the
                        // installed version name and versionId.
                        if (AppSizeUtils.isUpdata(now_version, end_version)) {
                            // Kept in versionDialog; the !! calls need the body, download URL and
                            // must-update fields to be present, and a null field is caught below
                            // as the up-to-date toast.
                            versionDialog = NewVersionDialog(
                                this@CityManagerActivity,
                                updateInfoBean.getVersionId()!!,
                                updateInfoBean.getVersionBody()!!,
                                updateInfoBean.getDownloadUrl()!!,
                                updateInfoBean.getMustUpdate()!!
                            )
                            versionDialog!!.show()
                        } else {
                            ToastUtils.showShort("\u60a8\u5df2\u662f\u6700\u65b0\u7248\u672c")
                        }
                    }
                } else {
                    ToastUtils.showShort("\u60a8\u5df2\u662f\u6700\u65b0\u7248\u672c")
                }
            } catch (e: Exception) {
                ToastUtils.showShort("\u60a8\u5df2\u662f\u6700\u65b0\u7248\u672c")
            }
        }
    }
}
