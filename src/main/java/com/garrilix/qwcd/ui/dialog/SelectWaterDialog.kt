/*
 * Shows one tappable option per amount in AMOUNTS, labelled in ml. A tap saves that amount, closes
 * the popup and calls onSelected.
 */
package com.garrilix.qwcd.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.qwcd.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.PrefsHelper

/** Picks the amount of one drink (ml): stores it as SELECT_DRINK_WATER, closes and tells the caller. */
class SelectWaterDialog(context: Context, private val onSelected: () -> Unit) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_select_option

    override fun onCreate() {
        super.onCreate()
        val amounts = findViewById<LinearLayout>(R.id.llOptions)!!
        for (amount in AMOUNTS) {
            amounts.addView(TextView(context).apply {
                text = "${amount}ml"
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    // The amount is saved as text, so tapping "250ml" stores "250". The callback
                    // takes no argument, so the caller must read this preference back to learn the
                    // choice.
                    PrefsHelper.putString("SELECT_DRINK_WATER", amount.toString())
                    dismiss()
                    onSelected()
                }
            })
        }
    }

    companion object {
        /**
         * Millilitres, listed from smallest to largest; the options appear in this order.
         */
        private val AMOUNTS = intArrayOf(50, 100, 150, 200, 250, 300, 400, 500)
    }
}
