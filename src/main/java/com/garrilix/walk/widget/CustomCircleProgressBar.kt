/*
 * Ticks once a second from attach to detach, raising progress by one until it reaches maxProgress
 * (6 unless set). The tick that reaches it calls onRewardComplete, and later ticks keep running
 * without changing anything until setProgress lowers the value. onDraw draws a faint full ring and
 * then a yellow arc that starts at the top and grows clockwise with progress.
 */
package com.garrilix.walk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.RewardListener

/** A ring that fills one step a second while it is on screen (the time spent watching); full, it tells the RewardListener and waits for setProgress(0). */
class CustomCircleProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private val oval = RectF()
    private var maxProgress = 6
    private var progress = 0
    private var listener: RewardListener? = null
    private val tick = object : Runnable {
        override fun run() {
            if (progress < maxProgress) {
                setProgress(progress + 1)
                // Only the tick that makes progress equal the maximum reports, so each fill
                // reports once.
                if (progress == maxProgress) listener?.onRewardComplete()
            }
            postDelayed(this, STEP_MS)
        }
    }

    fun setMaxProgress(max: Int) {
        maxProgress = max
        setProgress(0)
    }

    fun setProgress(value: Int) {
        // Values outside 0 to max are clamped: 9 with max 6 becomes 6, and that does not report,
        // since only ticks do.
        progress = value.coerceIn(0, maxProgress)
        invalidate()
    }

    fun getProgress(): Int = progress

    fun setRewardListener(listener: RewardListener?) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing first keeps a single tick chain when the view is attached again.
        removeCallbacks(tick)
        postDelayed(tick, STEP_MS)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#FFC107")
        // Progress 3 of 6 sweeps 180 degrees, which is half the ring.
        canvas.drawArc(oval, -90f, 360f * progress / maxProgress, false, paint)
    }

    companion object {
        private const val STEP_MS = 1000L
    }
}
