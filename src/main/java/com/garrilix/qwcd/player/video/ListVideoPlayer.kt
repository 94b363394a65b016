/*
 * Drives video playback for one list item. Each instance owns at most one VideoPlayer, bound to
 * its SurfaceView and URL, and creates or releases it as the shared PlayerControl marks the item
 * active or inactive. Selection changes arrive through selectedIndex, which subscribes or
 * unsubscribes playingObserver to playTrigger so active items prepare ahead of time. A lifecycle
 * resume posts a delayed play message on a main-thread handler. Once playback actually starts, a
 * second delayed message reports onStartPlaying. Player errors release and rebuild the player up
 * to a retry limit.
 */
package com.garrilix.qwcd.player.video

import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.SurfaceView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garrilix.common.app.AppConfig
import unnamed.AppLog

class ListVideoPlayer(
    private val mLifecycleOwner: LifecycleOwner,
    private val listControl: PlayerControl,
    private val config: Params,
) :
    LifecycleEventObserver, Player.Listener, Handler.Callback {

    private val tag = ListVideoPlayer::class.java.simpleName
    private val msgPlay = 10011
    private val msgCheckPlaying = 10022
    /**
     * Runs on the main looper with this class as the callback, so messages posted from onResume
     * and onIsPlayingChanged are handled in handleMessage on the main thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper(), this)
    private var player: VideoPlayer? = null
    /**
     * Counts recreatePlayer calls that pass the active check; once it exceeds maxRetries, no new
     * player is built.
     */
    private var retryCount = 0
    private val maxRetries = 5
    /**
     * Set by onResume and cleared by onPause or by the first isPlaying=true, so msgCheckPlaying is
     * scheduled at most once per resume.
     */
    private var pendingPlay = false

    // Prepares this item when the trigger value equals its distance from the current index.
    private val playingObserver = Observer<Int> {
        // With index 5 and current index 3, only a trigger value of 2 matches; a trigger of 0
        // matches only the current item.
        if ((config.index - listControl.currentIndex()) == it) {
            if (player == null) {
                setPlayer(VideoPlayer.create(AppConfig.application))
            }
            if (isActive()) {
                if (isReady()) {
                    listControl.onReady()
                } else {
                    prepareIfNeeded()
                }
            }
        }
    }

    init {
        config.surfaceView?.holder?.setFormat(PixelFormat.TRANSPARENT)
        // Registering on a destroyed lifecycle would never deliver ON_DESTROY, so the observer is
        // added only while still alive.
        if (mLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) {
            mLifecycleOwner.lifecycle.addObserver(this)
        }

        listControl.selectedIndex.observe(mLifecycleOwner) {
            if (isActive()) {
                if (player == null) {
                    setPlayer(VideoPlayer.create(AppConfig.application))
                }
                // LiveData ignores a repeat observe of the same observer with the same owner, so
                // repeated selection changes don't stack subscriptions.
                listControl.playTrigger.observe(mLifecycleOwner, playingObserver)
            } else {
                setPlayer(null)
                listControl.playTrigger.removeObserver(playingObserver)
            }
        }
    }

    /**
     * Releases the failed player first. For example, the first error gives retryCount 1, and the
     * second gives 2 and also calls VideoPlayer.reset() before creating. The sixth error leaves
     * the player null.
     */
    private fun recreatePlayer() {
        setPlayer(null)
        if (!isActive()) {
            return
        }
        retryCount = retryCount + 1
        if (retryCount > maxRetries) {
            return
        }
        if (retryCount == 2) {
            VideoPlayer.reset()
        }
        setPlayer(VideoPlayer.create(AppConfig.application))
        if (isCurrent()) {
            prepareIfNeeded()
            startPlayback()
        }
    }

    private fun startPlayback() {
        // With autoPlay off, this returns before any player is created or prepared.
        if (!config.autoPlay) return
        if (player == null) {
            setPlayer(VideoPlayer.create(AppConfig.application))
        }
        prepareIfNeeded()
        player?.play()
    }

    private fun log(message: String) {
        AppLog.d(
            tag,
            "${listControl.currentIndex()}/${config.index} ${config.url} $player $message"
        )
    }

    /**
     * Sets the listeners, surface, single-item looping, volume and URL. Preparation is left to
     * prepareIfNeeded.
     */
    private fun attach(player: VideoPlayer) {
        player.addListener(this)
        config.listeners.forEach { player.addListener(it) }
        player.setVideoSurfaceView(config.surfaceView)
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.volume = if (config.volumeOn) 1f else 0f
        player.setMediaUrl(config.url)
    }

    /**
     * Removes this class and the configured listeners before release, so a released player sends
     * no callbacks here.
     */
    private fun detach(player: VideoPlayer?) {
        player?.removeListener(this)
        config.listeners.forEach { listener -> player?.removeListener(listener) }
        player?.release()
    }

    private fun setPlayer(player: VideoPlayer?) {
        // Passing the current instance, or null while already null, is a no-op; otherwise the
        // player about to be kept would be released.
        if (this.player == player) return
        val old = this.player
        if (old != null) {
            detach(old)
        }
        if (player != null) {
            attach(player)
        }
        this.player = player
    }

    private fun pausePlayer() {
        player?.pause()
    }

    private fun prepareIfNeeded() {
        // Skips prepare while ready or loading; with no player, nothing happens.
        if (isReady() || isBuffering()) return
        player?.prepare()
    }

    override fun handleMessage(msg: Message): Boolean {
        // Returning false after destroy leaves the message unhandled and touches no released
        // state.
        if (mLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return false
        }
        when (msg.what) {
            msgPlay -> {
                if (isCurrent()) {
                    startPlayback()
                    // Publishing this index wakes every item's selectedIndex observer. The guard
                    // avoids a redundant dispatch when the index is already selected.
                    if (listControl.selectedIndex.value != config.index) {
                        listControl.selectedIndex.value = config.index
                    }
                }
            }
            msgCheckPlaying -> {
                if (isCurrent()) {
                    listControl.onStartPlaying()
                }
            }
        }
        return true
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying && pendingPlay) {
            pendingPlay = false
            // A still-pending play message means resume handling hasn't finished, so the start
            // check is not scheduled.
            if (handler.hasMessages(msgPlay)) return
            val msg = handler.obtainMessage(msgCheckPlaying)
            msg.isAsynchronous = true
            handler.sendMessageDelayed(msg, listControl.playDelay())
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_IDLE -> {
                log("\u521d\u59cb\u5316")
            }
            Player.STATE_BUFFERING -> {
                if (isCurrent()) {
                    log("\u6b63\u5728\u52a0\u8f7d\u6570\u636e")
                } else {
                    log("\u6b63\u5728\u9884\u52a0\u8f7d\u6570\u636e")
                }
            }
            Player.STATE_READY -> {
                log("\u52a0\u8f7d\u5b8c\u6210\u51c6\u5907\u64ad\u653e")
                // Only items PlayerControl counts as active report readiness, so distant items
                // stay silent.
                if (isActive()) {
                    listControl.onReady()
                }
            }
            Player.STATE_ENDED -> {
                log("\u7ed3\u675f")
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        // Runs before logging, so the logged player is the replacement, or null.
        recreatePlayer()
        AppLog.e(
            tag,
            "$this ${config.index} ${config.url} $player onPlayerError ${error.message}"
        )
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }
            else -> {
            }
        }
    }

    fun onDestroy() {
        setPlayer(null)
    }

    fun onPause() {
        // Cancels both pending messages so a paused item cannot start playing or report a start
        // later.
        pendingPlay = false
        if (handler.hasMessages(msgPlay)) {
            handler.removeMessages(msgPlay)
        }
        if (handler.hasMessages(msgCheckPlaying)) {
            handler.removeMessages(msgCheckPlaying)
        }
        pausePlayer()
    }

    fun onResume() {
        pendingPlay = true
        listControl.setResumed(config.index)
        // A ready player plays at once (0 ms). Fast scrolling waits 500 ms; otherwise the wait is
        // 300 ms.
        val delay = when {
            isReady() -> 0L
            listControl.isFastScrolling() -> 500L
            else -> 300L
        }
        // pendingPlay and setResumed are already applied, but only one play message is queued at a
        // time.
        if (handler.hasMessages(msgPlay)) return
        val msg = handler.obtainMessage(msgPlay)
        msg.isAsynchronous = true
        handler.sendMessageDelayed(msg, delay)
    }

    fun isCurrent(): Boolean {
        return listControl.currentIndex() == config.index
    }

    fun isActive(): Boolean {
        return listControl.isActive(config.index)
    }

    fun isReady(): Boolean {
        return player?.playbackState == Player.STATE_READY
    }

    fun isBuffering(): Boolean {
        return player?.playbackState == Player.STATE_BUFFERING
    }

    fun setAutoPlay(autoPlay: Boolean) {
        config.autoPlay = autoPlay
        // Enabling autoPlay on an active item prepares it and plays only the current one.
        // Disabling it, or an inactive item, just pauses.
        if (autoPlay && isActive()) {
            prepareIfNeeded()
            if (isCurrent()) {
                startPlayback()
            }
        } else {
            pausePlayer()
        }
    }

    fun setVolumeOn(volumeOn: Boolean) {
        // Applied to the live player now and stored so attach uses it for any later player.
        player?.volume = if (volumeOn) 1f else 0f
        config.volumeOn = volumeOn
    }

    fun addPlayerListener(listener: Player.Listener) {
        // Added to the current player and kept in config so attach adds it to each later player.
        player?.addListener(listener)
        config.listeners.add(listener)
    }

    /**
     * Carries the item's fixed index, surface and URL, plus mutable settings that survive player
     * recreation.
     */
    class Params(val index: Int, val surfaceView: SurfaceView?, val url: String) {
        val listeners: ArrayList<Player.Listener> = ArrayList()
        var volumeOn = true
        var autoPlay = true
    }
}
