package com.garrilix.mvvm.widget

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/** A small progress dialog; back or a tap outside closes it. */
class LoadingDialog private constructor(activity: Activity) : Dialog(activity) {
    init {
        setContentView(ProgressBar(activity))
        setCanceledOnTouchOutside(true)
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity) = LoadingDialog(activity)
    }
}
