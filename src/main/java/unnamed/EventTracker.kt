package unnamed

/** The app's analytics events; the analytics service is not rebuilt, so each event goes to the log. */
class EventTracker private constructor() {
    fun onEvent(context: Any?, eventId: String) = AppLog.d("EventTracker", eventId)

    fun track(page: String, eventId: String) = onEvent(page, eventId)
    fun onEvent(context: Any?, eventId: String, value: String) = AppLog.d("EventTracker", "$eventId $value")

    fun onPageStart(context: Any?, page: String) = AppLog.d("EventTracker", "page start $page")

    fun onPageEnd(context: Any?, page: String) = AppLog.d("EventTracker", "page end $page")

    companion object {
        private val instance = EventTracker()

        @JvmStatic
        fun getInstance() = instance
    }
}
