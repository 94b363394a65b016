/*
 * Cycles a single-line text view through a list of items and shows each one for INTERVAL_MS.
 * setData restarts the cycle at the first item, and detaching from the window stops it.
 */
package com.ralrolio.common_business.widget.marqueeview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A one-line ticker: shows its items one after another (text, or a MarqueeTextProvider's text), each for a few seconds. */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var items: List<CharSequence> = emptyList()
    private var index = 0
    private val next = Runnable { show(index + 1) }

    fun setData(data: List<*>?) {
        items = data.orEmpty().map { if (it is MarqueeTextProvider) it.text else it.toString() }
        show(0)
    }

    private fun show(at: Int) {
        // Clearing the pending step first keeps a repeated setData from running two cycles at
        // once.
        removeCallbacks(next)
        if (items.isEmpty()) {
            text = ""
            return
        }
        // The modulo wraps past the last item; for example, with 3 items show(3) shows index 0.
        index = at % items.size
        text = items[index]
        if (items.size > 1) postDelayed(next, INTERVAL_MS)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(next)
    }

    companion object {
        private const val INTERVAL_MS = 3000L
    }
}
