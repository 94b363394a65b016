package unnamed

/** Told, on the main thread, how a download ended. */
interface DownloadListener {
    fun onError()

    fun onSuccess()
}
