package com.garrilix.walk.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import java.lang.ref.WeakReference

/**
 * The home tab's floating icon (red packet, thousands pass): an image the user can drag; let go,
 * it snaps to the nearer side edge, keeping an edge margin, and floats gently while started.
 */
class FloatingWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var activityRef: WeakReference<Activity>? = null
    private var edgeMarginPx = 0
    private var floatAnimator: ObjectAnimator? = null
    private var downRawX = 0f
    private var downRawY = 0f
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    private var started = false

    /** Back to the state before start: hidden, not floating, at the place the layout gives it. */
    fun init() {
        stopFloating()
        started = false
        visibility = View.GONE
    }

    /** The activity the widget floats in; a finished activity keeps it from starting. */
    fun bindActivity(activity: Activity?) {
        activityRef = if (activity == null) null else WeakReference(activity)
    }

    /** The gap, in dp, kept between the widget and the screen edge it snaps to. */
    fun setEdgeMargin(marginDp: Int) {
        edgeMarginPx = (marginDp * resources.displayMetrics.density + 0.5f).toInt()
    }

    /** Shows the widget and starts its floating motion, unless its activity is gone. */
    fun start() {
        val activity = activityRef?.get()
        if (activity != null && (activity.isFinishing || activity.isDestroyed)) {
            return
        }
        visibility = View.VISIBLE
        started = true
        startFloating()
    }

    /** Hides the widget and stops its motion. */
    fun stop() {
        started = false
        stopFloating()
        visibility = View.GONE
    }

    fun isStarted(): Boolean = started

    private fun startFloating() {
        stopFloating()
        val amplitude = 6 * resources.displayMetrics.density
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", translationY - amplitude, translationY + amplitude).apply {
            duration = 1200
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    private fun stopFloating() {
        floatAnimator?.cancel()
        floatAnimator = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = x
                downY = y
                dragging = false
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downRawX
                val dy = event.rawY - downRawY
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true
                    stopFloating()
                }
                if (dragging) {
                    x = clampX(downX + dx)
                    y = clampY(downY + dy)
                }
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    snapToEdge()
                } else {
                    performClick()
                }
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) snapToEdge()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    /** Moves to the nearer side edge of the parent, edge margin kept, and floats again. */
    private fun snapToEdge() {
        dragging = false
        val parentWidth = (parent as? ViewGroup)?.width ?: resources.displayMetrics.widthPixels
        val centre = x + width / 2f
        val target = if (centre < parentWidth / 2f) edgeMarginPx.toFloat() else (parentWidth - width - edgeMarginPx).toFloat()
        animate().x(target).setDuration(200).withEndAction {
            if (started) startFloating()
        }.start()
    }

    private fun clampX(value: Float): Float {
        val parentWidth = (parent as? ViewGroup)?.width ?: return value
        return value.coerceIn(0f, Math.max(0f, (parentWidth - width).toFloat()))
    }

    private fun clampY(value: Float): Float {
        val parentHeight = (parent as? ViewGroup)?.height ?: return value
        return value.coerceIn(0f, Math.max(0f, (parentHeight - height).toFloat()))
    }

    override fun onDetachedFromWindow() {
        stopFloating()
        super.onDetachedFromWindow()
    }
}
