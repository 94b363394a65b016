/*
 * A centered popup tells the user that a withdrawal cannot go ahead. tipType chooses the headline
 * and hint: 0 gives the low-balance text and any other value gives the out-of-attempts text. The
 * popup dims the window behind it, binds the layout once in onCreate and stretches the content
 * past the screen height. Both buttons dismiss it and report 0, so the caller cannot tell them
 * apart.
 */
package com.common.withdraw.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.common.withdraw.R
import com.common.withdraw.databinding.DialogWithdrawTipBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DeviceUtil
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class WithdrawTipDialog(
    activity: Activity,
    private val tipType: Int,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_tip
    }

    override fun getMaxWidth(): Int {
        return DeviceUtil.getScreenWidthPixels(AppConfig.context)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dims the window the same way as the success popup, with a 0.7 dim amount and the dim
        // flag set. The !! throws if the window has no attributes.
        if (dialog != null) {
            val attributes = dialog?.window?.attributes
            attributes!!.dimAmount = 0.7f
            dialog?.window?.setAttributes(attributes)
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        }
        DataBindingUtil.bind<DialogWithdrawTipBinding>(contentView)?.apply {
            // Only tipType 0 selects the balance message. Every other value, including negatives,
            // selects the attempts message, and the description below follows the same test.
            topTextTv.text = if (tipType == 0) {
                "账户红包余额不足"
            } else {
                "可提现次数不足"
            }
            descTv.text = if (tipType == 0) {
                "赚更多红包再来提现吧~"
            } else {
                "今日“极速提现”提现次数已\n用完，明日再来提现吧~"
            }
            closeIv.setOnClickListener {
                dismiss()
                callback.invoke(0);
            }
            ensureTv.setOnClickListener {
                dismiss()
                callback.invoke(0);
            }
        }
    }
    override fun initPopupContent() {
        super.initPopupContent()
        popupContentView.layoutParams.apply {
            // The height becomes the screen height plus 100 pixels, so the content is taller than
            // the screen. Assigning back to layoutParams applies it.
            this.height = DeviceUtil.getScreenHeightPixels(AppConfig.context) + 100
            popupContentView.layoutParams = this
        }

    }

}
