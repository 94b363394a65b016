package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.garrilix.common.app.AppConfig

/** Other apps on the phone: whether one is installed, and opening a link in it. */
object AppInstallUtils {
    /** Whether the app of the package is installed (checked with the application's context). */
    @JvmStatic
    fun isAppInstalled(packageName: String): Boolean = isInstalled(AppConfig.application, packageName)

    @JvmStatic
    fun isInstalled(context: Context?, packageName: String): Boolean {
        if (context == null) return false
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** Opens the url in the app of the package; false when that app cannot take it. */
    @JvmStatic
    fun openApp(context: Context?, packageName: String, url: String?): Boolean {
        if (context == null || url.isNullOrEmpty()) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
