/*
 * Forwards messages to android.util.Log at debug, info or error level; log, logInfo and logError
 * only call d, i and e.
 */
package unnamed

import android.util.Log

/** The app's log, one call per level. */
object AppLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) {
        // On a null msg, toString() yields the text "null", so a null message is still logged as
        // that word.
        Log.d(tag, msg.toString())
    }

    @JvmStatic
    fun i(tag: String?, msg: String?) {
        Log.i(tag, msg.toString())
    }

    @JvmStatic
    fun e(tag: String?, msg: String?) {
        Log.e(tag, msg.toString())
    }

    @JvmStatic
    fun log(tag: String?, msg: String?) = d(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = i(tag, msg)

    @JvmStatic
    fun logError(tag: String?, msg: String?) = e(tag, msg)
}
