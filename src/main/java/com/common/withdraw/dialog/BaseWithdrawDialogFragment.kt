/*
 * Base dialog fragment for a withdrawal flow. It shows a data-binding layout in a full-screen,
 * transparent, non-cancelable window and builds its view model from its VM type. onCreateView sets
 * up the window and inflates the binding. onViewCreated then creates the view model, runs initView
 * (EventBus, view model init, permission launcher), createObserver and initData, in that order.
 * createObserver maps view model LiveData to pay-bind, captcha, phone-verify, reward-ad and result
 * dialogs. A reward-ad completion comes back as an EventBus event that continues the withdrawal.
 */
package com.common.withdraw.dialog

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.common.withdraw.R
import com.common.withdraw.tixian.WithdrawBaseViewModel
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.dialog.CommonDialog
import com.garrilix.common.event.TaskContinueEvent
import com.lxj.xpopup.XPopup
import me.hgj.jetpackmvvm.ext.getVmClazz
import me.hgj.jetpackmvvm.network.manager.NetState
import me.hgj.jetpackmvvm.network.manager.NetworkStateManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.LevelDialogListener
import unnamed.RewardAdListener

/**
 * VM is resolved at runtime by getVmClazz(this) in createViewModel, so subclasses must bind
 * concrete type arguments.
 */
abstract class BaseWithdrawDialogFragment<VM : WithdrawBaseViewModel, DB : ViewDataBinding> : DialogFragment() {

    /**
     * Notified by releaseDismissListener from both dismiss() and dismissWithResult; when null,
     * nothing is notified.
     */
    private var mDismissListener: LevelDialogListener? = null

    /**
     * 布局ViewDataBind
     */
    lateinit var mDatabind: DB

    /**
     * 当前对话框的ViewModel
     */
    lateinit var mViewModel: VM

    /**
     * 当前Fragment绑定的视图布局
     */
    abstract fun layoutId(): Int

    /**
     * Assigned in initView; its result callback calls yiDunVerifyPhone whether or not the
     * permission was granted.
     */
    private var mPermissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Created by the first showRewardAd call and reused afterwards.
     */
    private var rewardAdPresenter: BestInterFullRewardAdPresenter? = null

    /**
     * 在Fragment中，只有懒加载过了才能开启网络变化监听
     */
    private var networkObserverPending = true

    /**
     * Read through getDismissed; onDismiss calls super only while that returns false.
     */
    private var dismissed: Boolean = false

    /** 当前对话框的Gravity属性*/
    private var mGravity = Gravity.CENTER
    private var dismissResult: Any? = null

    /**
     * The no-argument Handler uses the Looper of the thread that constructs the fragment;
     * onDestroy clears its pending callbacks.
     */
    private val mHandler: Handler? = Handler()

    /**
     * 懒加载
     */
    private fun onVisible() {
        // onResume calls this before the lifecycle moves to RESUMED, which is why the check is for
        // STARTED.
        if (lifecycle.currentState == Lifecycle.State.STARTED) {
            if (networkObserverPending) {
                //可见后才注册网络变化监听器
                mHandler?.postDelayed({
                    // The task runs lazyLoadTime() ms later (300 by default), so the fragment may
                    // be detached or its activity finished by then.
                    if (isInvalidState()) {
                        return@postDelayed
                    }
                    NetworkStateManager.instance.mNetworkStateCallback.observeInFragment(this, Observer {
                        // Changes are forwarded only once networkObserverPending is false, which
                        // is set right after this registration.
                        if (!networkObserverPending) {
                            onNetworkStateChanged(it)
                        }
                    })
                    //为了避免每次可见都反复注册，只需要注册一次网络变化监听即可，所以注册完后暂时设置为可见就不在注册了。
                    networkObserverPending = false
                }, lazyLoadTime())

            }
        }
    }

