package com.garrilix.common.utils

import android.content.Context
import com.lxj.xpopup.XPopup

/** Builders of the app's popups. */
object DialogUtils {
    @JvmStatic
    fun createBuilder(context: Context) = XPopup.Builder(context)
}
