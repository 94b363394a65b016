/*
 * Exposes app facts and exit actions to page JavaScript through the methods marked
 * @JavascriptInterface. The class and its methods are open so a subclass can change any answer.
 */
package com.garrilix.common.webview

import android.app.Activity
import android.webkit.JavascriptInterface
import com.garrilix.common.R
import unnamed.UserManager

/** What the app's own pages may ask of the app through the "android" object. */
open class JsBridge(private val activity: Activity) {
    @JavascriptInterface
    open fun getAppId(): String = activity.packageName

    /**
     * A server.url system property, when set, wins over the packaged server_url string.
     */
    @JavascriptInterface
    open fun getCurHost(): String = System.getProperty("server.url", activity.getString(R.string.server_url))

    @JavascriptInterface
    open fun getVersion(): String =
        activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""

    @JavascriptInterface
    open fun getUid(): String = UserManager.getInstance().uid

    @JavascriptInterface
    open fun close() = activity.finish()

    /**
     * Does the same as close: the activity finishes instead of stepping back in page history.
     */
    @JavascriptInterface
    open fun goBack() = activity.finish()
}
