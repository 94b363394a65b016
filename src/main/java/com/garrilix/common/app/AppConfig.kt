package com.garrilix.common.app

import android.content.Context
import unnamed.AppConfigHolder
import unnamed.AppConfigPresenter
import unnamed.PrefsHelper

/** App-wide state: the Application, the user's privacy consent and what the app is busy with. */
object AppConfig {
    private const val KEY_PRIVACY_AGREED = "KEY_PRIVACY_AGREED"

    lateinit var application: AppKT

    /** This object, for callers that reach it as AppConfig.instance. */
    @JvmField
    val instance = this

    val context: Context
        get() = application

    private var dialogShowing = false

    /** Whether a WeChat binding was sent to WeChat and its answer is awaited. */
    var bindingWx = false

    fun setDialogShowing(showing: Boolean) {
        dialogShowing = showing
    }

    fun isDebug(): Boolean = application.isDebug

    /** Whether dialogs hide their close button for a few seconds first. */
    fun isCloseCountDownEnabled(): Boolean = AppConfigHolder.config.isCountdownEnabled

    /** Sets the kind of ad being shown before a reward video is asked for (0: a reward ad). */
    fun setVideoType(videoType: Int) {
        appSetting.videoType = videoType
    }

    /** The page on top, as the tracking events name it. */
    val PAGE: String
        get() = AppActivityManager.getInstance().topActivity?.javaClass?.simpleName ?: ""

    /** Marks a check under way outside the page (a binding or a captcha), as appSetting.captchaActive. */
    fun setCaptchaActive(active: Boolean) {
        appSetting.captchaActive = active
    }

    /** Whether the server's config has the user's ads off. */
    fun shouldHideAd(): Boolean = AppConfigHolder.config.isAdBlocked

    /** Whether the app config turns the bottom feed ads of popups off. */
    fun isBottomAdHidden(): Boolean = com.garrilix.common.utils.FeatureSwitch.isEnabled("hide_bottom_ad")

    /** What the app has on screen that other screens must respect (see AppSetting). */
    @JvmField
    val appSetting = AppSetting()

    /**
     * The kind of ad being shown (videoType; 0 once a reward or full-screen ad is asked for, -1 none), whether a captcha is up,
     * and whether the app is a debug build (the captcha runs in debug mode then).
     */
    class AppSetting {
        @JvmField
        var videoType = -1
        @JvmField
        var captchaActive = false
        val debug: Boolean
            get() = isDebug()
    }

    /** Reloads the app config from the server (AppConfigHolder), for pages whose rows depend on it. */
    fun sync() = AppConfigPresenter(object : AppConfigPresenter.Listener {
        override fun onConfigLoaded(code: Int, msg: String?) {}

        override fun onFail(code: Int, msg: String?) {}
    }).requestConfig()

    fun isPrivacyAgreed(): Boolean = PrefsHelper.getBoolean(KEY_PRIVACY_AGREED, false)

    fun setPrivacyAgreed(agreed: Boolean) = PrefsHelper.putBoolean(KEY_PRIVACY_AGREED, agreed)
}
