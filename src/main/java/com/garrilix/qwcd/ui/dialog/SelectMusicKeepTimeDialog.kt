/*
 * Builds a centred popup titled from music_mode_title, with one tappable TextView per entry of
 * modes, in array order.
 */
package com.garrilix.qwcd.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.garrilix.qwcd.R
import com.lxj.xpopup.core.CenterPopupView

/** Lists the play modes by name; a tap closes it and hands the chosen name on. */
class SelectMusicKeepTimeDialog(
    context: Context,
    private val modes: Array<String>,
    private val onSelected: (String) -> Unit
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.dialog_select_option

    override fun onCreate() {
        super.onCreate()
        // The title comes from a string resource.
        findViewById<TextView>(R.id.tvSelectTitle)!!.setText(R.string.music_mode_title)
        val list = findViewById<LinearLayout>(R.id.llOptions)!!
        for (mode in modes) {
            list.addView(TextView(context).apply {
                text = mode
                gravity = Gravity.CENTER
                // setPadding takes raw pixels, so the 24 is not scaled by screen density.
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    // The popup is dismissed before the callback runs, so the caller gets the
                    // chosen string after the close has begun.
                    dismiss()
                    onSelected(mode)
                }
            })
        }
    }
}
