/*
 * On submit, sends the text of the two fields to FeedbackViewModel, then shows whatever string
 * feedbackLiveData emits.
 */
package com.jx.china.weather.ui.mine

import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.jx.china.weather.R
import com.jx.china.weather.bean.FeedbackBean
import com.jx.china.weather.ui.base.BaseVMActivity
import com.jx.china.weather.vm.FeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/** Sends the feedback through FeedbackViewModel and shows the answer. */
class FeedbackActivity : BaseVMActivity<FeedbackViewModel>() {
    override fun setLayoutId() = R.layout.activity_feedback
    override fun initVM(): FeedbackViewModel = getViewModel(FeedbackViewModel::class)
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.btn_submit).setOnClickListener {
            val content = findViewById<EditText>(R.id.et_feedback).text.toString()
            val contact = findViewById<EditText>(R.id.et_contact).text.toString()
            // Fields are sent as typed, even when empty, and each tap sends a new request.
            mViewModel.fetch(FeedbackBean(content, contact))
        }
    }

    override fun startObserve() {
        // Called from BaseVMActivity after the views exist, so tv_result is found.
        mViewModel.feedbackLiveData.observe(this) { findViewById<TextView>(R.id.tv_result).text = it }
    }
}
