package com.ralrolio.common_business.ninelottery_zfb.dialog

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.GridLayout
import android.widget.TextView
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.CenterPopupView
import com.ralrolio.common_business.R
import com.ralrolio.common_business.ninelottery_zfb.ui.ZfbNineLotteryFragment
import unnamed.EventTracker
import unnamed.PrefsHelper

/**
 * The Alipay nine-grid lottery's invitation, shown by the home tab after an Alipay bind: a 3×3
 * grid whose light runs round the eight prize cells while it is up; "GO" (the centre) opens the
 * lottery page (ZfbNineLotteryFragment in BaseReplaceFragmentActivity). Once shown, it is not
 * offered again until the next app start (pref is_start_app_show_nine_lottery, reset by App).
 */
@SuppressLint("ViewConstructor")
class NineLotteryAnimDialog(private val activity: Activity) : CenterPopupView(activity) {

    private val cells = ArrayList<TextView>()
    private var animator: ValueAnimator? = null

    override fun getImplLayoutId(): Int = R.layout.dialog_nine_lottery_anim

    override fun onCreate() {
        super.onCreate()
        val grid = contentView.findViewById<GridLayout>(R.id.nineGrid)
        val size = (72 * resources.displayMetrics.density).toInt()
        val margin = (4 * resources.displayMetrics.density).toInt()
        for (index in 0 until 9) {
            val cell = TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 16f
                text = if (index == CENTRE) "GO" else "Cash"
                setTextColor(if (index == CENTRE) Color.WHITE else Color.parseColor("#D0352B"))
                setBackgroundColor(if (index == CENTRE) Color.parseColor("#FF5A3C") else CELL_COLOUR)
            }
            grid.addView(cell, GridLayout.LayoutParams().apply {
                width = size
                height = size
                setMargins(margin, margin, margin, margin)
            })
            cells.add(cell)
        }
        cells[CENTRE].setOnClickListener { openLottery() }
        contentView.findViewById<View>(R.id.closeIv).setOnClickListener { dismiss() }
    }

    override fun onShow() {
        super.onShow()
        PrefsHelper.putBoolean("is_start_app_show_nine_lottery", true)
        EventTracker.getInstance().onEvent(activity, "zfcxj_anim_show")
        // One round of the eight cells each 960 ms (120 ms a cell), for as long as the popup is up.
        animator = ValueAnimator.ofInt(0, RING.size).apply {
            duration = 120L * RING.size
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { light((it.animatedValue as Int) % RING.size) }
            start()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        animator?.cancel()
        animator = null
    }

    /** Lights the cell at [step] of the ring and dims the others. */
    private fun light(step: Int) {
        RING.forEachIndexed { i, cellIndex ->
            cells[cellIndex].setBackgroundColor(if (i == step) LIT_COLOUR else CELL_COLOUR)
        }
    }

    /** Opens the lottery page. */
    private fun openLottery() {
        EventTracker.getInstance().onEvent(activity, "zfcxj_anim_click")
        dismiss()
        BaseReplaceFragmentActivity.startFragment(ZfbNineLotteryFragment(), activity)
    }

    companion object {
        private const val CENTRE = 4
        /** The outer cells in clockwise order, from the top left. */
        private val RING = intArrayOf(0, 1, 2, 5, 8, 7, 6, 3)
        private val CELL_COLOUR = Color.parseColor("#FFF1D6")
        private val LIT_COLOUR = Color.parseColor("#FFC93C")
    }
}
