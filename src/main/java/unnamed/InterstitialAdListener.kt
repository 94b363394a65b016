package unnamed

/** What an interstitial or full-screen ad tells its caller: it showed, it was closed, or it failed to load. */
interface InterstitialAdListener {
    fun onAdShow()

    fun onAdClose()

    fun onAdFail()
}
