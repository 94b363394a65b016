package com.garrilix.common.utils

import android.os.SystemClock

/** Lets a click through only when the same key was not clicked within the last interval. */
object ClickUtils {
    private val lastClicks = HashMap<String, Long>()

    @JvmStatic
    @JvmOverloads
    fun isClickAllowed(key: String = "", intervalMs: Long = 800): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClicks[key]
        if (last != null && now - last < intervalMs) return false
        lastClicks[key] = now
        return true
    }

    /** Forgets every throttled click, so the next of each is let through (a new home page). */
    @JvmStatic
    fun reset() = lastClicks.clear()

    /**
     * The home tab's throttles, true when the action may run: a click, a claim of the charge
     * reward, a reward video, a reload on coming back into view, and each kind of popup (one per
     * kind and interval, so a burst of events shows it once).
     */
    @JvmStatic
    fun canClick(): Boolean = isClickAllowed("canClick")

    @JvmStatic
    fun canClickPowerReward(): Boolean = isClickAllowed("powerReward", 1500)

    @JvmStatic
    fun canShowVideoAd(): Boolean = isClickAllowed("videoAd", 1500)

    @JvmStatic
    fun canRefreshOnVisible(): Boolean = isClickAllowed("refreshOnVisible", 3000)

    @JvmStatic
    fun canShowGoldDialog(): Boolean = isClickAllowed("goldDialog", 1000)

    @JvmStatic
    fun canShowSignDialog(): Boolean = isClickAllowed("signDialog", 1000)

    @JvmStatic
    fun canShowGuideDialog(): Boolean = isClickAllowed("guideDialog", 1000)

    @JvmStatic
    fun canShowRedPackDialog(): Boolean = isClickAllowed("redPackDialog", 1000)

    @JvmStatic
    fun canShowHongBaoDialog(): Boolean = isClickAllowed("hongBaoDialog", 1000)

    @JvmStatic
    fun canShowCountDownDialog(): Boolean = isClickAllowed("countDownDialog", 1000)

    @JvmStatic
    fun canShowLotteryDialog(): Boolean = isClickAllowed("lotteryDialog", 1000)

    /** The idiom quiz's popups, one per kind and second: guide, rules, withdraw task, add-life, level and opened red packets. */
    @JvmStatic
    fun canShowGuide(): Boolean = isClickAllowed("answerGuide", 1000)

    @JvmStatic
    fun canShowRules(): Boolean = isClickAllowed("answerRules", 1000)

    @JvmStatic
    fun canShowTxTask(): Boolean = isClickAllowed("answerTxTask", 1000)

    @JvmStatic
    fun canShowLife(): Boolean = isClickAllowed("answerLife", 1000)

    @JvmStatic
    fun canShowRandomRedPack(): Boolean = isClickAllowed("answerRandomRedPack", 1000)

    @JvmStatic
    fun canShowRedPack(): Boolean = isClickAllowed("answerRedPack", 1000)
}
