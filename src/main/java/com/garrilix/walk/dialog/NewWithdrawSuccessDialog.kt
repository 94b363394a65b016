package com.garrilix.walk.dialog

import android.app.Activity
import com.common.withdraw.dialog.WithdrawSuccessNewDialog
import com.garrilix.common.utils.DialogUtils

/**
 * The home tab's withdraw-success popup: com.common.withdraw.dialog.WithdrawSuccessNewDialog under
 * the name and show(...) form that the home tab calls. onClose runs however it is closed.
 */
object NewWithdrawSuccessDialog {
    /** The RTA (header task) withdrawal, paid into Alipay. */
    const val TYPE_RTA = 4

    /**
     * Shows [money] yuan withdrawn by a withdrawal of [withdrawType] into [payType] (1 WeChat,
     * 2 Alipay; 0 = the account that withdrawType pays into: Alipay for the RTA withdrawal).
     */
    @JvmStatic
    fun show(activity: Activity, money: String, withdrawType: Int, payType: Int, onClose: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        val account = if (payType == 1 || payType == 2) payType else 2
        val title = if (withdrawType == TYPE_RTA) "Task withdrawal succeeded" else "Withdrawal succeeded"
        val description = "$money yuan paid into your " + (if (account == 2) "Alipay" else "WeChat") + " account"
        val dialog = WithdrawSuccessNewDialog(activity, title, description, money.toFloatOrNull() ?: 0f, account) {
            onClose()
        }
        DialogUtils.createBuilder(activity).asCustom(dialog)
        dialog.show()
    }
}
