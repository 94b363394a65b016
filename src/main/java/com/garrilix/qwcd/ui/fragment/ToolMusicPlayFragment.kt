/*
 * Runs a sleep-music player screen on top of the shared GlobalMusicPlayer. The track and its list
 * come in through the arguments, and initData loads the cover and starts playback. The player's
 * play-state and play-mode LiveData drive updatePlayState and updateModeUi. Those start or stop
 * one-second polling coroutines that write the progress bar and the countdown text into the view
 * model. ProxyClick sends play/pause, next and timing choices straight to the player, and any
 * state change comes back through the observers rather than being set here.
 */
package com.garrilix.qwcd.ui.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qwcd.R
import com.garrilix.qwcd.databinding.ToolFragmentMusicPlayBinding
import com.garrilix.qwcd.player.music.GlobalMusicPlayer
import com.garrilix.qwcd.player.music.GlobalMusicPlayer.MusicPlayMode
import com.garrilix.qwcd.player.music.MusicData
import com.garrilix.qwcd.ui.dialog.SelectMusicKeepTimeDialog
import com.garrilix.qwcd.viewmodel.ToolMusicPlayViewModel
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ImageLoader
import unnamed.ImmersiveBarUtils
import unnamed.StatusBarHelper

/**
 * DESC：助眠音乐播放
 */
class ToolMusicPlayFragment : BaseDbFragment<ToolMusicPlayViewModel, ToolFragmentMusicPlayBinding>() {
    /**
     * Current track, read from the arguments and replaced by onNextMusic; when it is null,
     * initData neither loads nor plays anything.
     */
    private var musicData: MusicData? = null
    /** The list the player was opened from, which "next" goes through. */
    private var musicList: List<MusicData> = emptyList()
    /**
     * At most one progress poller and one countdown poller are kept; updatePlayState cancels the
     * old one before it starts a new one.
     */
    private var progressJob: Job? = null
    private var timerJob: Job? = null

    /**
     * Built in the order of values(), so the dialog lists the options in enum order.
     */
    private val modeNames = GlobalMusicPlayer.MusicPlayMode.values().map { it.value }.toTypedArray()

    override fun createObserver() {
        super.createObserver()
        // Both observers are bound to this fragment's lifecycle, so they stop updating the UI once
        // it is destroyed.
        GlobalMusicPlayer.isPlayingLiveData.observe(this) { updatePlayState(it) }
        GlobalMusicPlayer.playModeLiveData.observe(this) { updateModeUi(it) }
    }

    override fun initData() {
        musicData?.let {
            ImageLoader.load(mActivity, it.imageUrl, mDatabind.musicIv)
            mDatabind.vm?.musicData?.value = it
            mDatabind.vm?.isPlaying?.value = GlobalMusicPlayer.isPlaying
            // Playback starts here, and the state is then synced by hand right below, because the
            // observer may not have fired yet.
            GlobalMusicPlayer.playMusic(mActivity, it)
        }
        // 同步初始状态
        updatePlayState(GlobalMusicPlayer.isPlaying)
        updateModeUi(playMode)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.click = ProxyClick()
        mDatabind.vm = mViewModel
        activity?.let {
            ImmersiveBarUtils.setTranslucentStatus(it)
            StatusBarHelper.setHeight(mDatabind.flTranslucent, ImmersiveBarUtils.getStatusBarHeight(it))
        }
        arguments?.let {
            musicData = it.getSerializable("MusicData") as MusicData?
            @Suppress("UNCHECKED_CAST")
            musicList = it.getSerializable("MusicList") as List<MusicData>? ?: emptyList()
            mViewModel.musicData.value = musicData
        }
        mDatabind.titleBar.titleText.text = musicData?.musicName ?: ""
        mDatabind.titleBar.titleText.setTextColor(Color.parseColor("#0C0F1E"))
        mDatabind.titleBar.backIcon.setImageResource(R.mipmap.ic_left_back)
        mDatabind.titleBar.backIcon.setOnClickListener { activity?.finish() }
    }

