/*
 * Shows the user's daily task list from TaskViewModel and routes each tapped task either into a
 * reward flow or out to a deep link, another app, a web page or a reward ad. Tasks with a positive
 * rule_id go through handleRewardItem and processTask: they are taken, opened or withdrawn. A
 * withdrawal is a chain of re-entrant steps. checkBindAndWithdraw first makes sure an account is
 * bound and the phone is verified, and the bind callbacks, phone-verify results and
 * UserVerityEvent each call it again. handleWithdrawCallback then moves payStep from 1 to 2, with
 * a captcha check in between when the item asks for one. Every step reads the shared currentItem,
 * taskData, payType and payStep, so processTask has to set currentItem before any of them runs.
 */
package com.garrilix.cddn.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.TaskWithdrawSuccessDialog
import com.garrilix.cddn.ui.adapter.DailyTaskAdapter
import com.garrilix.cddn.viewmodel.TaskViewModel
import com.garrilix.common.app.AppConfig
import com.common.withdraw.util.YiDunAuthUtil
import com.garrilix.common.bean.cddn.DailyTaskBean
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.bean.walk.WithdrawResult
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.ShowPageEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.BindCallback
import com.garrilix.common.network.Status
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.utils.DeviceUtil
import com.garrilix.common.utils.DialogUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.databinding.FragmentTaskBinding
import com.garrilix.walk.home.activity.DispatchActivity
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.plays.activity.RedEnvelopesActivity
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import com.garrilix.common.utils.AppInstallUtils
import com.garrilix.walk.utils.DeepLinkUtils
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import java.net.URLDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequest
import unnamed.ApiRequestHelper
import unnamed.AppLog
import unnamed.DensityUtils
import unnamed.ImmersiveBarUtils
import unnamed.PageListener
import unnamed.PrefsHelper
import unnamed.RequestListener
import unnamed.RetryListener
import unnamed.RewardAdListener
import unnamed.SessionHelper
import unnamed.EventTracker
import unnamed.ZfbBindHelper
import unnamed.WxLoginPresenter

/**
 * Acts as the bind callback given to both account-bind helpers and as the retry target. retry()
 * reloads the task list.
 */
