package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.answer.R
import com.garrilix.common.bean.walk.WithdrawResult
import com.lxj.xpopup.core.CenterPopupView

/**
 * The task withdrawal's success notice: the amount, the account it went to and the server's two
 * lines. The continue button closes it and calls onContinue; the close button only closes it.
 */
@SuppressLint("ViewConstructor")
class TaskWithdrawSuccessDialog(
    activity: Activity,
    private val result: WithdrawResult?,
    private val onContinue: (() -> Unit)? = null
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_task_withdraw_success

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // payType 2 is Alipay; any other value is WeChat.
        findViewById<ImageView>(R.id.iconIv).setImageResource(
            if (result?.payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx
        )
        findViewById<TextView>(R.id.moneyTv).text = "+" + (result?.money ?: "0")
        findViewById<TextView>(R.id.titleTv).text = result?.withdraw_tips ?: ""
        findViewById<TextView>(R.id.descTv).text = result?.withdraw_tips2 ?: ""
        findViewById<TextView>(R.id.confirmTv).setOnClickListener {
            dismiss()
            onContinue?.invoke()
        }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener { dismiss() }
    }
}
