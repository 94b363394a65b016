package com.garrilix.answer.mvvm.ui.dialog.base

import android.content.Context

/** Base of the centred popups built over an activity (or any context that wraps one). */
open class BaseCenterPopup(context: Context) : BaseCenterPopupView(context)
