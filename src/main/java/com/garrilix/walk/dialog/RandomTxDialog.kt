package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.walk.R
import com.lxj.xpopup.core.CenterPopupView

/** The home tab's invitation to a random withdrawal: reports 1 when the user goes to withdraw, 0 when they close it. */
@SuppressLint("ViewConstructor")
class RandomTxDialog(
    activity: Activity,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_random_tx

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.confirmTv).setOnClickListener {
            dismiss()
            callback.invoke(1)
        }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
            callback.invoke(0)
        }
    }
}
