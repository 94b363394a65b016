/*
 * Reports each page end to EventTracker through one shared instance, naming the page by the
 * activity's simple class name.
 */
package com.garrilix.common.app

import android.app.Activity
import unnamed.EventTracker

/** Reports that the user left a page. */
class PageExitHelper private constructor() {

    fun onPageExit(activity: Activity?) {
        // A null activity is reported with an empty name.
        EventTracker.getInstance().onPageEnd(activity, activity?.javaClass?.simpleName ?: "")
    }

    companion object {
        private val instance = PageExitHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
