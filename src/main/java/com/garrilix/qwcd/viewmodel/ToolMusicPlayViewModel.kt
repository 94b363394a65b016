/*
 * Holds playback display state: elapsed-time text starting at 00:00, playing and time-visibility
 * flags both false, and the current track.
 */
package com.garrilix.qwcd.viewmodel

import androidx.lifecycle.MutableLiveData
import com.garrilix.qwcd.player.music.MusicData
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ToolMusicPlayViewModel : BaseViewModel() {
    val playTime = MutableLiveData("00:00")
    val isPlaying = MutableLiveData(false)
    val showPlayTime = MutableLiveData(false)
    val musicData = MutableLiveData<MusicData>()
}