class TaskFragment : BaseDbFragment<TaskViewModel, FragmentTaskBinding>(), BindCallback, RetryListener,
    PageListener {

    /**
     * Holds the last value passed to setUserVisibleHint. onResume reads it together with
     * isMenuVisible to decide whether to reload.
     */
    private var isUserVisible = false

    /**
     * Holds the task the running take/open/withdraw flow is about. Only processTask assigns it,
     * and most callbacks return early when it is null.
     */
    private var currentItem: DailyTaskBean.ItemBean? = null
    /**
     * Holds the last task payload that came back non-null. The bind_ali and bind_wx flags are
     * flipped locally after a bind succeeds, so that the next checkBindAndWithdraw pass moves
     * forward instead of asking to bind again.
     */
    private var taskData: DailyTaskBean? = null

    /**
     * Built on the first showEnergyOverDialog call and reused after that.
     */
    private var energyOverPopup: BasePopupView? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var wechatPresenter: WxLoginPresenter? = null
    private var zfbBindHelper: ZfbBindHelper? = null
    /**
     * Set to 1 by processTask before the first withdraw request and to 2 after that request
     * succeeds. It stays at 2 until the next withdrawal starts.
     */
    private var payStep: Int? = 1
    /**
     * Reset to -1 at the start of every checkBindAndWithdraw pass, then set to 1 or 2 there.
     * handleWithdrawCallback copies it into the result at step 2.
     */
    private var payType = -1
    /**
     * Created on the first captcha run and reused by later ones.
     */
    private var captchaListener: CaptchaListener? = null

    private val dailyTaskAdapter: DailyTaskAdapter by lazy { DailyTaskAdapter() }
    /**
     * Serves as the log tag and as the "position" extra for MessageAuthActivity. onUserVerityEvent
     * matches incoming events against the same value.
     */
    private val tag: String = TaskFragment::class.java.simpleName

    override fun layoutId(): Int {
        return R.layout.fragment_task
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The isRegistered guard keeps a re-created view from registering twice. onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        wechatPresenter = WxLoginPresenter(mActivity, this)
        zfbBindHelper = ZfbBindHelper(mActivity, this)
        // Registers the permission launcher during view setup, before verifyPhone can launch it.
        initPermissionLauncher()
        setupStatusBar()
        initRecyclerView()
        initListeners()
    }

    private fun setupStatusBar() {
        ImmersiveBarUtils.setTranslucentStatus(activity)
    }

    @SuppressLint("SetTextI18n")
    override fun createObserver() {
        // The binding data and the refresh spinner are updated even when the view is already
        // destroyed. taskData is replaced whenever the payload is a DailyTaskBean, whatever the
        // status, but the adapter list is only replaced on SUCCESS.
        mViewModel.dailyTaskLiveData.observe(this) { resource ->
            mDatabind.data = resource
            mDatabind.refreshLayout.isRefreshing = false
            if (isViewDestroyed) return@observe

            val data = resource?.data as? DailyTaskBean
            if (resource != null && data != null) {
                taskData = data
                when (resource.status) {
                    Status.SUCCESS -> {
                        dailyTaskAdapter.setList(taskData?.list)
                    }

                    else -> {
                    }
                }
            }
        }

        mViewModel.adWatchLiveData.observe(this) { success ->
            if (isViewDestroyed) return@observe

            // Only a true value opens the page for currentItem. A false value is ignored.
            success.takeIf { it }?.also { jumpToRewardPage(currentItem) }
        }

        mViewModel.phoneVerifyLiveData.observe(this) { success ->
            if (isViewDestroyed) return@observe

            // On success the item's is_verify_phone flag is cleared, so the re-entered
            // checkBindAndWithdraw goes on to withdraw instead of calling verifyPhone again. On
            // failure the flow falls back to message authentication through YiDunAuthUtil.
            if (success) {
                currentItem ?: return@observe
                ToastHelper.showToast("手机号认证成功")
                currentItem?.is_verify_phone = false
                checkBindAndWithdraw()
            } else {
                YiDunAuthUtil.instance.init(mActivity) { openMessageAuth() }
            }
        }

        // Handles the server result of the captcha check. When the call comes from the captcha,
        // payStep is already 2, so the re-entered checkBindAndWithdraw sends the step-2 withdraw
        // request.
        mViewModel.verifyLiveData.observe(this) { bean ->
            if (isViewDestroyed) return@observe

            if (bean?.result == true) {
                currentItem ?: return@observe
                currentItem?.is_verify_captcha = false
                checkBindAndWithdraw()
            } else ToastHelper.showToast("验证失败，请重新验证!")
        }

        mViewModel.verifyOutLiveData.observe(this) { bean ->
            if (isViewDestroyed) return@observe

            bean?.also {
                // When the server reports captcha_verify_out, the shared Captcha instance is torn
                // down. Any text the server sends is shown either way.
                if (it.captcha_verify_out == true) {
                    try {
                        Captcha.getInstance().destroy()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!TextUtils.isEmpty(it.captcha_verify_out_text)) {
                    ToastHelper.showToast("${it.captcha_verify_out_text}")
                }
            }
        }

        mViewModel.withdrawLiveData.observe(this) { bean ->
            if (isViewDestroyed) return@observe

            // A null result counts as a failure, and handleWithdrawCallback ignores failures, so
            // the flow stops at the current payStep.
            handleWithdrawCallback(bean != null, bean)
        }
    }

    override fun initData() {
        // Gives the layout's click variable this fragment as its handler.
        mDatabind.click = this
    }

    override fun onResume() {
        super.onResume()
        // Tasks reload only when the fragment is both resumed and visible to the user. This covers
        // resuming while visible (a ViewPager2 tab is shown with its menu visible, and only then
        // resumed), and setUserVisibleHint covers becoming visible while already resumed.
        if (isUserVisible || isMenuVisible) {
            SessionHelper.refresh()
            ImmersiveBarUtils.setStatusBarMode(activity)
            requestTaskData()
        }
    }

    /**
     * Reloads only when the fragment is already resumed. Otherwise onResume does the reload, so
     * one visibility change never triggers two requests.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        isUserVisible = isVisibleToUser
        if (isVisibleToUser) {
            ImmersiveBarUtils.setStatusBarMode(activity)
            if (isResumed) requestTaskData()
        }
    }

    override fun retry() {
        requestTaskData()
    }

    /** 请求任务列表数据 */
    private fun requestTaskData() {
        mViewModel.requestDailyTasks()
    }

    /** 处理提现流程 */
    private fun checkBindAndWithdraw() {
        // This method is re-entered by onBindWxSuccess, onBindAliSuccess, phoneVerifyLiveData,
        // verifyLiveData and onUserVerityEvent, and it recomputes payType on every pass. Example:
        // bind_ali true and money 0.1 gives payType 2 and goes straight to the phone check.
        // bind_ali false, bind_wx true and money 0.5 gives payType 1. bind_ali false and money 0.2
        // gives payType 2 and opens the bind flow.
        currentItem ?: return

        payType = -1
        val aliBind = taskData?.bind_ali
        val wxBind = taskData?.bind_wx
        val money = currentItem?.money ?: 0.0

        // With neither account bound, an amount under 0.3 (a null money counts as 0.0) goes to
        // zfbBindHelper, and 0.3 or more starts the WeChat bind. Either way the method returns and
        // waits for a bind callback to call it again.
        if (aliBind == false && wxBind == false) {
            AppConfig.instance.setCaptchaActive(true)
            if (money < 0.3) zfbBindHelper?.showBindZfb() else wechatPresenter?.startLogin("${EventCodes.WECHAT_BIND_CODE}")
            return
        }

        // Only an explicit false counts as unbound. When taskData is null both flags are null, and
        // the else branch picks payType 2. Amounts of 0.3 or more use payType 1 and need WeChat
        // bound; smaller ones use payType 2 through zfbBindHelper.
        if (aliBind == false) {
            if (money >= 0.3) {
                payType = 1
                if (taskData?.bind_wx == false) {
                    AppConfig.instance.setCaptchaActive(true)
                    wechatPresenter?.startLogin("${EventCodes.WECHAT_BIND_CODE}")
                    return
                }
            } else {
                payType = 2
                AppConfig.instance.setCaptchaActive(true)
                zfbBindHelper?.showBindZfb()
                return
            }
        } else {
            payType = 2
        }

        // The withdraw request uses the current payStep: 1 on the first pass from processTask, 2
        // when re-entered after the captcha. The string templates turn a null rule_id or money
        // into the text "null".
        if (currentItem?.is_verify_phone == true) {
            verifyPhone()
        } else {
            mViewModel.withdraw(
                "${payType}",
                "${payStep}",
                "${currentItem?.rule_id}",
                "${currentItem?.money}"
            )
        }
    }

    /** 手机号认证 */
    private fun verifyPhone() {
        val permissionsToRequest = mutableListOf<String>()
        // Checks READ_PHONE_NUMBERS from API level R and READ_PHONE_STATE below it, so the list
        // holds at most one permission.
        val phoneStatePermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Manifest.permission.READ_PHONE_NUMBERS
        } else {
            Manifest.permission.READ_PHONE_STATE
        }

        try {
            val permissionGranted =
                ContextCompat.checkSelfPermission(
                    mActivity,
                    phoneStatePermission
                ) == PackageManager.PERMISSION_GRANTED
            // If checkSelfPermission throws, the list stays empty and verification starts without
            // asking for anything.
            if (!permissionGranted) {
                permissionsToRequest.add(phoneStatePermission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (permissionsToRequest.isEmpty()) {
            // Needs both tokens to be non-empty. submitVerify reports back through
            // phoneVerifyLiveData, and any other outcome falls back to openMessageAuth.
            YiDunAuthUtil.instance.verifyPhone { token, accessToken ->
                if (isViewDestroyed) return@verifyPhone
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(accessToken)) {
                    mViewModel.submitVerify(token, accessToken)
                } else {
                    openMessageAuth()
                }
            }
        } else {
            // The launcher callback in initPermissionLauncher starts verification whether or not
            // the permission was granted.
            permissionLauncher?.launch(permissionsToRequest.toTypedArray())
        }
    }

    private fun openMessageAuth() {
        if (isViewDestroyed) return
        val intent = Intent(activity, MessageAuthActivity::class.java).apply {
            // The same tag comes back as UserVerityEvent.position, and onUserVerityEvent only
            // continues the withdrawal when the two match.
            putExtra("position", tag)
        }
        activity?.startActivity(intent)
    }

    override fun onBindWxSuccess(wechatBean: WechatBean?) {
        if (isViewDestroyed) return
        // Example: both flags false and money 0.5 start the bind login. Once this flag is true,
        // the next pass picks payType 1 and goes on to the phone check. If currentItem is null,
        // checkBindAndWithdraw returns at once.
        taskData?.bind_wx = true
        checkBindAndWithdraw()
    }

    override fun onBindAliSuccess() {
        if (isViewDestroyed) return
        // The toast is shown before the currentItem check, so it appears even when no withdrawal
        // is running.
        ToastHelper.showToast("绑定支付宝成功")
        currentItem ?: return
        taskData?.bind_ali = true
        checkBindAndWithdraw()
    }

    override fun onBindWxFail(message: String?) {
        if (isViewDestroyed) return
        // Bind failures only show a toast. currentItem and payStep are left as they were, and the
        // user has to tap the task again.
        ToastHelper.showToast("绑定微信失败，请稍后再试！")
    }

    override fun onBindAliFail(message: String?) {
        if (isViewDestroyed) return
        ToastHelper.showToast("绑定支付宝失败，请稍后再试！")
    }

    /** 初始化 RecyclerView 和 Adapter */
    private fun initRecyclerView() {
        mDatabind.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            // A null itemAnimator turns off change animations when setList replaces the items. The
            // spacing is 10dp converted to pixels.
            itemAnimator = null
            addItemDecoration(
                LinearSpacingItemDecoration(
                    DensityUtils.dp2px(10), 0, true
                )
            )
            adapter = dailyTaskAdapter
        }
    }

    /** 初始化监听器 */
    private fun initListeners() {
        mDatabind.refreshLayout.setOnRefreshListener {
            if (isViewDestroyed) return@setOnRefreshListener
            // Stops the spinner after 4000 ms even if no response has arrived. The
            // dailyTaskLiveData observer also stops it when data comes.
            mDatabind.root.postDelayed({
                if (!isViewDestroyed) mDatabind.refreshLayout.isRefreshing = false
            }, 4000)
            requestTaskData()
        }

        dailyTaskAdapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.canClick()) return@setOnItemClickListener
            val bean = dailyTaskAdapter.getItem(position)
            onTaskClick(bean)
        }
    }

    /** 初始化权限请求 Launcher */
    private fun initPermissionLauncher() {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                // The map of grant results is not read. Verification runs after the permission
                // dialog closes whatever the user chose, with the same token handling as
                // verifyPhone.
                YiDunAuthUtil.instance.verifyPhone { token, accessToken ->
                    if (isViewDestroyed) return@verifyPhone
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(accessToken)) {
                        mViewModel.submitVerify(token, accessToken)
                    } else {
                        openMessageAuth()
                    }
                }
            }
    }

    /** 处理整个提现回调 */
    fun handleWithdrawCallback(success: Boolean, data: WithdrawResult?) {
        // A failed call returns without resetting payStep, so a later success continues from the
        // step it stopped at.
        if (isViewDestroyed) return
        if (!success) return
        when (payStep) {
            1 -> {
                // payStep moves to 2 before the captcha starts, so the withdraw request sent after
                // the captcha check carries step 2.
                payStep = 2
                if (currentItem?.is_verify_captcha == true) {
                    startCaptchaVerify()
                } else {
                    mViewModel.withdraw(
                        "$payType",
                        "$payStep",
                        "${currentItem?.rule_id}",
                        "${currentItem?.money}"
                    )
                }
            }

            2 -> {
                if (isViewDestroyed) return
                // Step 2 is the last step: the list is reloaded and the chosen payType is written
                // into the result for the success dialog. payStep stays 2 until processTask resets
                // it.
                requestTaskData()
                data?.payType = payType
                showWithdrawSuccess(data)
            }
        }
    }

    /** 点击任务item 跳转页面事件 */
    private fun onTaskClick(bean: DailyTaskBean.ItemBean) {
        // A positive rule_id always wins over the url. A null rule_id counts as 0 and falls
        // through to url handling.
        if ((bean.rule_id ?: 0) > 0) {
            handleRewardItem(bean)
            return
        }

        val url = bean.url ?: ""
        // For deep links the path picks the target. Paths that match no branch go to
        // DispatchActivity along with the task's rewardGold and the ad code.
        if (DeepLinkUtils.isDeepLink(url)) {
            val type = DeepLinkUtils.getDeepLinkPath(url)
            if (!TextUtils.isEmpty(url) && url.startsWith("openapp.jdmobile:")) {
                // Opens the store app by package when it is installed. Otherwise a reward ad is
                // shown instead.
                if (AppInstallUtils.isInstalled(mActivity, "com.jingdong.app.mall")) {
                    AppInstallUtils.openApp(mActivity, "com.jingdong.app.mall", url)
                } else {
                    showRewardAd()
                }
            } else if ("rewardVideo" == type) {
                showRewardAd()
            } else if ("qwccy" == type) {
                // These three paths only post a HomeViewPageEvent asking the host to switch pages.
                // No activity is started here.
                EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
            } else if ("dati" == type) {
                EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_DT_PAGE))
            } else if ("qunhongbao" == type) {
                EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_HBQ_PAGE))
            } else if ("chouhongbao" == type) {
                val intent = Intent(context, InnerSplashActivityNew::class.java).apply {
                    putExtra(
                        InnerSplashActivityNew.EXTRA_TYPE,
                        3
                    )
                }
                mActivity.startActivity(intent)
            } else if ("flop" == type) {
                val intent = Intent(context, InnerSplashActivityNew::class.java).apply {
                    putExtra(
                        InnerSplashActivityNew.EXTRA_TYPE,
                        0
                    )
                }
                mActivity.startActivity(intent)
                EventTracker.getInstance()
                    .onEvent(AppConfig.instance, "homepg_luckycard_click")
            } else if ("byxjhb" == type) {
                val intent = Intent(context, CashRedEnvelopeActivity::class.java)
                mActivity.startActivity(intent)
            } else if ("index_guideLottery" == type) {
                val intent = Intent(context, InnerSplashActivityNew::class.java).apply {
                    putExtra(
                        InnerSplashActivityNew.EXTRA_TYPE,
                        2
                    )
                }
                mActivity.startActivity(intent)
            } else if ("index_guideLottery" == type) {
                val intent = Intent(context, InnerSplashActivityNew::class.java).apply {
                    putExtra(
                        InnerSplashActivityNew.EXTRA_TYPE,
                        2
                    )
                }
                mActivity.startActivity(intent)
            } else if (type.contains("appInstall")) {
                if (TextUtils.isEmpty(url)) return
                val filterUrl = extractUrlParam(url)
                try {
                    val launchIntent = Intent()
                    launchIntent.action = Intent.ACTION_VIEW
                    launchIntent.data = Uri.parse(filterUrl)
                    mActivity.startActivity(launchIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else DispatchActivity.start(mActivity, type, "${bean.rewardGold}", EventCodes.AD_CODE)
        } else if (!TextUtils.isEmpty(url) && (url.startsWith("tbopen://") || url.startsWith("tmall://") || url.startsWith(
                "taobao://"
            ) || url.startsWith("m.taobao.com"))
        ) {
            // A store-app scheme opens that app by package when it is installed, and shows a
            // reward ad otherwise.
            if (AppInstallUtils.isInstalled(context, "com.taobao.taobao")) {
                AppInstallUtils.openApp(context, "com.taobao.taobao", url)
            } else {
                showRewardAd()
            }
        } else {
            var title = bean.title ?: ""
            // The title check runs before the url is looked at, so a matching title opens
            // RedHomeActivity whatever the url is.
            if (!TextUtils.isEmpty(bean.title) && title.contains("红包雨")) {
                startActivity(Intent(mActivity, RedHomeActivity::class.java))
            } else if (url.startsWith("alipays:")) {
                try {
                    // If starting the view intent throws, a dialog offers a download page instead.
                    mActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Exception) {
                    AlertDialog.Builder(context)
                        .setMessage("未检测到支付宝客户端，请安装后重试。")
                        .setPositiveButton("立即安装") { _, _ ->
                            mActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://d.alipay.com")
                                )
                            )
                        }
                        .setNegativeButton("取消", null).show()
                }
            } else {
                // Posts the page event before the web view opens. The web view still opens
                // afterwards.
                if (url.contains("hpfx")) {
                    EventBus.getDefault().post(ShowPageEvent(11, 1))
                }
                val intent = Intent(context, WebViewActivity::class.java).apply {
                    val bundle = Bundle().apply {
                        // These keys and defaults are what WebViewActivity receives: ViewTime
                        // defaults to 0 and HasGot to false when the bean leaves them null.
                        putString("Url", url)
                        putString("Title", title)
                        putString("TaskId", "${bean.task_id}")
                        putString("Task", "cashRed")
                        putInt("ViewTime", bean.viewTime ?: 0)
                        putBoolean("HasGot", bean.hasGot ?: false)
                    }
                    putExtras(bundle)
                }
                mActivity.startActivity(intent)
            }
            // Fires for every plain-url tap that has a non-empty title, including the title-match
            // and alipays branches.
            if (!TextUtils.isEmpty(title)) EventTracker.getInstance()
                .onEvent(AppConfig.instance, "homepg_h5ad_click", title)

        }
    }

    /** 处理带 rule_id 的任务 */
    private fun handleRewardItem(item: DailyTaskBean.ItemBean) {
        // A null count becomes -1. In the condition below, && binds tighter than ||, so the event
        // fires either when finish_num is -1/null, or when the task is done with is_tx explicitly
        // false. Any rule_id outside the four listed sends an empty event name.
        val finishNum = item.finish_num ?: -1
        val needNum = item.need_num ?: -1
        if (finishNum == -1 || finishNum > 0 && finishNum >= needNum && item.is_tx == false) {
            EventTracker.getInstance().onEvent(AppConfig.instance, when (item.rule_id) {
                1 -> "47_cdyb_mdsj"
                6 -> "48_cdyb_mdsj"
                3 -> "49_cdyb_mdsj"
                4 -> "50_cdyb_mdsj"
                else -> ""
            })
        }

        // Example traces: finish 2 of 3 opens the task page; finish null of 3 gives -1 < 3 with
        // getTask true, so the task is taken; finish 3 of 3 with is_tx false starts a withdrawal;
        // both counts null gives -1 < -1 false, so it counts as finished.
        if (finishNum < needNum) {
            if (item.rule_id == 3) {
                if ((item.countdown ?: 0) > 0) {
                    ToastHelper.showToast("红包雨冷却中，请稍后再来!", false)
                    return
                }
            }
            processTask(item, false, finishNum < 0)
        } else {
            // Only an explicit false starts a withdrawal. A null or true is_tx does nothing.
            if (item.is_tx == false) {
                if (item.rule_id == 1) {
                    // The preference is written when the withdrawal starts, not when it succeeds.
                    PrefsHelper.putBoolean("KEY_IDIOM_TASK_WITHDRAWED", true)
                }
                processTask(item, true, false)
            }
        }
    }

    private fun processTask(bean: DailyTaskBean.ItemBean, withdraw: Boolean, getTask: Boolean) {
        if (isViewDestroyed) return
        // currentItem is set before any branch, because every later callback in the flow reads it.
        currentItem = bean
        if (!withdraw) {
            if (getTask) {
                mViewModel.takeTask("${currentItem?.rule_id}")
            } else {
                jumpToRewardPage(bean)
            }
        } else {
            // Resetting payStep here makes each withdrawal start from step 1, even after an
            // earlier one stopped at step 2.
            payStep = 1
            checkBindAndWithdraw()
        }
    }

    /** 跳转到对应的任务页面 */
    fun jumpToRewardPage(item: DailyTaskBean.ItemBean?) {
        if (isViewDestroyed) return
        // A null item or any rule_id other than 1, 3, 4 and 6 does nothing.
        when (item?.rule_id) {
            1 -> {
                val bmStatus = item.bmCgStatus
                // bmCgStatus 1 only switches the home page. Status 2 skips the lives check and
                // opens AnswerQYActivity. Any other status needs lives above 0, and otherwise
                // shows either a toast or the energy dialog depending on video_day_num.
                if (bmStatus == 1) {
                    EventBus.getDefault().post(HomeViewPageEvent(HomeViewPageEvent.HOME_CCY_PAGE))
                    return
                }
                if (bmStatus != 2 && (item.lives ?: 0) <= 0 && !isViewDestroyed) {
                    if ((item.video_day_num ?: 0) <= 0) {
                        ToastHelper.showToast("可领取的体力值已领取完毕！")
                        return
                    }
                    // 体力不足时弹出领取能量弹窗
                    showEnergyOverDialog()
                    return
                }
                if (bmStatus == 2) {
                    activity?.startActivity(Intent(activity, AnswerQYActivity::class.java))
                } else {
                    val idiomFragment = AnswerIdiomNewFragment()
                    BaseReplaceFragmentActivity.startFragment(
                        idiomFragment,
                        mActivity
                    )
                }
            }

            6 -> {
                val intent = Intent(context, InnerSplashActivityNew::class.java).apply {
                    putExtra(
                        InnerSplashActivityNew.EXTRA_TYPE,
                        2
                    )
                }
                mActivity.startActivity(intent)
            }

            4 -> {
                val intent = Intent(activity, RedEnvelopesActivity::class.java)
                activity?.startActivity(intent)
            }

            3 -> startActivity(Intent(mActivity, RedHomeActivity::class.java))
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (energyOverPopup == null) {
            // showFree is true when free_power_num is 0 or less, or when free_power_num_admin is
            // not "1". Example: 2 and "1" give false. Because the popup is built only once, these
            // values and video_num come from the currentItem seen on the first call.
            val showFree =
                (currentItem?.free_power_num ?: 0) <= 0 || !TextUtils.equals(
                    currentItem?.free_power_num_admin,
                    "1"
                )
            // checkNotNull throws IllegalStateException if the fragment has no activity at this
            // point.
            energyOverPopup = DialogUtils.createBuilder(checkNotNull(activity)).run {
                maxWidth(DeviceUtil.getScreenWidthPixels(activity) - DensityUtils.dp2px(40))
                val view = EnergyOverDialog(checkNotNull(activity), showFree, currentItem?.video_num) {
                    // On a successful energy recovery the dialog closes and jumpToRewardPage runs
                    // again for currentItem. The failure callback is empty.
                    ApiRequestHelper().recoverEnergy(RequestListener<Any>(
                        {
                            if (!isViewDestroyed) {
                                energyOverPopup?.dismiss()
                                ToastHelper.showToast("免费领能量成功！")
                                jumpToRewardPage(currentItem)
                            }
                        },
                        {}
                    ))
                }
                asCustom(view)
                view
            }
        }
        energyOverPopup?.show()
    }

    /** 展示奖励广告 */
    private fun showRewardAd() {
        // Ad results go to the RewardAdListener wrapping this request. The request itself carries
        // no callback.
        val advert = BestInterFullRewardAdPresenter.getInstance(mActivity)
        val request = AdRequest(mActivity, 9000)
        request.setAdInfo(EventCodes.AD_CODE, "", "")
        request.setCallback(null)
        advert.showAd(mActivity, request.build(), RewardAdListener(request))
    }

    /** 显示提现成功弹窗 */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showWithdrawSuccess(result: WithdrawResult?) {
        // Unlike the energy popup, a new success dialog is built for every completed withdrawal.
        DialogUtils.createBuilder(checkNotNull(activity)).run {
            maxWidth(DeviceUtil.getScreenWidthPixels(activity) - DensityUtils.dp2px(40))
            val successDialog = TaskWithdrawSuccessDialog(checkNotNull(activity), result)
            asCustom(successDialog)
            successDialog.show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (isViewDestroyed) return
        // Only events carrying this fragment's tag continue the flow. That is the value
        // openMessageAuth sent, so events meant for other screens are skipped.
        if (event != null && TextUtils.equals(tag, event.position)) {
            currentItem?.is_verify_phone = false
            checkBindAndWithdraw()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        if (isViewDestroyed) return
        // The position has to equal the bind code that checkBindAndWithdraw passed to startLogin.
        // A null code is passed on as an empty string.
        if (TextUtils.equals(event?.position, "${EventCodes.WECHAT_BIND_CODE}")) {
            wechatPresenter?.verifyCode(event?.code ?: "")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldEventEvent(event: EventCodes?) {
    }

    override fun onDestroyView() {
        // Unregisters before super so no event is delivered while the view is being torn down.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun extractUrlParam(url: String): String {
        if (TextUtils.isEmpty(url)) return ""
        // Split before decoding, so an ampersand of the embedded address stays in it.
        for (param in url.split("&".toRegex())) {
            if (!TextUtils.isEmpty(param) && param.startsWith("url=")) {
                return URLDecoder.decode(param.substring(4))
            }
        }
        return ""
    }

    private fun startCaptchaVerify() {
        AppConfig.instance.setCaptchaActive(true)

        // onValidate sends a non-empty validate token with captcha_id to checkCaptcha, whose
        // result arrives through verifyLiveData. An empty token goes to onCaptchaFailed. onClose,
        // onError and onReady only log.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    AppLog.log(tag, "Guide 8874 onClose 用户关闭验证码 ")
                    if (closeType == Captcha.CloseType.USER_CLOSE) {
                        AppLog.log(tag, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType == Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        AppLog.log(tag, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType == Captcha.CloseType.TIP_CLOSE) {
                        AppLog.log(tag, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, message: String) {
                    AppLog.log(tag, "YiDunVerify code = " + code + " msg = " + message)
                }

                override fun onReady() {
                    AppLog.log(tag, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    AppLog.log(tag, "YiDunVerify result = $result validate = $validate msg = $msg")
                    if (!TextUtils.isEmpty(validate)) {
                        AppLog.log(tag, "YiDunVerify 验证成功 ")
                        // A result that arrives with no currentItem is dropped.
                        currentItem ?: return
                        mViewModel.checkCaptcha(
                            validate,
                            currentItem?.captcha_id ?: ""
                        )
                    } else {
                        AppLog.log(tag, "YiDunVerify 验证失败 ")
                        mViewModel.onCaptchaFailed()
                    }
                }
            }
        }

        val captchaId = currentItem?.captcha_id
        // Uses MODE_CAPTCHA only when verify_mode equals that constant's string form, and the
        // no-sense mode for any other or null value.
        val isModeCaptcha = CaptchaConfiguration.ModeType.MODE_CAPTCHA
            .toString() == currentItem?.verify_mode
        // With an empty captcha_id no captcha is shown, and the withdrawal waits at payStep 2 with
        // no request sent.
        if (!TextUtils.isEmpty(captchaId)) {
            AppLog.log(tag, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val configuration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .mode(
                    if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                )
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppConfig.instance.isDebug())
                .build(activity)
            Captcha.getInstance().init(configuration).validate()
        }
    }

}
