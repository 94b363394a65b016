package com.garrilix.mvvm.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The app's root LinearLayout for whole-screen pages. */
class CustomLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
