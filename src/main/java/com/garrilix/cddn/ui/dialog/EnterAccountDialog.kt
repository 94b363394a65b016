package com.garrilix.cddn.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView

import com.garrilix.common.utils.DialogUtils
import com.garrilix.walk.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/** Tells the user the withdrawal amount is waiting to be credited; its one button closes it and calls onConfirm to go on. */
@SuppressLint("ViewConstructor")
class EnterAccountDialog(
    activity: Activity,
    private val money: String?,
    private val onConfirm: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_enter_account

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        // A missing amount shows "0".
        findViewById<TextView>(R.id.moneyTv).text = "¥" + (if (money.isNullOrEmpty() || money == "null") "0" else money)
        findViewById<TextView>(R.id.confirmTv).setOnClickListener {
            dismiss()
            onConfirm.invoke()
        }
    }

    companion object {
        /** Shows the dialog over activity and returns it. */
        @JvmStatic
        fun show(activity: Activity, money: String?, onConfirm: () -> Unit): BasePopupView {
            // The button is the only way on, so the flow always continues through onConfirm.
            val dialog = EnterAccountDialog(activity, money, onConfirm)
            DialogUtils.createBuilder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(dialog)
            return dialog.show()
        }
    }
}
