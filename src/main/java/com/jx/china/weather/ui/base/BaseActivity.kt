/*
 * Base screens fix the order of setup: theme, content view, immersion bar, views, then data. The
 * view-model variant creates its view model before all of that and starts observing after it.
 */
package com.jx.china.weather.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import app.report.ThemeConfig

abstract class BaseActivity : AppCompatActivity() {
    abstract fun setLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    open fun initImmersionBar() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the window and to the views
        // inflated afterwards.
        setTheme(ThemeConfig.getTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initImmersionBar()
        initView(savedInstanceState)
        initData()
    }
}

abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {
    lateinit var mViewModel: VM
    abstract fun initVM(): VM
    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate because initView, which runs inside BaseActivity.onCreate,
        // may use mViewModel.
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