    private fun updatePlayState(isPlaying: Boolean) {
        if (isPlaying) {
            // 停止旧任务再创建新的，避免重复
            if (progressJob?.isActive == true) progressJob?.cancel()
            // Runs on IO and hops to Main for each view write, about once a second; the first
            // update comes one second after playback starts.
            progressJob = lifecycleScope.launch(Dispatchers.IO) {
                delay(1_000)
                while (true) {
                    withContext(Dispatchers.Main) {
                        mDatabind.progressBar.progress = progressPercent.toInt()
                    }
                    delay(1_000)
                }
            }
            if (timerJob?.isActive == true) timerJob?.cancel()
            // Only the timed modes get a countdown, and its text replaces the mode label that
            // updateModeUi put into playTime.
            if (playMode == MusicPlayMode.Play90Min
                || playMode == MusicPlayMode.Play60Min || playMode == MusicPlayMode.Play30Min
            ) {
                timerJob = lifecycleScope.launch(Dispatchers.IO) {
                    delay(1_000)
                    while (true) {
                        withContext(Dispatchers.Main) {
                            val leftMillis = GlobalMusicPlayer.getPendingTimerMillis()
                            updateTimeText(leftMillis)
                        }
                        delay(1_000)
                    }
                }
            }
        } else {
            // When playback stops, both pollers are cancelled and cleared, so the bar and the
            // countdown freeze at their last values.
            if (progressJob?.isActive == true) progressJob?.cancel()
            if (timerJob?.isActive == true) timerJob?.cancel()
            progressJob = null
            timerJob = null
        }
        mDatabind.vm?.isPlaying?.value = isPlaying
    }

    private fun updateModeUi(mode: MusicPlayMode) {
        // Reads the player's current mode through playMode instead of the mode parameter, and
        // hides the time label in Default mode.
        mDatabind.vm?.showPlayTime?.value = playMode != MusicPlayMode.Default
        if (playMode != MusicPlayMode.Default) {
            mDatabind.vm?.playTime?.value = playMode.value
        }
    }

    private fun updateTimeText(millis: Long) {
        // For example, 125000 ms gives 125 s, which is 2 min 5 s and shows as "02:05". Minutes are
        // not capped, so 100 or more shows three digits.
        val totalSeconds = millis / 1_000
        val minutes = totalSeconds / 60L
        val seconds = totalSeconds % 60L
        val minuteText = if (minutes < 10) "0$minutes" else "$minutes"
        val secondText = if (seconds < 10) "0$seconds" else "$seconds"
        mDatabind.vm?.playTime?.value = "$minuteText:$secondText"
    }

    private val playMode: MusicPlayMode
        get() = GlobalMusicPlayer.getPlayMode()

    private val progressPercent: Float
        get() = (GlobalMusicPlayer.currentPosition * 1.0f / GlobalMusicPlayer.duration * 1.0f * 100) + 0.9f

    /**
     * 代理类
     */
    inner class ProxyClick {
        fun showTimingDialog() {
            XPopup.Builder(mActivity)
                .asCustom(
                    SelectMusicKeepTimeDialog(mActivity, modeNames) {
                        // The dialog hands back the chosen label, which is matched against each
                        // mode's value; any label that matches none of these four gives PlayOnce.
                        val mode = when (it) {
                            MusicPlayMode.Loop.value -> MusicPlayMode.Loop
                            MusicPlayMode.Play30Min.value -> MusicPlayMode.Play30Min
                            MusicPlayMode.Play60Min.value -> MusicPlayMode.Play60Min
                            MusicPlayMode.Play90Min.value -> MusicPlayMode.Play90Min
                            else -> MusicPlayMode.PlayOnce
                        }
                        GlobalMusicPlayer.setPlayMode(mode)
                    }
                ).show()
        }

        fun onPlayPause() {
            // Only toggles the player; the UI follows through the isPlayingLiveData observer.
            if (GlobalMusicPlayer.isPlaying) GlobalMusicPlayer.pause() else GlobalMusicPlayer.play()
        }

        /** Plays the track after the current one in the list (after the last, the first). */
        fun onNextMusic() {
            if (musicList.isEmpty()) return
            // If the current track is not in the list, indexOf gives -1 and playback starts at the
            // first item. With 3 items and current index 2, (2 + 1) % 3 = 0 wraps to the first.
            val next = musicList[(musicList.indexOf(musicData) + 1) % musicList.size]
            musicData = next
            mDatabind.titleBar.titleText.text = next.musicName
            ImageLoader.load(mActivity, next.imageUrl, mDatabind.musicIv)
            mViewModel.musicData.value = next
            GlobalMusicPlayer.playMusic(mActivity, next)
            GlobalMusicPlayer.play()
        }
    }

}
