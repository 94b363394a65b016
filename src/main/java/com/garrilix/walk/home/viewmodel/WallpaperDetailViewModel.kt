/*
 * Keeps the downloaded wallpaper ids as one comma-joined preference string and shows them as
 * LiveData. addDownloaded writes only to storage, so downloadedIds changes only on a later
 * loadDownloaded call.
 */
package com.garrilix.walk.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.PrefsHelper

/** The wallpaper pager's state: full screen or not, and the ids of the wallpapers downloaded on this device. */
class WallpaperDetailViewModel : BaseViewModel() {
    private val showAllScreen = MutableLiveData(false)
    private val downloadedIds = MutableLiveData<List<String>>()
    private val refreshEvent = MutableLiveData<Unit>()

    fun showAllScreen(): MutableLiveData<Boolean> = showAllScreen

    fun downloadedIds(): LiveData<List<String>> = downloadedIds

    fun refreshEvent(): LiveData<Unit> = refreshEvent

    fun loadDownloaded() {
        downloadedIds.value = stored()
    }

    fun addDownloaded(id: String) {
        // Appending and then taking distinct keeps each id once: stored "a,b" plus "b" stays
        // "a,b", and plus "c" becomes "a,b,c".
        PrefsHelper.putString(KEY_DOWNLOADED, (stored() + id).distinct().joinToString(","))
    }

    /**
     * Empty pieces left by the split are dropped, so "a,,b" reads as [a, b].
     */
    private fun stored() = PrefsHelper.getString(KEY_DOWNLOADED).split(",").filter { it.isNotEmpty() }

    companion object {
        private const val KEY_DOWNLOADED = "KEY_WALLPAPER_DOWNLOADED"
    }
}
