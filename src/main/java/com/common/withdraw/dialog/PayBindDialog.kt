/*
 * A centered popup tells the user that the withdrawal account for a pay type is not bound yet. The
 * icon and both texts are picked by payType: 2 selects one set and any other value selects the
 * other. onCreate binds the layout once, and both of its buttons notify the caller before
 * dismissing.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawBindPayBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DeviceUtil
import com.lxj.xpopup.core.CenterPopupView

/**绑定提现账号*/
@SuppressLint("ViewConstructor")
class PayBindDialog(
    activity: Activity,
    private val payType: Int,
    private val callback: (Int) -> Unit,
    private val onConfirmListener: (() -> Unit)? = null
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_bind_pay
    }

    /**
     * Lets the popup grow as wide as the screen in pixels, so the layout's own width decides how
     * wide it shows.
     */
    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppConfig.context)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Because of ?.apply, a null binding leaves the icon, the texts and both buttons
        // untouched.
        DataBindingUtil.bind<DialogWithdrawBindPayBinding>(contentView)?.apply {
            iconIv.setImageResource(
                if (payType == 2) R.mipmap.withdraw_zfb else R.mipmap.withdraw_wx
            )
            // The title and the description insert the same name as the icon choice, so each pay
            // type gets one matching set.
            titleTv.text = "${if (payType == 2) "支付宝" else "微信"}打款失败"
            descTv.text = "你的账号当前还未绑定${if (payType == 2) "支付宝" else "微信"} \n绑定成功后方可提现～"

            // Confirm reports the pay type shown here, for the caller to bind it; the other button
            // reports nothing, and its listener may be null.
            confirmTv.setOnClickListener {
                callback.invoke(payType)
                dismiss()
            }
            changeTypeTv.setOnClickListener {
                onConfirmListener?.invoke()
                dismiss()
            }
        }
    }
}
