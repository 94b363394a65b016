/*
 * Shows a full-screen popup with three given money strings, a unit and the saved avatar. It closes
 * on a tap on its root view or after a configured delay, and both paths invoke callback and then
 * dismiss. onDismiss and onDestroy cancel the countdown, so a popup already closed by a tap does
 * not fire callback again when the time runs out.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.CountDownTimer
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedResultDiffMoneyBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DeviceUtil
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppConfigHolder
import unnamed.ImageLoader
import unnamed.PrefsHelper
import unnamed.throttleClick

@SuppressLint("ViewConstructor")
class RedFallResultMoneyDiffDialog(
    activity: Activity,
    private val topMoney: String,
    private val leftMoney: String,
    private val diffMoney: String,
    private val isYuan: Boolean,
    private val callback: () -> Unit
) : CenterPopupView(activity) {
    var binding: DialogRedResultDiffMoneyBinding? = null
    var countDownTimer: CountDownTimer? = null

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val avatar = PrefsHelper.getString("bind_avatar", "")
        binding = DataBindingUtil.bind(contentView)
        if (binding != null) {
            binding?.apply {
                // The unit carries its own leading space; the three amounts are shown exactly as
                // passed, with no parsing.
                unitTv.text = if (isYuan) " 元" else " 金币"
                topMoneyTv.text = topMoney
                leftMoneyTv.text = leftMoney
                diffMoneyTv.text = diffMoney
                ImageLoader.load(context, avatar, avatarIv)
                rootView.throttleClick(500) {
                    callback.invoke()
                    dismiss()
                }
            }

            // Auto-close once the configured jump time has elapsed
            if ((AppConfigHolder.config?.auto_jump_time ?: 0) * 1000L > 0L) {
                startCountDown()
            }
        }
    }

    private fun startCountDown() {
        countDownTimer =
            object : CountDownTimer(AppConfigHolder.config.auto_jump_time.toLong() * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    countDownTimer?.cancel()
                    callback.invoke()
                    dismiss()
                }
            }.start()
    }

    override fun initPopupContent() {
        super.initPopupContent()
        val lp = popupContentView.layoutParams
        // On a screen 1920 pixels tall, the content is 2020 pixels tall, and getMaxWidth allows
        // the full screen width.
        lp.height = DeviceUtil.getScreenHeightPixels(AppConfig.context) + 100
        popupContentView.layoutParams = lp
    }

    override fun onDismiss() {
        super.onDismiss()
        countDownTimer?.cancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_result_diff_money
    }

    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppConfig.context)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }
}
