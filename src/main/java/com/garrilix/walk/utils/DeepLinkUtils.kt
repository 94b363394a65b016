package com.garrilix.walk.utils

import android.net.Uri

/**
 * The app's own links ("garrilix://walk/<path>?<params>"): a task or image whose url is such a link
 * opens an app page (named by the path) instead of a web page.
 */
object DeepLinkUtils {
    const val SCHEME = "garrilix"

    @JvmStatic
    fun isDeepLink(url: String?): Boolean = url != null && url.startsWith("$SCHEME://")

    /** The page that the link names (its first path segment, "" when it names none). */
    @JvmStatic
    fun getDeepLinkPath(url: String?): String {
        if (!isDeepLink(url)) return ""
        return Uri.parse(url).pathSegments.firstOrNull() ?: ""
    }
}
