package com.garrilix.cddn.ui.dialog

import android.app.Activity

import com.common.withdraw.dialog.PayBindDialog
import com.garrilix.common.utils.DialogUtils
import com.lxj.xpopup.core.BasePopupView

/**
 * Asks the user to bind Alipay before a withdrawal: the withdraw engine's PayBindDialog for Alipay,
 * reporting true when the user goes to bind and false when they decline.
 */
object BindPayTypeDialog {

    /** Alipay, in PayBindDialog's pay types. */
    private const val PAY_TYPE_ALIPAY = 2

    /** Shows the dialog over activity and returns it, so the caller can close or re-show it. */
    @JvmStatic
    fun show(activity: Activity, callback: (Boolean) -> Unit): BasePopupView {
        val dialog = PayBindDialog(activity, PAY_TYPE_ALIPAY, { callback.invoke(true) }, { callback.invoke(false) })
        // Only the dialog's own buttons close it, so the callback always runs.
        DialogUtils.createBuilder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(dialog)
        return dialog.show()
    }
}
