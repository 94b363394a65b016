/*
 * Wraps one SimpleExoPlayer and forwards its state (position, duration, play state, volume, repeat
 * mode) and its calls (listeners, surface, media item, prepare, play, pause, seek, release). Each
 * player reads media through a CacheDataSource over one SimpleCache in filesDir/videos, and falls
 * back to one shared HTTP factory when the cache lacks the data. getDownloadManager builds a
 * DownloadManager over that same cache, database and HTTP factory, so a downloaded video is found
 * by later players. The companion creates each shared object on first use and keeps it.
 */
package com.garrilix.qwcd.player.video

import android.content.Context
import android.view.SurfaceView
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.scheduler.Requirements
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.Executors

/** One media player (ExoPlayer) for a music track or a video, by its address. */
class VideoPlayer private constructor(context: Context) {
    /**
     * The write-sink factory is null, so the cache is read-only for playback: streaming from the
     * network adds nothing to it. Only the DownloadManager fills it.
     */
    private val player: SimpleExoPlayer = SimpleExoPlayer.Builder(context)
        .setMediaSourceFactory(DefaultMediaSourceFactory(CacheDataSource.Factory()
            .setCache(downloadCache(context))
            .setUpstreamDataSourceFactory(DefaultDataSourceFactory(context, httpFactory()))
            .setCacheWriteDataSinkFactory(null)))
        .build()

    var repeatMode: Int
        get() = player.repeatMode
        set(value) {
            player.repeatMode = value
        }

    val currentPosition: Long get() = player.currentPosition
    val duration: Long get() = player.duration
    val isPlaying: Boolean get() = player.isPlaying
    val playbackState: Int get() = player.playbackState

    var volume: Float
        get() = player.volume
        set(value) {
            player.volume = value
        }

    fun addListener(listener: Player.Listener) = player.addListener(listener)

    fun removeListener(listener: Player.Listener) = player.removeListener(listener)

    fun setVideoSurfaceView(view: SurfaceView?) = player.setVideoSurfaceView(view)

    /**
     * This only sets the item; prepare must follow before play loads anything.
     */
    fun setMediaUrl(url: String) = player.setMediaItem(MediaItem.fromUri(url))

    fun prepare() = player.prepare()

    fun seekTo(positionMs: Long) = player.seekTo(positionMs)

    fun play() = player.play()

    fun pause() = player.pause()

    /**
     * After release this wrapper's player cannot be used again; a new VideoPlayer is needed.
     */
    fun release() = player.release()

    /** Makes players (the form the charging animation uses). */
    object VideoPlayerFactory {
        @JvmStatic
        fun create(context: Context) = VideoPlayer(context)
    }

    companion object {
        /**
         * Made on the first call to httpFactory and reused by every later player and the
         * DownloadManager, until reset sets it back to null.
         */
        private var sharedHttpFactory: DefaultHttpDataSource.Factory? = null

        /**
         * Cross-protocol redirects are allowed, so a redirect between http and https is followed.
         */
        private fun httpFactory() = sharedHttpFactory ?: DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true).also { sharedHttpFactory = it }

        /**
         * SimpleCache allows one instance per folder within a process, so keeping this single
         * instance is what lets many players share filesDir/videos.
         */
        private var cache: SimpleCache? = null
        private var databaseProvider: ExoDatabaseProvider? = null
        private var downloadManager: DownloadManager? = null

        /** The videos downloaded for offline use; players read from it before the network. */
        private fun downloadCache(context: Context): SimpleCache = cache ?: SimpleCache(
            File(context.applicationContext.filesDir, "videos"), NoOpCacheEvictor(), database(context)
        ).also { cache = it }

        /**
         * The application context is used, so the database holds no reference to an activity.
         */
        private fun database(context: Context) =
            databaseProvider ?: ExoDatabaseProvider(context.applicationContext).also { databaseProvider = it }

        @JvmStatic
        fun getDownloadManager(context: Context): DownloadManager = downloadManager ?: DownloadManager(
            context.applicationContext, database(context), downloadCache(context), httpFactory(), Executors.newSingleThreadExecutor()
        ).also {
            // A download starts at once (no DownloadService here resumes them, and the player's own
            // requests need no network check either).
            it.requirements = Requirements(0)
            // Clears any manual pause, so queued downloads can run.
            it.resumeDownloads()
            downloadManager = it
        }

        @JvmStatic
        fun create(context: Context) = VideoPlayer(context)

        /** Drops the shared network source, so that the next player connects afresh. */
        @JvmStatic
        fun reset() {
            // Only the HTTP factory is dropped. The DownloadManager, once built, keeps the factory
            // it was given, so only players created after this call get a new one.
            sharedHttpFactory = null
        }
    }
}
