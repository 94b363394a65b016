/*
 * Centered confirmation popup with cancel and confirm buttons. Confirm invokes confirmCallback
 * with true and closes, while cancel only closes, so the callback is never called with false.
 */
package com.garrilix.qwcd.ui.dialog

import android.content.Context
import android.view.View
import com.hjq.shape.view.ShapeTextView
import com.garrilix.qwcd.R
import com.lxj.xpopup.core.CenterPopupView

class WithdrawPrivacyDialog(context: Context,private val confirmCallback:((confirm:Boolean)->Unit)) :CenterPopupView(context){
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_confirm
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ShapeTextView>(R.id.tvCancel).setOnClickListener {
            onCancelClick(it)
        }
        findViewById<ShapeTextView>(R.id.tvConfirm).setOnClickListener {
            onConfirmClick(it)
        }
    }

    override fun getPopupHeight(): Int {
        return 0
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before the popup is dismissed.
        confirmCallback.invoke(true)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        // Cancelling dismisses without notifying confirmCallback.
        dismiss()
    }
}
