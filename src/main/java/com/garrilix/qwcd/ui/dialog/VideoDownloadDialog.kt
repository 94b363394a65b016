/*
 * Full-screen popup that queues an ExoPlayer download, plays a timed 0 to 100% progress animation,
 * and reports success or failure through resultCallback before closing. onCreate adds the request
 * to the download manager, starts the animation, then polls the download index on an IO coroutine
 * that writes percentages, and finally 100 or -1, into the shared progress field. The animation
 * pauses at 95% until that final value arrives. The polling coroutine then either resumes the
 * paused animation, whose end callback reports the result, or reports the result itself.
 */
package com.garrilix.qwcd.ui.dialog

import android.content.Context
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest
import com.garrilix.common.widget.bar.StripeProgressBar
import com.garrilix.qwcd.R
import com.garrilix.qwcd.player.video.VideoPlayer
import com.lxj.xpopup.impl.FullScreenPopupView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLog

/**
 * Implements Interpolator itself so the dialog can act as the animator's time curve;
 * resultCallback gets true only when the download ends in STATE_COMPLETED.
 */
class VideoDownloadDialog(
    context: Context,
    private val downloadRequest: DownloadRequest,
    private val resultCallback: (Boolean) -> Unit
) : FullScreenPopupView(context), Interpolator {


    /**
     * The progress animation, held near its end until the polling loop has the result.
     */
    private var animator: ValueAnimator?=null

    /**
     * True between onAnimationStart and onAnimationEnd or onAnimationCancel; the polling coroutine
     * reads it to decide whether to resume the animation or finish directly.
     */
    private var animating:Boolean=false

    /**
     * Holds a 0..100 percentage while polling, then 100 for a completed download or -1 for any
     * other outcome; the animation's update listener checks for those two values.
     */
    private var progress:Long = 0L

    override fun getImplLayoutId(): Int = R.layout.dialog_download_video

    override fun getPopupWidth(): Int  = 0

    override fun getPopupHeight(): Int  = 0

    override fun onCreate() {
        super.onCreate()
        // Back presses and outside touches cannot close the popup, so only the close button or a
        // result closes it.
        popupInfo.isDismissOnBackPressed = false
        popupInfo.isDismissOnTouchOutside = false

        findViewById<StripeProgressBar>(R.id.progress)!!
            .setProgress(0)
        findViewById<TextView>(R.id.contentTv)!!
            .setText("视频下载中…0%")

        findViewById<View>(R.id.resultLay)!!.isVisible=false
        findViewById<View>(R.id.downloadLay)!!.isVisible=true

        val downloadManager: DownloadManager = VideoPlayer.getDownloadManager(context)
        // The request is queued before polling starts, so getDownload can find it by its id.
        downloadManager.addDownload(downloadRequest)

        findViewById<View>(R.id.closeTv)!!.setOnClickListener {
            onCloseClick(it)
        }

        startProgressAnimation()

        lifecycleScope.launch(Dispatchers.IO) {
            var lastDownload:Download?
            do {
                // Polls the download index every 500 ms on the IO dispatcher while the popup lives.
                Thread.sleep(500)
                //Query the current state of the requested download
                val download = downloadManager.downloadIndex.getDownload(downloadRequest.id)

                // Missing values default to 1. For example, 500 bytes of 999 gives 500*100/1000 =
                // 50%, and an unset length gives 0%.
                val bytesDownloaded = download?.bytesDownloaded?:1L
                val contentLength = download?.contentLength?:1L
                var percentDownloaded = if (contentLength == C.LENGTH_UNSET.toLong()) 0L else ((bytesDownloaded * 100 / (contentLength + 1)))
                // Values above 100 are clamped to 100 and negative values to 0.
                percentDownloaded = if(percentDownloaded in 0L..100L){
                    percentDownloaded
                }else if(percentDownloaded>=0) 100L else 0L
                progress =percentDownloaded
                AppLog.d("VideoDownloadDialog"," $download ${percentDownloaded}% ${download?.isTerminalState}")
                // The loop ends when the coroutine is cancelled, when the index has no entry, or
                // when the download reaches a terminal state.
                lastDownload=download
            }while (isActive && lastDownload!=null && !lastDownload.isTerminalState)
            // Only STATE_COMPLETED maps to 100; a failed, removed or missing download maps to -1.
            val result=if(lastDownload!=null && lastDownload.state== Download.STATE_COMPLETED){
                100L
            }else{
                -1L
            }

            progress =result
            withContext(Dispatchers.Main){
                // If the animation is paused at 95%, resuming it lets onAnimationEnd report;
                // otherwise the result is reported at once.
                if(animating && animator?.isPaused==true){
                    animator?.resume()
                }else {
                    finishWithResult(progress==100L)
                }
            }
        }
    }

    private fun startProgressAnimation(){
        val contentTv = findViewById<TextView>(R.id.contentTv)!!
        val progressBar  = findViewById<StripeProgressBar>(R.id.progress)!!
        progressBar?.run {
            // Runs from 0 to 100 over 2000 ms with the identity curve, so after 1000 ms it shows
            // 50%.
            animator = ValueAnimator.ofInt(0, 100)
            animator?.addUpdateListener {
                val value = it.animatedValue as Int
                contentTv?.text="视频下载中…" + value + "%"
                progressBar.setProgress(value)

                // Hold the animation near the end until the download has finished
                if (value>=95){
                    // A final result is already known, so the animation continues to 100 and ends
                    // instead of pausing.
                    if (this@VideoDownloadDialog.progress==100L || this@VideoDownloadDialog.progress==-1L)
                        return@addUpdateListener
                    animator?.pause()
                }
            }

            animator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    animating=true
                }

                override fun onAnimationEnd(animation: Animator) {
                    animating=false
                    // Reports success only if polling has set progress to 100.
                    finishWithResult(this@VideoDownloadDialog.progress==100L)
                }

                override fun onAnimationCancel(animation: Animator) {
                    animating=false
                    finishWithResult(this@VideoDownloadDialog.progress==100L)
                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })

            animator?.run {
                interpolator = this@VideoDownloadDialog
                duration = 2000L
                start()
            }
        }
    }

    /**
     * Identity curve, so elapsed time maps linearly to the animated value.
     */
    override fun getInterpolation(input: Float): Float {
        return input
    }

    private fun onCloseClick(view: View) {
            // Closes without invoking resultCallback.
            dismiss()
    }

    /**
     * Both the polling coroutine and the animator callbacks can call this; the isShow check stops
     * a popup that is no longer showing from reporting.
     */
    private fun finishWithResult(isSuccess:Boolean){
        // Report the result and close only while the dialog is still showing
        if (isShow) {
            resultCallback.invoke(isSuccess)
            dismiss()
        }
    }

}
