package com.garrilix.common.utils

import android.os.SystemClock

/** Lets a click through only when the same key was not clicked within the last interval. */
object ClickUtils {
    private val lastClicks = HashMap<String, Long>()

    @JvmStatic
    @JvmOverloads
    fun isFastClick(key: String = "", intervalMs: Long = 800): Boolean {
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
    fun canClick(): Boolean = isFastClick("canClick")

    @JvmStatic
    fun canClickPowerReward(): Boolean = isFastClick("powerReward", 1500)

    @JvmStatic
    fun canShowVideoAd(): Boolean = isFastClick("videoAd", 1500)

    @JvmStatic
    fun canRefreshOnVisible(): Boolean = isFastClick("refreshOnVisible", 3000)

    @JvmStatic
    fun canShowGoldDialog(): Boolean = isFastClick("goldDialog", 1000)

    @JvmStatic
    fun canShowSignDialog(): Boolean = isFastClick("signDialog", 1000)

    @JvmStatic
    fun canShowGuideDialog(): Boolean = isFastClick("guideDialog", 1000)

    @JvmStatic
    fun canShowRedPackDialog(): Boolean = isFastClick("redPackDialog", 1000)

    @JvmStatic
    fun canShowHongBaoDialog(): Boolean = isFastClick("hongBaoDialog", 1000)

    @JvmStatic
    fun canShowCountDownDialog(): Boolean = isFastClick("countDownDialog", 1000)

    @JvmStatic
    fun canShowLotteryDialog(): Boolean = isFastClick("lotteryDialog", 1000)

    /** The idiom quiz's popups, one per kind and second: guide, rules, withdraw task, add-life, level and opened red packets. */
    @JvmStatic
    fun canShowGuide(): Boolean = isFastClick("answerGuide", 1000)

    @JvmStatic
    fun canShowRules(): Boolean = isFastClick("answerRules", 1000)

    @JvmStatic
    fun canShowTxTask(): Boolean = isFastClick("answerTxTask", 1000)

    @JvmStatic
    fun canShowLife(): Boolean = isFastClick("answerLife", 1000)

    @JvmStatic
    fun canShowRandomRedPack(): Boolean = isFastClick("answerRandomRedPack", 1000)

    @JvmStatic
    fun canShowRedPack(): Boolean = isFastClick("answerRedPack", 1000)
}
