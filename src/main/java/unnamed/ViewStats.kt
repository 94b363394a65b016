package unnamed

/** Counts the showings of the idiom quiz page and reports each to the analytics log. */
object ViewStats {
    private const val KEY_ANSWER_PAGE_VISIBLE = "KEY_ANSWER_PAGE_VISIBLE"

    @JvmStatic
    fun onPageVisible() {
        val count = PrefsHelper.getInt(KEY_ANSWER_PAGE_VISIBLE) + 1
        PrefsHelper.putInt(KEY_ANSWER_PAGE_VISIBLE, count)
        EventTracker.getInstance().onEvent(null, "answer_page_visible_$count")
    }
}
