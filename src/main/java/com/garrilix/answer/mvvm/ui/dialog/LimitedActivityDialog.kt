package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.answer.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * The limited-time activity offer of the new-user guide: shows the rules, signs the user up, and
 * tells the listener when the user closes it. Signing up leaves it open, so closing comes after.
 */
@SuppressLint("ViewConstructor")
class LimitedActivityDialog(
    activity: Activity,
    private val listener: Listener
) : CenterPopupView(activity) {

    /** What the user does in the dialog. */
    interface Listener {
        /** The rules link was tapped. */
        fun onOpenRules()

        /** The sign-up button was tapped. */
        fun onSignUp()

        /** The dialog was closed. */
        fun onFinish()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_limited_activity

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.rulesTv).setOnClickListener { listener.onOpenRules() }
        findViewById<TextView>(R.id.signUpTv).setOnClickListener { listener.onSignUp() }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
            listener.onFinish()
        }
    }
}
