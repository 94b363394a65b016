package unnamed

/** When the home page last became visible. */
object HomeVisibleHelper {
    /** The time (ms) the home page last became visible; 0 before it ever did. */
    @JvmStatic
    var lastVisibleTime = 0L
        private set

    @JvmStatic
    fun onVisible() {
        lastVisibleTime = System.currentTimeMillis()
    }
}
