package unnamed

/** A page that loads its data again on request (after a failure). */
interface RetryListener {
    fun retry()
}
