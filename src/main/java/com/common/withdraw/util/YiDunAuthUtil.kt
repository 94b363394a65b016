package com.common.withdraw.util

import android.app.Activity
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.QuickLoginTokenListener

/** The YiDun one-tap phone check: init prepares it over an activity, verifyPhone asks for the phone's tokens (empty when there are none). */
class YiDunAuthUtil private constructor() {
    private var quickLogin: QuickLogin? = null

    fun init(activity: Activity, onReady: () -> Unit) {
        quickLogin = QuickLogin.getInstance(activity, BUSINESS_ID)
        onReady()
    }

    fun verifyPhone(callback: (token: String, accessToken: String) -> Unit) {
        val login = quickLogin ?: return callback("", "")
        login.getToken(object : QuickLoginTokenListener {
            override fun onGetTokenSuccess(token: String, accessCode: String) = callback(token, accessCode)

            override fun onGetTokenError(token: String, msg: String) = callback("", "")
        })
    }

    companion object {
        private const val BUSINESS_ID = "YOUR_YIDUN_BUSINESS_ID"

        val instance: YiDunAuthUtil by lazy { YiDunAuthUtil() }
    }
}
