package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * The random withdrawal's reward popup: "claim" hands over to the caller (which opens the reward
 * screen) and closes it; the close icon only closes it.
 */
@SuppressLint("ViewConstructor")
class RandomTxGoldDialog(
    activity: Activity,
    private val onClaim: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_random_tx_gold

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<View>(R.id.claimBtn).setOnClickListener {
            dismiss()
            onClaim.invoke()
        }
        contentView.findViewById<View>(R.id.closeIv).setOnClickListener { dismiss() }
    }
}
