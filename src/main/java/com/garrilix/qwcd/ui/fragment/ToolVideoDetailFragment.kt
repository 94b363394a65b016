/*
 * Shows one video: its cover, name and favourite count, and plays it through a ListVideoPlayer
 * built from the PlayerControl and position given to newInstance. As the player's listener, it
 * pauses the global music player when the video starts and hides the loading view once the video
 * is ready. Sound follows the app-wide soundEnabled value, and auto-play follows the view model's
 * autoPlay, which VideoClickProxy sets.
 */
package com.garrilix.qwcd.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.garrilix.common.app.getAppViewModel
import com.garrilix.common.model.callshow.VideoTypeListBean
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qwcd.databinding.ToolFragmentVideoDetailBinding
import com.garrilix.qwcd.player.music.GlobalMusicPlayer
import com.garrilix.qwcd.player.video.ListVideoPlayer
import com.garrilix.qwcd.player.video.PlayerControl
import com.garrilix.qwcd.viewmodel.ToolVideoDetailViewModel

class ToolVideoDetailFragment : BaseDbFragment<ToolVideoDetailViewModel, ToolFragmentVideoDetailBinding>(),
    Player.Listener {

    /**
     * Stays null until initView builds it; the observers use ?. so any value that arrives before
     * then is not applied.
     */
    private var player: ListVideoPlayer? = null
    private var control: PlayerControl? = null

    private var selectedVideo: VideoTypeListBean.Result.Data.Video? = null
    /**
     * Stays -1 unless newInstance sets it; passed to the player in ListVideoPlayer.Params.
     */
    private var position = -1

    override fun createObserver() {
        super.createObserver()
        // Only an explicit false mutes; true and null both turn the volume on.
        getAppViewModel().soundEnabled.observeInFragment(this) { soundEnabled ->
            player?.setVolumeOn(soundEnabled != false)
        }
        mViewModel.autoPlay.observe(this) {
            // Playback is switched on only when autoPlay is true. False or null passes false.
            player?.setAutoPlay(it == true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm=mViewModel
        mDatabind.click=VideoClickProxy()

        // If control or selectedVideo was never set, as when the fragment is built without
        // newInstance, no cover, text or player is set up.
        val control = control ?: return
        val video = selectedVideo ?: return
        Glide.with(mDatabind.ivCover).load(video.pvurl).into(mDatabind.ivCover)
        mViewModel.videoName.value = video.nm
        // Adds a "w" to the raw count, so "12" is shown as "12w".
        mViewModel.videoStore.value = video.store_num + "w" //几w人收藏

        player = ListVideoPlayer(
            this,
            control,
            ListVideoPlayer.Params(
                position,
                mDatabind.playerContainer,
                video.url
            )
        ).apply {
            // Registering the fragment makes onIsPlayingChanged and onPlaybackStateChanged fire
            // for this player.
            this.addPlayerListener(this@ToolVideoDetailFragment)

            // Sets the starting volume from the current app value, using the same rule as the
            // soundEnabled observer.
            setVolumeOn(getAppViewModel().soundEnabled.value != false)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            // Stops background music so the two don't play at once, but only when the video
            // actually starts.
            if (GlobalMusicPlayer.isPlaying) {
                GlobalMusicPlayer.pause()
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Loading is cleared only on STATE_READY; other states leave it unchanged.
        if (playbackState == Player.STATE_READY) {
            mViewModel.showLoading.value = false
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, asks the shared control to play this video's url, or an empty string
        // when no video is set.
        control?.also { it.playUrl(selectedVideo?.url.orEmpty()) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class VideoClickProxy{
        //暂停播放
        fun onToggleClick(autoPlay:Boolean){
            // autoPlay changes unless the last toggle came within 500 ms, so a single tap
            // toggles.
            if (ClickUtils.isClickAllowed(VideoClickProxy::class.java.name, 500)){
               mViewModel.autoPlay.value=autoPlay
            }

        }
    }

    companion object {

        fun newInstance(
            position: Int,
            video: VideoTypeListBean.Result.Data.Video?,
            control: PlayerControl
        ): Fragment {
            return ToolVideoDetailFragment().apply {
                this.control = control
                this.position = position
                // A null video is replaced with a default Video(), so the null check in initView
                // passes and it still runs.
                this.selectedVideo = video ?: VideoTypeListBean.Result.Data.Video()
            }
        }
    }
}
