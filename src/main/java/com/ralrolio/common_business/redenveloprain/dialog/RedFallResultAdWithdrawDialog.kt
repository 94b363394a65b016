/*
 * Shows a popup titled with the saved red money. It has two buttons: close reports 0 to the
 * callback and withdraw reports 1, and each then dismisses the popup. Both clicks go through the
 * traced listener wrappers, so the callback and the dismiss run only when the wrapped body is
 * reached.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ralrolio.common_business.R

/** After a red rain game that filled the red money: 1 goes on to its withdrawal, 0 leaves. */
@SuppressLint("ViewConstructor")
class RedFallResultAdWithdrawDialog(
    activity: Activity,
    private val money: String,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_red_fall_result_ad

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<TextView>(R.id.titleTv).text = "红包已攒满${money}元"
        contentView.findViewById<View>(R.id.closeIv).setOnClickListener(RedFallResultAdWithdrawDialogCloseClickListener {
            callback(0)
            dismiss()
        })
        contentView.findViewById<TextView>(R.id.openTv).apply {
            text = "立即提现"
            // Clears any compound drawables the layout sets on this button, leaving only the text.
            setCompoundDrawablesRelative(null, null, null, null)
            setOnClickListener(RedFallResultAdWithdrawDialogWithdrawClickListener {
                callback(1)
                dismiss()
            })
        }
    }
}
