/*
 * Reads the installed package's version code from the package manager and narrows the long code to
 * an Int.
 */
package com.garrilix.common.utils

import androidx.core.content.pm.PackageInfoCompat
import com.garrilix.common.app.AppConfig

/** The app's own version. */
object VersionUtils {
    @JvmStatic
    fun getVersionCode(): Int = PackageInfoCompat.getLongVersionCode(
        AppConfig.application.packageManager.getPackageInfo(AppConfig.application.packageName, 0)
    ).toInt()
}
