package unnamed

import androidx.lifecycle.MutableLiveData

/** Returns from the play pages: each page posts true when the user comes back from it to the home page. */
object PlayBackLiveData {
    /** From the red-packet rain (hby) page. */
    @JvmField
    val hbyFragmentBack = MutableLiveData<Boolean>()

    /** From the cash lottery (xjcj) page. */
    @JvmField
    val xjcjFragmentBack = MutableLiveData<Boolean>()

    /** From the red-packet group (hbq) page. */
    @JvmField
    val hbqFragmentBack = MutableLiveData<Boolean>()

    /** From the daily red-packet (ttchb) page. */
    @JvmField
    val ttchbFragmentBack = MutableLiveData<Boolean>()
}
