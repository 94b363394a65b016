/*
 * Shows the red-envelope-rain sign-in dialog in one of two layouts picked by signType, fetches
 * sign-in info through the view model and counts the reward up in moneyTv. Callers use
 * createInstance to fill the shared companion instance, then show, which stores signType and shows
 * that instance. For types 1 and 2 a Handler exists, so when the count-up finishes the dialog
 * closes and a fresh type 0 instance is shown with the result layout and a bottom ad. The
 * fallingStart event swaps the host activity to RedEnvelopRainFallingFragment.
 */
package com.ralrolio.common_business.redenveloprain.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralrolio.common_business.R
import com.ralrolio.common_business.base.BaseDialogFragmentNew
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainSignBinding
import com.garrilix.ad.msdk.presenter.FeedAdPresenter
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.BottomADParam
import com.garrilix.common.event.CloseSignEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.utils.ClickUtils
import com.garrilix.jxjb.redenveloprain.viewmodel.RedEnvelopRainSignViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.redenveloprain.fragment.RedEnvelopRainFallingFragment
import me.hgj.jetpackmvvm.ext.view.gone
import org.greenrobot.eventbus.EventBus
import unnamed.AppConfigHolder
import unnamed.ImageLoader
import unnamed.ImmersiveBarUtils
import unnamed.PrefsHelper
import unnamed.SignTracker
import unnamed.throttleClick

