package com.garrilix.walk.home.model

import unnamed.EventTracker

/** The older home list's statistics: its creation counts as a view of the page. */
class HomeAnalytics {
    init {
        EventTracker.getInstance().onPageStart(null, "home_net_speed")
    }
}
