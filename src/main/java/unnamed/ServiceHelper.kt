package unnamed

/** The customer-service contacts: record notes the time the service page was last opened. */
object ServiceHelper {
    const val KEY_LAST_SERVICE_TIME = "KEY_LAST_SERVICE_TIME"

    @JvmStatic
    fun record() {
        PrefsHelper.putLong(KEY_LAST_SERVICE_TIME, System.currentTimeMillis())
    }
}