    /**
     * Called from onCreateView, when the dialog already exists; requestFeature must run before the
     * dialog's content view is set. Because the dialog is made non-cancelable, back presses and
     * outside touches do not close it; only dismiss calls do.
     */
    private fun setDialogParams() {
        val window = dialog?.window ?: return
        if (activity == null) {
            return
        }
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        val params = window.attributes

        params.gravity = mGravity
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        // The dim amount is on a 0–1 scale, so 0.82 darkens most of the content behind the window.
        window.setDimAmount(0.82f)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    /**
     * Keeps only the permissions not yet granted. If none remain, verification starts directly;
     * otherwise the launcher asks the user, and its callback starts verification.
     */
    private fun checkPermission() {
        val fragmentActivity = activity ?: return
        val permissions =
            listOf(Manifest.permission.READ_PHONE_STATE).filter {
                ContextCompat.checkSelfPermission(
                    fragmentActivity,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            }
        if (permissions.isEmpty()) {
            mViewModel.yiDunVerifyPhone()
        } else {
            mPermissionLauncher?.launch(permissions.toTypedArray())
        }
    }

    /**
     * 释放dismiss监听
     */
    private fun releaseDismissListener() {
        // dismissAllowingStateLoss does not go through the overridden dismiss(), so each dismissal
        // path calls this itself.
        mDismissListener?.onDismiss()
    }

    /**
     * In the callback, 2 starts startBindZfb and any other value, such as 1, starts startBindWx.
     */
    private fun showPayBindDialog(type: Int) {
        activity?.let {  //绑定提示
            val popupBuilder = XPopup.Builder(it)
            val dialog = PayBindDialog(it, type, callback = {
                if (it == 2) {
                    mViewModel.startBindZfb()
                } else {
                    mViewModel.startBindWx()
                }
            })
            popupBuilder.asCustom(dialog)
            dialog.show()
        }
    }

    /**
     * 懒加载延迟
     */
    open fun lazyLoadTime(): Long {
        // Delay in milliseconds before the network observer is registered in onVisible.
        return 300
    }

    open fun initData() {}

    open fun onNetworkStateChanged(netState: NetState) {}

    /**
     * Observers use viewLifecycleOwner, so they are removed with the view; mViewModel must already
     * be assigned, as onViewCreated ensures.
     */
    open fun createObserver() {
        Log.e("zhangsan", "base-createObserver")
        mViewModel.getPayTypeLiveData().observe(viewLifecycleOwner, Observer {
            Log.e("zhangsan", "base-收到事件")
            showPayBindDialog(it)
        })
        mViewModel.getCaptchaLiveData().observe(viewLifecycleOwner, Observer {
            // When isBig is true, bigVerifyContent must be non-null or !! throws; otherwise the
            // captcha shows immediately.
            if (mViewModel.getWithdrawInfo()?.isBig == true) {
                showVerifyDialog(mViewModel.getWithdrawInfo()?.bigVerifyContent!!)
            } else {
                mViewModel.showCaptcha()
            }
        })
        mViewModel.getPhoneVerifyLiveData().observe(viewLifecycleOwner, Observer {
            checkPermission()
        })
        mViewModel.getPhoneBindLiveData().observe(viewLifecycleOwner, Observer { })
        mViewModel.getNeedVideoLiveData().observe(viewLifecycleOwner, Observer {
            // The ad's completion returns as a TaskContinueEvent, which onContinueEvent handles.
            showRewardAd(requireActivity(), 999)
        })
        mViewModel.getWithdrawInfoLiveData().observe(viewLifecycleOwner, Observer {
            Log.e("zhangsan", "successDialogType:" + mViewModel.getWithdrawScene())
            // Only scene 0 shows the result dialogs; every other scene ignores the update.
            when (mViewModel.getWithdrawScene()) {
                0 -> showWithdrawResult(it)
                else -> {
                }
            }
        })
    }

    override fun dismiss() {
        releaseDismissListener()
        super.dismiss()
    }

    open fun initView(savedInstanceState: Bundle?) {
        // EventBus throws if an object registers twice, so the check allows initView to run again
        // on a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mViewModel.init(requireActivity())
        mPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                mViewModel.yiDunVerifyPhone()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: TaskContinueEvent?) {
        val code = event?.code
        // Only the reward of this dialog's ad (request type 5000, position 999) goes on; mode 0
        // runs verifyAndWithdraw, 1 verifyAndWithdrawBySelectType, other modes nothing.
        if (event?.type == 5000 && code == 999) {
            when (mViewModel.getWithdrawMode()) {
                0 -> mViewModel.verifyAndWithdraw(mViewModel.getWithdrawInfo())
                1 -> {
                    mViewModel.verifyAndWithdrawBySelectType(mViewModel.getWithdrawInfo())
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, so it is set here rather than later.
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentStyle)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Runs before inflation so the window flags and features are set before any content is
        // attached.
        setDialogParams()
        // 初始化Binding
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        //让ViewBinding拥有LiveData的绑定能力
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler?.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register in initView; a recreated view registers again there.
        EventBus.getDefault().unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!getDismissed()) {
            super.onDismiss(dialog)
        }
    }

    override fun onResume() {
        super.onResume()
        //懒加载过了才去启动网络监听
        onVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset so that a new view registers the network observer again on the next resume.
        networkObserverPending = true
        // Must come before initView and createObserver, which both use mViewModel.
        mViewModel = createViewModel()
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    private fun createViewModel(): VM {
        return ViewModelProvider(this).get(getVmClazz(this))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            //在每个add事务前增加一个remove事务，防止连续的add
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDismissListener(dismissListener: LevelDialogListener) {
        mDismissListener = dismissListener
    }

    /**
     * 关闭对话框并返回结果
     * @param result 结果
     */
    open fun dismissWithResult(result: Any? = null) {
        // Uses dismissAllowingStateLoss so closing works even after the host's state is saved;
        // exceptions are printed, but the listener has already been notified.
        dismissResult = result
        releaseDismissListener()
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 对话框是否无效
     */
    open fun isInvalidState(): Boolean {
        // Returns true if there is no activity, the activity is finishing or destroyed, or the
        // fragment is not added or is detached.
        return activity == null ||
                activity?.isFinishing ?: false ||
                activity?.isDestroyed ?: false ||
                !isAdded ||
                isDetached
    }

    open fun getDismissed(): Boolean {
        return dismissed
    }

    /**
     * verifyContent is rendered as HTML. The verify button closes the popup and then shows the
     * captcha; the close icon only closes it.
     */
    open fun showVerifyDialog(verifyContent: String) {
        val verifyDialog = CommonDialog(activity, true)
        verifyDialog.apply {
            setCanceledOnTouchOutside(true)
            val verifyView =
                View.inflate(activity, R.layout.dialog_withdraw_verify, null)
            val messageTv = verifyView.findViewById<TextView>(R.id.tv_msg)
            val singleDialogTv = verifyView.findViewById<TextView>(R.id.verify_btn)
            val singleDialogClose = verifyView.findViewById<ImageView>(R.id.closeIv)
            messageTv.text = Html.fromHtml(verifyContent)
            singleDialogTv.setOnClickListener {
                verifyDialog.dismiss()
                mViewModel.showCaptcha()
            }

            singleDialogClose.setOnClickListener {
                verifyDialog.dismiss()
            }
            setView(verifyView)
            if (!verifyDialog.isShowing) {
                verifyDialog.show()
            }
        }
    }

    /** A withdrawal's result: the cash arriving, then the success popup. */
    private fun showWithdrawResult(info: WithdrawInfoBean) {
        // Shows the ATM fragment in the child fragment manager and passes true when pay_type is 2.
        // When it finishes, the success popup opens with pay_type defaulting to 1 if null. The
        // popup's result closes this fragment only while it shows as a dialog. If the activity is
        // gone by then, nothing is shown.
        val atm = AtmWithDrawADDialogFragment.newInstance()
        atm.setCallback(object : LevelDialogListener {
            override fun onFinish() {
                val act = activity ?: return
                XPopup.Builder(act).asCustom(WithdrawSuccessNewDialog(act, info.answerTips, info.tips, info.money.toFloat(), info.pay_type ?: 1) {
                    if (showsDialog) dismissWithResult(it)
                }).show()
            }
        })
        atm.showAd(childFragmentManager, "atm", info.money, info.pay_type == 2)
    }

    /**
     * Called with position 999 by the need-video observer; the callback is null and the listener
     * wraps the request instead.
     */
    fun showRewardAd(activity: Activity, adPosition: Int) {
        if (rewardAdPresenter == null) {
            rewardAdPresenter =
                BestInterFullRewardAdPresenter.getInstance(activity)
        }
        var adRequest = AdRequest(activity, 5000)
        adRequest.setAdInfo(adPosition, "", "")
        adRequest.setCallback(null)
        rewardAdPresenter?.showAd(
            activity,
            adRequest.build(),
            RewardAdListener(adRequest)
        )
    }

}
