package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garrilix.answer.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * Shown when the quiz energy (lives) has run out: offers to restore it. The restore button, shown
 * when showFree is true, closes the dialog and calls onRestore, which asks the server for the energy.
 * videoNum, when given, is the number of videos that also restore it.
 */
@SuppressLint("ViewConstructor")
class EnergyOverDialog(
    activity: Activity,
    private val showFree: Boolean = true,
    private val videoNum: Int? = null,
    private val onRestore: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_energy_over

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.videoNumTv).run {
            if (videoNum == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = "Videos to restore energy: $videoNum"
            }
        }
        findViewById<TextView>(R.id.freeTv).run {
            visibility = if (showFree) View.VISIBLE else View.GONE
            setOnClickListener {
                dismiss()
                onRestore.invoke()
            }
        }
        findViewById<ImageView>(R.id.closeIv).setOnClickListener { dismiss() }
    }
}
