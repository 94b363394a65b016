package com.garrilix.cddn.ui.dialog

import android.app.Activity

import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.utils.DialogUtils
import com.lxj.xpopup.core.BasePopupView

/**
 * The success notice of a withdrawal made from a task: the withdraw engine's WithdrawSuccessNewDialog
 * filled from a WithdrawResult, reporting true when the user opens the details and false when they close it.
 */
object NewTwoWithdrawSuccessDialog {

    /** Shows the notice over activity and returns it. */
    @JvmStatic
    fun show(activity: Activity, result: WithdrawResult, callback: (Boolean) -> Unit): BasePopupView {
        // A missing or unreadable amount shows as 0.
        val money = result.money?.toFloatOrNull() ?: 0f
        val dialog = WithdrawSuccessNewDialog(
            activity,
            result.withdraw_tips,
            result.withdraw_tips2 ?: "",
            money,
            result.payType
        ) { callback.invoke(it == 1) }
        // Only the dialog's own buttons close it, so the callback always runs.
        DialogUtils.createBuilder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(dialog)
        return dialog.show()
    }
}
