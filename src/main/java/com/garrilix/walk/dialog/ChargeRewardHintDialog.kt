package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import com.garrilix.answer.mvvm.ui.dialog.base.BaseCenterPopup
import com.garrilix.walk.R

/**
 * The hint shown when the charge reward is tapped while the phone is not charging: plug in the
 * charger to claim it. The action runs once the hint is closed, however it closes.
 */
@SuppressLint("ViewConstructor")
class ChargeRewardHintDialog(
    hostActivity: Activity,
    private val action: Runnable
) : BaseCenterPopup(hostActivity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_charge_reward_hint

    override fun onCreate() {
        super.onCreate()
        findViewById<android.view.View>(R.id.close_iv)?.setOnClickListener { dismiss() }
        findViewById<android.view.View>(R.id.action_tv)?.setOnClickListener { dismiss() }
    }

    override fun onDismiss() {
        super.onDismiss()
        action.run()
    }
}
