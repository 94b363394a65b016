/*
 * Shows the withdrawal-success popup for a WithdrawResult: an optional bottom ad, a pay-type icon,
 * tip texts and the amount, plus a submit button whose role is fixed in onCreate. For a big
 * withdrawal the button opens a support web page and the close button is hidden. Otherwise the
 * button may first offer a sign-in reminder before it reports 0 to callback and dismisses.
 */
package com.garrilix.walk.dialogk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.R
import com.garrilix.walk.utils.PermissionHelper

import unnamed.ServiceHelper

@SuppressLint("ViewConstructor")
class KNewTxSuccessDialog(
    private val activity: Activity,
    private val dataBean: WithdrawResult,
    private val callback: (Int) -> Unit
) : BaseCenterPopup(activity) {

    /**
     * Whether the reminder is already on. onCreate resets it from the permission state, replacing
     * any value given to setChecked before creation.
     */
    private var checked = false

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    override fun getImplLayoutId() = R.layout.dialog_tx_success_new_k

    private fun loadAdContainer() {
        if (AppConfig.instance.shouldHideAd()) return
        findViewById<FrameLayout>(R.id.adContainerFly)?.let {
            showBottomAd(it, BottomADParam(true, "提现成功弹窗", ""))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        loadAdContainer()
        checked = PermissionHelper.isGranted(activity)
        findViewById<ImageView>(R.id.topIv)?.let {
            if (dataBean.payType == 2) {
                it.setImageResource(R.mipmap.tx_icon_zfb_blue)
            } else {
                it.setImageResource(R.mipmap.dialog_icon_wechat_top)
            }
        }
        findViewById<TextView>(R.id.titleTv)?.text = dataBean.withdraw_tips
        findViewById<TextView>(R.id.desTv)?.text = dataBean.withdraw_tips2
        findViewById<TextView>(R.id.moneyTv)?.text = "+" + dataBean.money
        findViewById<TextView>(R.id.submitBtnTv)?.run {
            // Priority goes to a big withdrawal, then the reminder offer, then the default label.
            // Example: not big, checked false and isShowCalendarRemind true gives the reminder
            // label.
            text = if (dataBean.isIs_big) dataBean.detx_btn_text else if (!checked && dataBean.isShowCalendarRemind) {
                "提醒我明日签到"
            } else "继续赚钱"
            setOnClickListener {
                // Big withdrawals open WebViewActivity with the support URL and dismiss without
                // calling callback.
                if (dataBean.isIs_big) {
                    ServiceHelper.record()

                    val intent = Intent(activity, WebViewActivity::class.java)
                    val bundle = Bundle().apply {
                        putString("Url", dataBean.waiter_url)
                        putString("Task", "Login")
                        putString("Title", "客服反馈")
                    }
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                    dismiss()
                    return@setOnClickListener
                }

                // The reminder tap only requests the permission and relabels the button, and the
                // dialog stays open. Since checked is now true, the next tap falls through to
                // callback.
                if (!checked && dataBean.isShowCalendarRemind) {
                    PermissionHelper()
                        .requestPermission(
                            39321,
                            activity, null, true
                        )
                    checked = true
                    text = "继续赚钱"
                    return@setOnClickListener
                }

                callback.invoke(0)
                dismiss()
            }
        }

        findViewById<ImageView>(R.id.close_btn)?.run {
            visibility = if (dataBean.isIs_big)  View.GONE else View.VISIBLE
            // Gives the same result as the default submit path: callback gets 0 and the dialog
            // closes.
            setOnClickListener {
                callback.invoke(0)
                dismiss()
            }
        }
    }

}
