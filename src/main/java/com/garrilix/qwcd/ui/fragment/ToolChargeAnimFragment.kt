/*
 * Plays a full-screen charging video over the lock screen and closes its activity when charging
 * stops or playback ends. initView sets the window flags, starts the video from a path stored in
 * prefs, and pauses the global music player while recording whether it was playing. The fragment
 * receives both player callbacks and EventBus battery events. The activity finishes on a
 * discharging event, on STATE_ENDED or on a player error. onDestroy unregisters from EventBus and
 * restarts the music only if it was playing before. The screen is kept on between onResume and
 * onPause.
 */
package com.garrilix.qwcd.ui.fragment

import android.os.BatteryManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.qwcd.databinding.FragmentToolChargeAnimBinding
import com.garrilix.qwcd.player.music.GlobalMusicPlayer
import com.garrilix.qwcd.player.video.VideoPlayer
import com.garrilix.qwcd.viewmodel.ToolMainViewModel
import com.garrilix.common.utils.BatteryUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppLog
import unnamed.ImmersiveBarUtils
import unnamed.PrefsHelper

class ToolChargeAnimFragment :
    BaseDbFragment<ToolMainViewModel, FragmentToolChargeAnimBinding>(),
    Player.Listener {
    /**
     * Written in initView before the music is paused and read once in onDestroy.
     */
    private var wasMusicPlaying = false
    /**
     * Created with the application context when the fragment is constructed; onStop releases it
     * only when the activity is going away.
     */
    private var videoPlayer: VideoPlayer =
        VideoPlayer.VideoPlayerFactory.create(AppConfig.application)
    private fun playChargeAnim() {
        val chargeAnimFile =
            PrefsHelper.getString("KEY_BATTERY_CHARGE_ANIM_FILE", "")
        val chargingVideoVoice =
            PrefsHelper.getString("BATTERY_CHARGING_VOICE", "")
        val volume: Float
        val isVideoLoop =
            PrefsHelper.getBoolean("KEY_BATTERY_VIDEO_ISLOOP", true)
        // With an empty path no media is set and no listener is added, so only a discharging event
        // can close the screen.
        if (!TextUtils.isEmpty(chargeAnimFile)) {
            videoPlayer.setVideoSurfaceView(mDatabind.videoSurfaceView)
            // REPEAT_MODE_ONE never reaches STATE_ENDED, so a looping video ends the screen only
            // through an error or a discharging event.
            videoPlayer.repeatMode = if (isVideoLoop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            videoPlayer.addListener(this)
            videoPlayer.setMediaUrl(chargeAnimFile)
            videoPlayer.prepare()
            videoPlayer.play()
        }
        // A non-empty charging voice pref mutes the video, and an empty one plays it at full
        // volume. The volume is set even when no video was prepared.
        if (TextUtils.isEmpty(chargingVideoVoice)) {
            volume = 1f
        } else {
            volume = 0f
        }
        videoPlayer.volume = volume
    }

    override fun initView(savedInstanceState: Bundle?) {
        // These flags let the window show above the keyguard.
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        mActivity.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        ImmersiveBarUtils.setTranslucentStatus(mActivity)
        playChargeAnim()
        GlobalMusicPlayer.apply {
            // The playing state must be read before pause(); in the reverse order it would always
            // record false and the music would never be restarted.
            wasMusicPlaying = isPlayRequested()
            pause()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBatteryChangeEvent(event: BatteryChangeEvent?) {
        AppLog.d(
            "BatteryChanging",
            "onBatteryChangeEvent ---- "
        )
        if (event != null) {
            if (!isInvalid()) {
                if (event.isBatteryChanging) {
                    AppLog.i(
                        "BatteryChanging",
                        "getStatus==" + event.status + "PowerUtil.getLevel" +
                                "==" + BatteryUtils.getBatteryPercentage(
                            mActivity
                        )
                    )
                    // Only discharging acts; charging leaves the animation running, and other
                    // statuses such as full are ignored.
                    when (event.status) {
                        BatteryManager.BATTERY_STATUS_CHARGING -> {

                        }

                        BatteryManager.BATTERY_STATUS_DISCHARGING -> {
                            // The guard stops repeated discharging events from calling finish on
                            // an activity that is already closing.
                            if (!mActivity.isDestroyed
                                && !mActivity.isFinishing
                            ) {
                                mActivity.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration spans onCreate to onDestroy, so events can arrive while stopped; hence the
        // isInvalid check.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Restores the music only if it was playing when the animation started.
        if (wasMusicPlaying) GlobalMusicPlayer.play()
    }

    override fun onPause() {
        super.onPause()
        // Paired with the flag added in onResume, so the screen stays on only while this fragment
        // is in the foreground.
        mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_BUFFERING -> {

            }

            Player.STATE_ENDED -> {
                // Reached only when looping is off, so a one-shot video closes the screen when it
                // finishes.
                mActivity.finish()
            }

            Player.STATE_READY -> {
                // The surface is shown once the player is ready, and nothing here hides it again.
                mDatabind.videoSurfaceView.visibility = View.VISIBLE
            }

            Player.STATE_IDLE -> {

            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        // Any playback error closes the screen rather than leaving a blank surface.
        mActivity.finish()
    }

    override fun onResume() {
        super.onResume()
        mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onStop() {
        super.onStop()
        // A plain stop, such as the screen turning off, keeps the prepared player; it is released
        // only when the activity is finishing or destroyed.
        if (mActivity.isFinishing || mActivity.isDestroyed
        ) {
            videoPlayer.release()
        }
    }
}
