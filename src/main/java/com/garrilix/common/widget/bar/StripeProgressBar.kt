/*
 * Takes the platform horizontal style as its default, then sets max to 100 so progress reads as
 * percent.
 */
package com.garrilix.common.widget.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A horizontal progress bar over 0 to 100. */
class StripeProgressBar(context: Context, attrs: AttributeSet?) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    init {
        max = 100
    }
}
