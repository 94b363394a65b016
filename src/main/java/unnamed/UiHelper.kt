package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
object UiHelper {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(action: () -> Unit) {
        handler.post(action)
    }
}
