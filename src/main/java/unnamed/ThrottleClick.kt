package unnamed

import android.view.View
import com.garrilix.common.utils.ClickUtils

/** Sets a click listener that lets at most one click of this view through per interval (ms). */
@JvmOverloads
fun View.throttleClick(intervalMs: Long = 800, action: (View) -> Unit) {
    val key = "throttleClick@" + System.identityHashCode(this)
    setOnClickListener { if (ClickUtils.isClickAllowed(key, intervalMs)) action(it) }
}

/** throttleClick at its default interval. */
fun View.click(action: (View) -> Unit) = throttleClick(action = action)
