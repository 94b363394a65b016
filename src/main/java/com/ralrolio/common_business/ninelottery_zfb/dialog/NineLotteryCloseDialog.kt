/*
 * Shows a full-screen popup that asks the user to choose between cancel and confirm, then reports
 * the choice as an integer to the callback. The background is dimmed to 70% once the popup is
 * created.
 */
package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogNineLotteryCloseBinding
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.DeviceUtil
import com.lxj.xpopup.impl.FullScreenPopupView

@SuppressLint("ViewConstructor")
class NineLotteryCloseDialog(
    activity: Activity,
    private val callback: (Int) -> Unit
) : FullScreenPopupView(activity) {

    /**
     * Stays null until onCreate binds the content view, and also stays null if binding fails, in
     * which case no click listeners are attached.
     */
    var binding: DialogNineLotteryCloseBinding? = null


    override fun getImplLayoutId(): Int = R.layout.dialog_nine_lottery_close

    override fun getMaxWidth(): Int = DeviceUtil.getScreenWidthPixels(AppConfig.context)

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // Dim the background behind the popup
        dialog?.let {
            // The double-bang throws if the dialog has no window.
            val lp = it.window?.attributes!!
            lp.dimAmount = 0.70f
            dialog?.window?.attributes = lp
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        binding = DataBindingUtil.bind(contentView)
        binding?.run {
            // Cancel dismisses first and then reports 0.
            cancelBtn.setOnClickListener {
                dismiss()
                callback.invoke(0)
            }
            // Confirm dismisses first and then reports 1, so callers can tell the two buttons
            // apart only by this value.
            confirmBtn.setOnClickListener {
                dismiss()
                callback.invoke(1)
            }

        }
    }

    override fun onDismiss() {
        super.onDismiss()

    }
}
