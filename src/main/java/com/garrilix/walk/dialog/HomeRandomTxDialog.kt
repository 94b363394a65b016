package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/** The random-withdrawal offer: shows the amount and reports 1 when the user takes it, 0 when they close it. */
@SuppressLint("ViewConstructor")
class HomeRandomTxDialog(
    activity: Activity,
    private val money: String?,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_home_random_tx

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // A missing amount shows "0".
        findViewById<TextView>(R.id.moneyTv).text = "¥" + (if (money.isNullOrEmpty()) "0" else money)
        findViewById<TextView>(R.id.confirmTv).setOnClickListener {
            dismiss()
            callback.invoke(1)
        }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
            callback.invoke(0)
        }
    }

    companion object {
        /** Shows the offer over activity and returns it, so the caller can close it later. */
        @JvmStatic
        fun show(activity: Activity, money: String?, callback: (Int) -> Unit): BasePopupView {
            // Only the dialog's own buttons close it, so the callback always runs.
            val dialog = HomeRandomTxDialog(activity, money, callback)
            DialogUtils.createBuilder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
            return dialog.show()
        }
    }
}
