package unnamed

/** The user's session in the app: refresh records when the user last came back to a page. */
object SessionHelper {
    private const val KEY_SESSION_TIME = "KEY_SESSION_TIME"

    fun refresh() = PrefsHelper.putLong(KEY_SESSION_TIME, System.currentTimeMillis())
}
