package com.garrilix.walk.guide

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import unnamed.PrefsHelper

/**
 * The home screen's step-by-step guide: whether it runs (until the user has finished it once),
 * whether the home tab may show it now, the limited-activity sign-up made during it, and its
 * overlay over the home page (showGuide; a tap finishes it).
 */
object GuideMainUtils {
    private const val KEY_MAIN_GUIDE_DONE = "KEY_MAIN_GUIDE_DONE"

    private var guiding = false
    private var canShow = true
    private var signedUp = false
    private var overlay: View? = null

    /** Starts a new run of the guide, unless the user has already finished it. */
    @JvmStatic
    fun reset() {
        guiding = !PrefsHelper.getBoolean(KEY_MAIN_GUIDE_DONE, false)
        canShow = true
        signedUp = false
    }

    @JvmStatic
    fun isGuiding(): Boolean = guiding

    @JvmStatic
    fun canShowGuide(): Boolean = canShow

    @JvmStatic
    fun setCanShowGuide(can: Boolean) {
        canShow = can
    }

    /** Whether the user signed up to the limited activity during this run. */
    @JvmStatic
    fun isSignedUp(): Boolean = signedUp

    @JvmStatic
    fun setSignedUp(up: Boolean) {
        signedUp = up
    }

    /** Whether the overlay is on screen. */
    @JvmStatic
    fun isShowing(): Boolean = overlay?.parent != null

    /** isShowing, under the name the home view calls. */
    @JvmStatic
    fun isGuideShowing(): Boolean = isShowing()

    /** Lays the guide over the group while the guide runs; a tap on it finishes the guide. */
    @JvmStatic
    fun showGuide(group: ViewGroup, activity: Activity?) {
        if (!guiding || isShowing() || activity == null || activity.isFinishing) return
        val hint = TextView(activity).apply {
            text = "点击任意位置继续"
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
        val layer = FrameLayout(activity).apply {
            setBackgroundColor(0x99000000.toInt())
            isClickable = true
            addView(hint, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            setOnClickListener { finish() }
        }
        overlay = layer
        group.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun finish() {
        (overlay?.parent as? ViewGroup)?.removeView(overlay)
        overlay = null
        guiding = false
        PrefsHelper.putBoolean(KEY_MAIN_GUIDE_DONE, true)
    }
}
