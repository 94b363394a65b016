/*
 * Keeps one app-wide audio player built on VideoPlayer and exposes its playing state and play mode
 * as LiveData. Callers load a track with playMusic, then start or stop it with play and pause. The
 * object listens to its own player, so play-state changes drive an optional sleep timer, ended
 * tracks loop or pause by mode, and errors rebuild the player and retry. playRequested and
 * pendingTimerMillis are shared by these callbacks: the first decides whether a rebuilt player
 * resumes, and the second carries the remaining sleep time across pauses until setPlayMode clears
 * it.
 */
package com.garrilix.qwcd.player.music

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garrilix.common.app.AppConfig
import com.garrilix.common.utils.CountDownTimer
import com.garrilix.qwcd.player.video.VideoPlayer

object GlobalMusicPlayer : Player.Listener {
    private val maxRetryCount = 5
    private var retryCount = 0
    private var playRequested = false
    @Volatile
    private var pendingTimerMillis = 0L
    private var sleepTimer: CountDownTimer? = null
    @SuppressLint("StaticFieldLeak")
    private var exoPlayer: VideoPlayer? = null
    private var currentMusic: MusicData? = null
    private var playMode = MusicPlayMode.Default

    private val isPlayingData = MutableLiveData<Boolean>(false)
    val isPlayingLiveData: LiveData<Boolean> = isPlayingData

    private val playModeData = MutableLiveData<MusicPlayMode>(playMode)
    val playModeLiveData: LiveData<MusicPlayMode> = playModeData

    private fun attachPlayer(player: VideoPlayer?) {
        // A listener is added only when the player instance changes, so attaching the same one
        // twice doesn't register it twice, and a new player takes the current repeat mode.
        if (player != null && exoPlayer != player) {
            player.addListener(this)
            player.repeatMode = if (isRepeatMode) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        }
        exoPlayer = player
    }

    // Rebuilds the player after an error and retries the current track a limited number of times.
    private fun recoverFromError() {
        exoPlayer?.release()
        attachPlayer(VideoPlayer.create(AppConfig.application))
        currentMusic?.let {
            exoPlayer?.setMediaUrl(it.musicUrl)
            // Counted before the check, so five retries replay the track and the sixth error only
            // shows the toast, leaving the fresh player loaded but not prepared.
            retryCount++
            if (retryCount > maxRetryCount) {
                Toast.makeText(AppConfig.application, "音乐播放失败", Toast.LENGTH_SHORT).show()
                return
            }
            if (retryCount == 2) {
                VideoPlayer.reset()
            }
            currentMusic?.let {
                // Resumes only if the last call was play rather than pause.
                if (playRequested) {
                    exoPlayer?.prepare()
                    exoPlayer?.play()
                }
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        val modeDuration = getModeDurationMillis()
        if (isPlaying && modeDuration > 0) {
            // A paused countdown resumes from the time left: if the last tick left
            // pendingTimerMillis at 1,200,000, a Play30Min timer runs 1,200,000 ms instead of
            // 1,800,000.
            val duration = if (pendingTimerMillis > 0) pendingTimerMillis else modeDuration
            sleepTimer = CountDownTimer(duration, 1000).apply {
                onTick { total, current -> pendingTimerMillis = total - current }
                onStatus { status ->
                    if (status == 1) {
                        // Switching back to Default also clears pendingTimerMillis and the timer.
                        GlobalMusicPlayer.pause()
                        GlobalMusicPlayer.setPlayMode(MusicPlayMode.Default)
                    }
                }
                start()
            }
        } else {
            // pendingTimerMillis is kept here so the next play can resume the countdown.
            sleepTimer?.cancel()
        }
        isPlayingData.value = isPlaying
    }

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        if (state == Player.STATE_ENDED) {
            if (!isRepeatMode) {
                // pause also clears playRequested, so a later error won't restart the ended track.
                pause()
            } else {
                exoPlayer?.play()
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        recoverFromError()
    }

    fun setPendingTimerMillis(duration: Long) {
        pendingTimerMillis = duration
    }

    fun getPlayMode(): MusicPlayMode {
        return playMode
    }

    fun play() {
        // A track that has ended plays again from its start.
        if (exoPlayer?.playbackState == Player.STATE_ENDED) exoPlayer?.seekTo(0)
        if (!isReady) exoPlayer?.prepare()
        exoPlayer?.play()
        // Read by recoverFromError to decide whether a rebuilt player resumes.
        playRequested = true
    }

    fun playMusic(context: Context, musicData: MusicData) {
        // Equal data objects (same name, URL and image) are not reloaded.
        if (musicData == currentMusic) return
        if (exoPlayer == null) {
            attachPlayer(VideoPlayer.create(context.applicationContext))
        }
        if (musicData != currentMusic) {
            currentMusic = musicData
            exoPlayer?.setMediaUrl(musicData.musicUrl)
            // A new track gets its own retries.
            retryCount = 0
        }
        // Loads and prepares only; playback starts when play is called.
        if (!isReady) {
            exoPlayer?.prepare()
        }
    }

    fun pause() {
        exoPlayer?.pause()
        playRequested = false
    }

    @get:Synchronized
    val currentPosition: Long
        get() = exoPlayer?.currentPosition ?: 0L

    @get:Synchronized
    val duration: Long
        get() = exoPlayer?.duration ?: 0L

    @get:Synchronized
    val isPlaying: Boolean
        get() = exoPlayer?.isPlaying ?: false

    val isReady: Boolean
        get() = exoPlayer?.playbackState == Player.STATE_READY

    fun isPlayRequested() = playRequested

    fun getPendingTimerMillis() = pendingTimerMillis

    private fun getModeDurationMillis(): Long {
        return when (playMode) {
            MusicPlayMode.Play30Min -> 30 * 60 * 1000L
            MusicPlayMode.Play60Min -> 60 * 60 * 1000L
            MusicPlayMode.Play90Min -> 90 * 60 * 1000L
            else -> 0L
        }
    }

    fun setPlayMode(mode: MusicPlayMode) {
        when (mode) {
            MusicPlayMode.Default, MusicPlayMode.PlayOnce -> exoPlayer?.repeatMode =
                Player.REPEAT_MODE_OFF

            MusicPlayMode.Loop, MusicPlayMode.Play30Min, MusicPlayMode.Play60Min, MusicPlayMode.Play90Min -> exoPlayer?.repeatMode =
                Player.REPEAT_MODE_ONE
        }
        pendingTimerMillis = 0L
        sleepTimer?.cancel()
        sleepTimer = null
        playMode = mode
        // The mode is stored and the pending time cleared first, so a track already playing gets a
        // fresh full-length timer; switching to Play60Min mid-play starts a 3,600,000 ms
        // countdown.
        onIsPlayingChanged(isPlaying)
        playModeData.value = mode
    }

    enum class MusicPlayMode(val value: String) {
        Default("默认"),
        PlayOnce("播放一次"),
        Loop("循环播放"),
        Play30Min("30分钟"),
        Play60Min("60分钟"),
        Play90Min("90分钟");
    }

    /**
     * True exactly for the modes setPlayMode gives REPEAT_MODE_ONE, so attachPlayer and the
     * end-of-track handling match it.
     */
    val isRepeatMode: Boolean
        get() = playMode != MusicPlayMode.Default && playMode != MusicPlayMode.PlayOnce
}
