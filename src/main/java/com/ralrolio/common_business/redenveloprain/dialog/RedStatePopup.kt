/*
 * Builds a centered XPopup dialog from dialog_red_state and fills its title, message and up to two
 * buttons from the constructor arguments. Each button dismisses the popup before it invokes the
 * callback with its index, so the caller reacts after the dialog is gone.
 */
package com.ralrolio.common_business.redenveloprain.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.ralrolio.common_business.R

/** A red-rain state popup: a title, a message, and choices that report 0 (first) or 1 (second); none for no second. */
@SuppressLint("ViewConstructor")
open class RedStatePopup(
    activity: Activity,
    private val title: String,
    private val message: String,
    private val first: String,
    private val second: String?,
    private val callback: (Int) -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.dialog_red_state

    override fun onCreate() {
        super.onCreate()
        contentView.findViewById<TextView>(R.id.state_title_tv).text = title
        contentView.findViewById<TextView>(R.id.state_msg_tv).text = message
        contentView.findViewById<TextView>(R.id.state_first_tv).apply {
            text = first
            setOnClickListener { dismiss(); callback(0) }
        }
        contentView.findViewById<TextView>(R.id.state_second_tv).apply {
            // With a null second label the button is hidden, so the callback can only receive 0.
            visibility = if (second == null) View.GONE else View.VISIBLE
            text = second
            setOnClickListener { dismiss(); callback(1) }
        }
    }
}
