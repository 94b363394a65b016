package unnamed

/** Tracks the red-rain sign dialog's shows: the guide (after a bind) and the default one. */
object SignTracker {
    fun guideFlag() = "red_sign_guide"

    fun defaultFlag() = "red_sign_default"

    fun record(flag: String) = EventTracker.getInstance().onEvent(null, flag)
}
