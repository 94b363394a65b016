/*
 * Shows a centered popup with a withdrawn money amount and two ways to close it. The caller is
 * notified through the callback only when the popup is dismissed.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DeviceUtil
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class NineLotteryWithdrawSuccessDialog(
    activity: Activity,
    private val money: String,
    private val callback: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_nine_withdraw_success

    override fun getMaxWidth(): Int = DeviceUtil.getScreenWidthPixels(AppConfig.context)

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // The binding is not stored, and if binding fails the amount and listeners are skipped.
        DataBindingUtil.bind<DialogNineWithdrawSuccessBinding>(contentView)?.run {
            moneyTv.setText(money)
            closeIv.setOnClickListener { dismiss() }
            ensureTv.setOnClickListener { dismiss() }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs on every dismissal path, not only the two close controls.
        callback.invoke()
    }
}
