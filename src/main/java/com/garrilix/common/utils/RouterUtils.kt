/*
 * Starts the activity registered under a route string, one of the three in routes, from the
 * application context; an unknown route does nothing.
 */
package com.garrilix.common.utils

import android.content.Intent
import android.os.Bundle
import com.garrilix.common.app.AppConfig
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.home.activity.NewWithDrawDataActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity

/** Opens a page by its route, with the given extras. */
object RouterUtils {
    private val routes = mapOf(
        "/b_walk_feed/MessageAuthActivity" to MessageAuthActivity::class.java,
        "/b_walk_feed/NewWithDrawDataActivity" to NewWithDrawDataActivity::class.java,
        "/test/RedEnvelopesActivity" to RedEnvelopesActivity::class.java
    )

    @JvmStatic
    fun navigate(path: String, extras: Bundle) {
        val page = routes[path] ?: return
        // The application context is not an activity, so the new-task flag is needed to start a
        // page from it.
        AppConfig.application.startActivity(
            Intent(AppConfig.application, page).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