class RedEnvelopRainSignFragment :
    BaseDialogFragmentNew<RedEnvelopRainSignViewModel, FragmentRedEnvelopRainSignBinding>() {

    /**
     * 1 and 2 pick the first layout and any other value picks the result layout; it must be set by
     * show before initView runs.
     */
    private var signType = 0

    companion object {

        private var fragmentTag = "WithdrawFragment"
        private var instance: RedEnvelopRainSignFragment? = null


        /**
         * show only acts on the instance stored here, so it does nothing until this has been
         * called.
         */
        fun createInstance(): RedEnvelopRainSignFragment {
            instance = RedEnvelopRainSignFragment()
            return instance!!
        }
    }

    override fun createObserver() {
        mViewModel.run {
            signInfo.observe(this@RedEnvelopRainSignFragment) {
               // 隐藏领红包引导动画
               PrefsHelper.putBoolean("is_red_sign_in_guide", true)
               SignTracker.record(SignTracker.guideFlag())
                // A null reading turns into the text "null", so the early return only fires when
                // uGold's text form is empty.
                val length = it?.uGold.toString().length
                if (length == 0) {
                    return@observe
                }
                // The text form picks the format, e.g. "12.5" counts up to 12.50 with two decimals
                // and "30" counts up to 30 with none.
                if(it?.uGold.toString().contains(".")){
                    animateNumber(mDatabind.moneyTv , it?.uGold?.toFloat()?:0f,  2000)
                }else{
                    animateNumber(mDatabind.moneyTv , it?.uGold?.toInt()?:0,  2000)
                }

            }
            fallingStart.observe(this@RedEnvelopRainSignFragment) {
               // Events that arrive while ClickUtils.canClick() returns false are dropped.
               if(!ClickUtils.canClick()){
                  return@observe
               }
               if (it) {
                  this@RedEnvelopRainSignFragment.close()
                  BaseReplaceFragmentActivity.replace(RedEnvelopRainFallingFragment(), activity)
               }
          }
        }
    }
   private var countDownTimer: CountDownTimer? = null
   private var handler: Handler? = null
   override fun initView(savedInstanceState: Bundle?) {
      val bindAvatar = PrefsHelper.getString("bind_avatar", "")
      activity?.let {
         ImmersiveBarUtils.setTranslucentStatus(it)
         ImmersiveBarUtils.setStatusBarMode(it)
      }

      mDatabind.ensureTv.throttleClick {
         mViewModel.showRewardAd((requireActivity()),EventCodes.SIGN_IN_EVENT)
      }
      mDatabind.closeIv.throttleClick {
         EventBus.getDefault().post(CloseSignEvent())
         close()
      }
      if (signType == 1 || signType == 2) {
        // The handler is only created here, so only types 1 and 2 reshow after the count-up,
        // because handler?.postDelayed does nothing when it is null.
        handler = Handler()
         ImageLoader.load(getContext(), bindAvatar, mDatabind.avatarIv)
         mDatabind.signFirstLayout.visibility = View.VISIBLE
         mDatabind.signSecondLayout.visibility = View.GONE
         mViewModel.requestSignInfoByType(signType.toString())
      } else {
         SignTracker.record(SignTracker.defaultFlag())
         mDatabind.closeIv.visibility = View.VISIBLE
         mViewModel.requestSignInfo()
         // The label shows 100 minus the stored value, e.g. "12.5" gives "87.5" and "30" gives
         // "70". A value that fails to parse counts as 0, giving "100.0" on the decimal branch and
         // "100" otherwise.
         val randomMoney = PrefsHelper.getString("random_money", "0")
         if(randomMoney.contains(".")){
            val floatVal = randomMoney.toFloatOrNull()?:0f
            mDatabind.resultRightMoneyTv.text = (100-floatVal).toString()
         }else{
            val intval =    randomMoney.toIntOrNull()?:0
            mDatabind.resultRightMoneyTv.text =(100-intval).toString()
         }
         ImageLoader.load(getContext(), bindAvatar, mDatabind.resultAvatarIv)
         mDatabind.signSecondLayout.visibility = View.VISIBLE
         mDatabind.signFirstLayout.visibility = View.GONE
         val keep_page = AppConfigHolder.config.auto_jump_time
       mDatabind.ensureTv.text = "去抢红包"
       loadBottomAd(mDatabind.ttAdContainer,
            BottomADParam(false,"红包雨抢红包底部","")
         )
      }


   }

   override fun layoutId(): Int {
      return R.layout.fragment_red_envelop_rain_sign
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Stops the timer and the number animation so that no update writes into the destroyed view.
      countDownTimer?.cancel()
      countDownTimer = null
      animator?.cancel()
      animator?.addUpdateListener(null)
   }

  fun loadBottomAd(layout: FrameLayout?, params: BottomADParam) {
      // When bottom ads are hidden the container is removed and no presenter is touched.
      if(AppConfig.isBottomAdHidden()){
         layout?.gone()
         return
      }
      var feedAdPresenter = FeedAdPresenter.getInstance(activity)
      feedAdPresenter.setParams(
         params.isDialog,
         params.module_type,
         params.did
      )
      feedAdPresenter.showAd(activity, layout)
   }

   override fun onDismiss(response: Any?) {
      super.onDismiss(response)
      // Drops a pending reshow so that a dismissed dialog does not open a new one 500 ms later.
      handler?.removeCallbacksAndMessages(null)
      // The shared instance lets a dismissed dialog go, unless a newer one has replaced it.
      if (instance === this) instance = null
   }

   fun show(signType: Int, fragmentManager: FragmentManager?) {
      this.signType = signType
      Log.e("666666","show-manager:"+fragmentManager)
      if(fragmentManager==null){
         return
      }
      // The shared instance is shown, not necessarily this object, so signType is set on this
      // object.
      instance?.show(fragmentManager, fragmentTag)
   }

   override fun isFullScreen(): Boolean {
      return true
   }

   private var animator: ValueAnimator? = null

   private fun animateNumber(textView: TextView, targetNumber: Number, duration: Long) {
      animator =
         ValueAnimator.ofFloat(0f, targetNumber.toFloat()).setDuration(duration)

      // "%1$01.2f" prints the animated float with two decimals and "%1$01.0f" rounds it to a whole
      // number.
      val formatPattern = when (targetNumber) {
         is Float -> "%1$01." + 2 + "f"
         else -> "%1$01." + 0 + "f"
      }

      // The count starts slowly and speeds up toward the target.
      animator?.interpolator = AccelerateInterpolator()
      animator?.addUpdateListener { valueAnimator ->
         textView.text = String.format(formatPattern, valueAnimator.animatedValue)
         // Ends once the text shows the target in the same format, e.g. 12.5 as "12.50". After 500
         // ms the dialog reshows.
         if (String.format(formatPattern, targetNumber.toFloat()) == textView?.text.toString()) {
            animator?.cancel()
            handler?.postDelayed({
               reshowFragment()
            }, 500)
         }
      }
      animator?.start()
   }

   private fun reshowFragment() {
      this@RedEnvelopRainSignFragment.close()
      // The new instance gets type 0, so the result layout with the bottom ad replaces the closed
      // dialog.
      createInstance().show(0, activity?.supportFragmentManager)
   }


}
