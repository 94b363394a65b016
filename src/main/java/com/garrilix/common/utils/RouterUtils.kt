package com.garrilix.common.utils

import android.content.Intent
import android.os.Bundle
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.auth.activity.MessageAuthActivity

/** Opens a page by its route, with the given extras. */
object RouterUtils {
    private val routes = mapOf("/b_walk_feed/MessageAuthActivity" to MessageAuthActivity::class.java)

    @JvmStatic
    fun navigate(path: String, extras: Bundle) {
        val page = routes[path] ?: return
        AppConfig.application.startActivity(
            Intent(AppConfig.application, page).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
