package com.garrilix.cddn.signin

import android.app.Activity
import com.garrilix.cddn.ui.dialog.TwoNewerSignInDialog
import com.garrilix.common.bean.walk.SignInDataHomeBean
import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.dialogk.KNewSignInTaskDialog
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.ApiRequest
import unnamed.ApiCallback
import unnamed.StepListener
import unnamed.UserManager

/**
 * The home tab's daily sign-in: when the week has a day still to sign today, its popup shows the
 * week; signing there shows the gold through the StepListener; then the flow goes on (onFinish).
 */
class SignInHelper {
    private var activity: Activity? = null
    private var listener: StepListener? = null

    fun init(activity: Activity, listener: StepListener) {
        this.activity = activity
        this.listener = listener
    }

    fun showSignDialog(activity: Activity?, listener: StepListener, bean: SignInDataHomeBean, onFinish: () -> Unit) {
        this.activity = activity ?: this.activity
        this.listener = listener
        val host = this.activity
        // No day is marked today once the user has signed today.
        if (bean.daily_gold?.any { it.is_today } != true || host == null || !isAlive()) {
            onFinish()
            return
        }
        val sign: (SignInDataHomeBean.DailyGold) -> Unit = { signToday(onFinish) }
        // The sign-in of the home flow (the new user's guide ends in it) gets the newcomer's popup.
        val dialog = if (bean.isHomeFlow) TwoNewerSignInDialog(host, bean, sign, onFinish)
        else KNewSignInTaskDialog(host, bean, sign, onFinish)
        DialogUtils.createBuilder(host).asCustom(dialog)
        dialog.show()
    }

    /** Signs today and shows its gold through the StepListener; then the flow goes on. */
    private fun signToday(onFinish: () -> Unit) {
        ApiRequest.create(this).signReward(UserManager.getInstance().uid, ApiCallback({ reward ->
            if (isAlive() && reward != null) {
                this.listener?.showSignGoldDialog(reward.gold ?: "0", true)
            }
            onFinish()
        }, {
            if (isAlive()) {
                ToastHelper.showToast(it.errMsg)
            }
            onFinish()
        }))
    }

    private fun isAlive() = activity?.let { !it.isFinishing && !it.isDestroyed } == true
}
