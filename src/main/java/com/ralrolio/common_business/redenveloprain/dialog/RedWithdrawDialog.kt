/*
 * Centered popup that asks the user to confirm a withdrawal and reports the choice through a
 * callback: 1 on confirm, 0 on cancel, closing itself after either.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.ralrolio.common_business.R
import com.ralrolio.common_business.databinding.DialogRedWithdrawBinding
import com.lxj.xpopup.core.CenterPopupView
import unnamed.throttleClick

@SuppressLint("ViewConstructor")
class RedWithdrawDialog(
    activity: Activity,
    private val withdrawType: Int,
    private val callback: (Int) -> Unit

) : CenterPopupView(activity) {
    /**
     * Stays null until onCreate binds the content view.
     */
    var binding: DialogRedWithdrawBinding? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_red_withdraw
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // If bind yields null, the let block below is skipped and neither button gets a handler.
        binding = DataBindingUtil.bind(contentView)
        binding?.let {
            // withdrawType 2 puts red_zfb_small at the start of the text; any other value uses
            // icon_wx; the three zeros leave the other sides without a drawable.
            it.typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (withdrawType == 2) R.mipmap.red_zfb_small else R.mipmap.icon_wx,
                0,
                0,
                0
            )
            // Inside this lambda, it is the clicked View, which shadows the binding.
            it.cancelButton.setOnClickListener {
                onCancelClick(it)
            }
            // The callback gets 1 while the popup is still showing, then dismiss closes it.
            it.ensureTv.throttleClick(500L) {
                callback.invoke(1)
                dismiss()
            }
        }
    }

    private fun onCancelClick(view: View) {
        callback.invoke(0)
        dismiss()
    }
}
