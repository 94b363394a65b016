/*
 * Builds and runs the home step screen. onCreate inflates the layout, registers the view for
 * EventBus events, wires a RecyclerView to a MultiTypeAdapter whose binders map each item class to
 * a row, and then asks the presenter to load the page. Results arrive through showUserInfo,
 * updateTaskList, onLoadFailed and the RTA callbacks, while EventBus subscribers patch the header
 * row in place. dataList is the list handed to the adapter, and its first entry is treated as the
 * NewHomeMainUserInfo header, so many paths only rebind position 0. Three Ticker timers count down
 * fields inside the items and rebind rows; onDestroyView cancels them and unregisters from
 * EventBus.
 */
package com.garrilix.walk.home.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.ATMTaskInfo
import com.garrilix.common.bean.walk.FlowRewardBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeGuideEvent
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeLotteryTask
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeShowListTitleEvent
import com.garrilix.common.bean.walk.HomeSignTask
import com.garrilix.common.bean.walk.HomeSingleImageTask
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle
import com.garrilix.common.bean.walk.HomeToolImageTask
import com.garrilix.common.bean.walk.HomeWithdrawMoneyInfo
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.NewHomeDoubleTask
import com.garrilix.common.bean.walk.NewHomeMainUserInfo
import com.garrilix.common.bean.walk.NewHomeSingleTask
import com.garrilix.common.bean.walk.SignRewardBean
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.common.bean.walk.VideoTaskInfo
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.RtaTargetEvent
import com.garrilix.common.utils.AppInstallUtils
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.widget.PullRefreshLayout
import com.garrilix.common.widget.XLinearLayoutManager
import com.garrilix.walk.R
import com.garrilix.walk.dialog.NewWithdrawSuccessDialog
import com.garrilix.walk.dialog.TargetWithdrawDialog
import com.garrilix.walk.guide.GuideHomeHelper
import com.garrilix.walk.guide.GuideMainUtils
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.home.view.binder.AtmTaskViewBinder
import com.garrilix.walk.home.view.binder.DoubleTaskViewBinder
import com.garrilix.walk.home.view.binder.HomeSingleImageItemViewBinder
import com.garrilix.walk.home.view.binder.HorizontalImageViewBinder
import com.garrilix.walk.home.view.binder.LotteryTaskViewBinder
import com.garrilix.walk.home.view.binder.MainChargeItemViewBinder
import com.garrilix.walk.home.view.binder.MeDividerViewBinder
import com.garrilix.walk.home.view.binder.SingleTaskViewBinder
import com.garrilix.walk.home.view.binder.TaskCategoryViewBinder
import com.garrilix.walk.home.view.binder.TaskItemViewBinder
import com.garrilix.walk.home.view.binder.ToolImageViewBinder
import com.garrilix.walk.home.view.binder.VideoTaskItemViewBinder
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.utils.Ticker
import com.garrilix.walk.widget.FloatingWidget
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppConfigHolder
import unnamed.AppLog
import unnamed.GoldCallback
import unnamed.HomeViewCallback
import unnamed.NumberUtils
import unnamed.PrefsHelper
import unnamed.StepListener
import unnamed.throttleClick

/**
 * Takes the host Activity, the presenter that loads page data and holds the autoRefresh flag and
 * taskIndex, and a StepListener that receives dialog, navigation and refresh requests. The view is
 * also the pull layout's refresh listener, the list's touch listener and a GoldCallback and
 * HomeViewCallback.
 */
class NewHomeStepView(mContext: Activity, mPresenter: HomeStepPresenter, mListener: StepListener) : PullRefreshLayout.OnRefreshListener,
    GoldCallback, HomeViewCallback, View.OnTouchListener{

    private val activity = mContext//Activity
    private var rootLayout: RelativeLayout? = null//根部 RelativeLayout
    private var recyclerView: RecyclerView? = null//UI 元素
    private var emptyView: TextView? = null
    private var loadingBar: ProgressBar? = null
    private var refreshLayout: PullRefreshLayout? = null
    private var animationLayout: LinearLayout? = null
    private var floatingWidget: FloatingWidget? = null//飘窗
    private var thousandsPassWidget: FloatingWidget? = null//千元通行证飘窗
    private var layoutManager: XLinearLayoutManager? = null//RecyclerView 布局管理器
    private var adapter: MultiTypeAdapter? = null//RecyclerView 适配器
    /**
     * Header item taken from list[0] in showUserInfo. The same object is then stored at
     * dataList[0], so changing it here and rebinding position 0 updates the header row.
     */
    var userInfo: NewHomeMainUserInfo? = null//用户信息Bean大对象
    private val presenter: HomeStepPresenter = mPresenter//Presenter，数据加载和状态管理
    var listener: StepListener = mListener//HomeStepView 事件回调监听器
    private val tag = "HomeStepView"
    private val dataList = mutableListOf<Any>()//RecyclerView 数据列表，未使用RecyclerView的ListAdapter
    /**
     * Set to true by onLoadFailed and set back to false by showUserInfo and clearLoadError.
     */
    private var hasLoadError = false
    /**
     * Each timer drives one countdown: video rows, task-list rows, or the header's red-packet
     * times. They are started from the data paths and all cancelled in onDestroyView.
     */
    private val videoCountdownTimer = Ticker()//视频任务剩余时间计时器
    private val taskCountdownTimer = Ticker()
    private val redPacketTimer = Ticker()//运动红包计时

    fun onStart() {}
    fun onStop() {}
    fun onHide() {}
    fun onShow() {}

    private fun notifyListenerRefresh() {
        listener.onRefreshRequested()
    }
    /**
     * Shows the home guide, then decides whether the header's own guide flag is on and rebinds the
     * header so the change is drawn.
     */
    private fun refreshGuideState()  {
        GuideHomeHelper.getInstance(activity).showGuide()
        AppLog.i(tag,"GuideMainUtils.isGuideShowing()=="+GuideMainUtils.isGuideShowing()+",GuideHomeHelper.isNeedShowHomeGuide()=="+GuideHomeHelper.shouldShowGuide())
        // The flag is true only when no main guide is showing and the home guide needs no display.
        // For example, if isGuideShowing() returns true, the flag becomes false.
        userInfo?.getData()?.isShowGuideLmk = !GuideMainUtils.isGuideShowing() && !GuideHomeHelper.shouldShowGuide()
        adapter?.notifyItemChanged(0)
    }
    /**
     * Used to skip floating-widget setup once the host Activity is finishing or destroyed.
     */
    private fun isActivityGone() = activity.isFinishing || activity.isDestroyed
    private fun hideEmptyView() {
        //Android中的可见性常量，View.GONE不显示该组件，并且不占任何屏幕空间。
        //View.VISIBLE可见。View.INVISIBLE不可见，但是占据屏幕空间。
        emptyView?.visibility = View.GONE
    }
    /**
     * Clears the header binder's selected position before the first page load.
     */
    private fun loadInitialData() {
        MainChargeItemViewBinder.resetSelectedPosition(-1)//重置
        presenter.loadPageData()
    }
    /**
     * presenter.autoRefresh works as a one-time gate. The first call sets it to true, and later
     * calls do nothing while it stays true, so only one RTA request or guide refresh happens
     * through here.
     */
    private fun handleRtaStart() {
        if (!presenter.autoRefresh) {
            presenter.autoRefresh = true
            // With isRta_is_tx off and isZfb_rta_switch on, taskIndex 1 marks a pending request
            // whose answer onRtaTargetChecked or onRtaNotTarget handle. Otherwise the guide is
            // refreshed right away.
            if (!AppConfigHolder.config.isRta_is_tx && AppConfigHolder.config.isZfb_rta_switch) {
                presenter.taskIndex = 1
                presenter.requestRtaTarget()
            } else {
                refreshGuideState()
            }
        }
    }

    // 启动/停止运动红包计时器
    private fun startRedPacketCountdown() {
        // On each tick, scans dataList for header items and counts down both the per-task times
        // and yundong_red_time. The header row is rebound only when something changed.
        redPacketTimer.schedule(0, 1100) {
            if (adapter != null && dataList.isNotEmpty()) {
                var change = false//标志是否有数据变化，用于局部刷新 RecyclerView。
                val size = dataList.size
                for (index in 0 until size) {
                    val item = dataList[index]
                    if (item != null && item is NewHomeMainUserInfo) {
                        val taskBeanList = item.getTaskBeanList()
                        if (taskBeanList != null) {
                            val listSize = taskBeanList.size
                            for (i in 0 until listSize) {
                                val bean: MainHeaderTaskBean? = taskBeanList[i]
                                if (bean != null) {
                                    val time = bean.getTimes()//倒计时
                                    // Counts stop at 1, not 0. A bean with times 3 goes to 2 and
                                    // then 1 over two ticks, then stays at 1 and triggers no more
                                    // rebinds.
                                    if (time > 1) {
                                        bean.setTimes(time - 1)
                                        change = true
                                    }
                                }
                            }
                        }
                        // A missing data object or field reads as 0, which fails the > 1 test and
                        // leaves the header unchanged.
                        if (item.getData()?.yundong_red_time ?: 0 > 1) {
                            var yundongTime = item.getData()?.yundong_red_time ?: 0
                            if (yundongTime > 1) {
                                yundongTime--
                                item.getData()?.yundong_red_time = yundongTime
                                change = true
                            }
                        }
                        if (change) {
                            adapter!!.notifyItemChanged(index)//只rebind即可，无需动画
                        }
                    }
                }
            }
        }
    }
    private fun stopRedPacketCountdown() {
        redPacketTimer.cancel()
    }
    private fun stopTaskCountdown() {
        taskCountdownTimer.cancel()
    }

    /**
     * RecyclerView 和 MultiTypeAdapter 初始化
     * View 获取
     * 事件绑定
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupAdapter() {
        // Every item class that can appear in dataList needs a binder registered here before
        // setItems runs.
        adapter = MultiTypeAdapter()
        // The header binder receives the activity, the presenter and this view, which implements
        // GoldCallback and HomeViewCallback.
        adapter?.register(NewHomeMainUserInfo::class.java, MainChargeItemViewBinder(activity, presenter, this))
        adapter?.register(HomeSingleImageTask::class.java, HomeSingleImageItemViewBinder())
        adapter?.register(NewHomeSingleTask::class.java, SingleTaskViewBinder())
        // NewHomeDoubleTask rows get a binder only when the host is a FragmentActivity, because
        // DoubleTaskViewBinder takes one.
        if (activity is FragmentActivity) {
            adapter?.register(NewHomeDoubleTask::class.java, DoubleTaskViewBinder(activity))
        }
        adapter?.register(HomeLotteryTask::class.java, LotteryTaskViewBinder())
        adapter?.register(HomeImageTask::class.java, HorizontalImageViewBinder())
        // Refresh requests from tool-image rows go to listener.onRefreshRequested.
        adapter?.register(HomeToolImageTask::class.java, ToolImageViewBinder(onRefresh = {
            notifyListenerRefresh()
        }))
        adapter?.register(HomeMeDivider::class.java, MeDividerViewBinder())//注册分割线
        adapter?.register(HomeTaskCategoryTitle::class.java, TaskCategoryViewBinder())//注册任务标题
        adapter?.register(
            VideoTaskInfo::class.java, VideoTaskItemViewBinder()//视频任务binder
        )
        adapter?.register(ATMTaskInfo::class.java, AtmTaskViewBinder())
        adapter?.register(HomeTask.DataBean.ListBean::class.java, TaskItemViewBinder(EventCodes.TASK_LIST_TYPE, 0))

        // rootLayout must already be inflated by onCreate; these lookups use !! and throw if it is
        // null.
        recyclerView = rootLayout!!.findViewById(R.id.recycler_view)
        emptyView = rootLayout!!.findViewById(R.id.empty_view)
        loadingBar = rootLayout!!.findViewById(R.id.loading_bar)
        refreshLayout = rootLayout!!.findViewById(R.id.pull_refresh_layout)
        animationLayout = rootLayout!!.findViewById(R.id.animationLay)


        layoutManager = XLinearLayoutManager(activity)//recyclerView处理类
        layoutManager?.orientation = RecyclerView.VERTICAL//处理类垂直
        recyclerView?.layoutManager = layoutManager//recyclerView绑定处理类
        /**
         * 绑定
         */
        recyclerView?.itemAnimator = null//item动画加载为空
        recyclerView?.adapter = adapter//recyclerView绑定apdater
        // The first touch on the list clears the header guide (see onTouch).
        recyclerView?.setOnTouchListener(this)

        /**
         * 重试按钮刷新
         */
        emptyView?.setOnClickListener(View.OnClickListener {
            // ClickUtils.isClickAllowed filters rapid repeat taps on the retry view before a
            // reload starts.
            if (ClickUtils.isClickAllowed()) {
                autoRefresh()
            }
        })

        refreshLayout?.setOnRefreshListener(this)
        floatingWidget = rootLayout!!.findViewById(R.id.floatingWidget)//获取飘窗布局对象
        floatingWidget?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener.clickFloatHb()
            }
        })

        animationLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, CashRedEnvelopeActivity::class.java)
                activity.startActivity(intent)
            }
        })

        //千元通行证
        thousandsPassWidget = rootLayout?.findViewById<FloatingWidget>(R.id.fw_thousands_yuan_pass)
        // throttleClick wraps the pass widget's click so it opens the listener's idiom page.
        thousandsPassWidget?.let {
            it.throttleClick {
                listener.toIdiomPage()
            }
        }
    }

    //启动视频任务计时器
    private fun startVideoCountdown() {
        // On each tick, lowers remain_time of every VideoTaskInfo row by one and rebinds that row.
        // Rows at 0 are skipped, so a row with remain_time 2 reaches 0 after two ticks and then
        // stops changing.
        videoCountdownTimer.schedule(0, 1100) {
            if (adapter != null && dataList.isNotEmpty()) {
                val size = dataList.size
                for (index in 0 until size) {
                    val item = dataList[index]
                    if (item != null && item is VideoTaskInfo) {
                        val remainTime: Int = item.getData().getRemain_time()
                        if (remainTime > 0) {
                            item.getData().setRemain_time(remainTime - 1)
                            adapter!!.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    private fun hideLoadingBar() {
        loadingBar?.visibility = View.GONE
    }

    private fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
    }

    private fun stopVideoCountdown() {
        videoCountdownTimer.cancel()
    }

    private fun startTaskCountdown() {
        // Same pattern for task-list rows: countdown drops by one per tick until it reaches 0, and
        // only changed rows are rebound.
        taskCountdownTimer.schedule(0, 1100) {
            if (adapter != null && dataList.isNotEmpty()) {
                val size = dataList.size
                for (index in 0 until size) {
                    val item = dataList[index]
                    if (item != null && item is HomeTask.DataBean.ListBean) {
                        val remainTime = item.getCountdown()
                        if (remainTime > 0) {
                            item.setCountdown(remainTime - 1)
                            adapter!!.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldUpdateEvent(event: GoldUpdateEvent?) {
        // The event's contents are not read. The gold value comes from preferences under
        // KEY_USER_GOLD, defaulting to "0", and is written into the header at dataList[0].
        if (event != null && dataList.isNotEmpty()) {
            val header = dataList[0]
            if (header is NewHomeMainUserInfo) {
                val info = header.getData()
                info?.setGold(NumberUtils.toInt(PrefsHelper.getString("KEY_USER_GOLD", "0")))//用本地存储的金币量更新
                adapter?.notifyItemChanged(0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGuideEvent(event: HomeGuideEvent?) {
        if (event == null) return
        // Only position 10000 scrolls nested_view back to the top; any other position is ignored
        // here.
        if (event.position == 10000) {
            rootLayout?.findViewById<NestedScrollView>(R.id.nested_view)?.scrollTo(0, 0)
        }
    }

    /**
     * Pull-to-refresh path. It posts TabConfigEvent before reloading, which autoRefresh does not
     * do.
     */
    override fun onRefresh() {
        EventBus.getDefault().post(TabConfigEvent())
        AppLog.d(tag, "loadPageData--onRefresh")
        presenter.loadPageData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRtaTargetEvent(event: RtaTargetEvent?) {
        if (event != null) {
            if (event.show == true) {
                // Delays handleRtaStart by 400 ms on the root view. Before onCreate, getView() is
                // null and nothing is scheduled.
                getView()?.postDelayed({
                    handleRtaStart()
                }, 400)
            }
        }
    }

    /**
     * 关闭引导
     */
   @SuppressLint("ClickableViewAccessibility")
   override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Any touch on the list clears the header guide flag and rebinds the header. Both paths
        // return false, leaving the touch to the RecyclerView so scrolling still works.
        val data = userInfo?.getData()
        if (data != null) {
            val isShow = data.isShowGuideLmk
            if (isShow) {
                data.isShowGuideLmk = false
                adapter?.notifyItemChanged(0)
                return false
            }
        }
        return false
    }

    fun updateTaskList(list: List<MainHeaderTaskBean>?) {
        // Replaces the header's task list with live data and rebinds the header. adapter!! below
        // assumes onCreate has run.
        userInfo?.setCache(false)//标记为实时数据（非缓存）。
        userInfo?.setTaskBeanList(list)//更新任务列表
        if (userInfo != null && userInfo?.getTaskBeanList() != null) {
            adapter!!.notifyItemChanged(0)
            val size = userInfo?.getTaskBeanList()?.size ?: 0
            // The red-packet timer starts if any bean has times above 1. For times [0, 1, 5], it
            // starts at the third bean and the loop stops there.
            for (i in 0 until size) {
                val data = userInfo?.getTaskBeanList()?.get(i)
                if (data != null) {
                    val times = data.getTimes()
                    if (times > 1) {
                        startRedPacketCountdown()
                        break
                    }
                }
            }
        }
    }

    /**
     * Sign rewards pass true to showSignGoldDialog; flow rewards below pass false.
     */
    fun onSignRewardReceived(rewardBean: SignRewardBean) {
        AppLog.i("NewUserToAds ", "---签到获得奖励，金币弹窗---")
        listener.showSignGoldDialog(rewardBean.gold,true)
    }

    fun onRtaTargetChecked() {
        val config = AppConfigHolder.config
        // Acts only while taskIndex is 1, which handleRtaStart sets, then resets it to -1 so a
        // repeated callback does nothing.
        if (config.isIs_rta_target) {
            if (presenter.taskIndex == 1) {
                val context = activity
                // When isIs_rta_target is set, a withdraw dialog opens. Its money callback shows
                // the success dialog, whose completion refreshes the guide, and the trailing
                // lambda also refreshes the guide.
                TargetWithdrawDialog.show(context, { mMoney ->
                    NewWithdrawSuccessDialog.show(context, mMoney, 4, 0) {
                        refreshGuideState()
                    }
                }) {
                    refreshGuideState()
                }
                presenter.taskIndex = -1
            }
        } else {
            if (presenter.taskIndex == 1) {
                refreshGuideState()
                presenter.taskIndex = -1
            }
        }
    }

    /**
     * Handles the pending request the same way as the non-target branch above.
     */
    fun onRtaNotTarget() {
        if (presenter.taskIndex == 1) {
            refreshGuideState()
            presenter.taskIndex = -1
        }
    }

    override fun onReload() {
        listener.onRefreshRequested()
    }

    override fun onError(errMsg: String) {
        AppLog.d(tag, "errMsg = $errMsg")
    }

    /**
     * Stops the spinner and the pull indicator and resets HomeActivity.tabIndex to 0. The empty
     * view appears only when the adapter holds no items, so a failed refresh keeps rows that are
     * already shown.
     */
    fun onLoadFailed(msg: String?) {
        AppLog.i(tag, msg)
        hasLoadError = true
        hideLoadingBar()
        HomeActivity.tabIndex = 0
        refreshLayout?.setRefreshing(false)
        if (adapter != null) {
            if (adapter!!.getItems().isEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    fun onWithdrawMoneyInfo(withdrawMoneyInfo: HomeWithdrawMoneyInfo) {
        listener.showMoneyWithdrawDialog(withdrawMoneyInfo)
    }

    fun onFlowReward(data: FlowRewardBean) {
        listener.showSignGoldDialog(data.gold,false)
    }

    fun clearLoadError() {
        if (hasLoadError) {
            hasLoadError = false
        }
    }

    override fun onHeaderTaskClicked(item: MainHeaderTaskBean?) {
        listener.showRtaDialog(item)
    }

    override fun onGoldSuccess(goldBean: GoldBean, msg: String) {
        listener.onGoldReward("" + goldBean.gold)
    }

    override fun onSignTask(item: HomeSignTask?) {
        EventBus.getDefault().post(SignInEvent(true, false))
    }


    /**
     * Used by the retry view. It clears the loading and empty views and the header binder's
     * selected position, then reloads.
     */
    fun autoRefresh() {
        hideLoadingBar()
        hideEmptyView()
        MainChargeItemViewBinder.resetSelectedPosition(-1)
        AppLog.d(tag, "loadPageData--onAutoRefresh")
        presenter.loadPageData()
    }

    fun requestRtaTarget() {
        listener.onRtaRequest()
    }

    fun refreshHeader() {//单独刷新第0个元素
        adapter?.notifyItemChanged(0)
    }

    /**
     * Returns the inflated root, or null before onCreate.
     */
    fun getView(): View? = rootLayout

    @SuppressLint("InflateParams")
    fun onCreate(bundle: Bundle?) {
        EventBus.getDefault().register(this)
        val view = LayoutInflater.from(activity).inflate(R.layout.new_home_step_view, null)
        rootLayout = view as RelativeLayout//homestepview布局装入rootview
        setupAdapter()
        PrefsHelper.putInt("KEY_TO_MAIN_ACTIVITY", 1)//更新本地数据
        ClickUtils.reset()
        AppLog.d(tag, "loadPageData--onCreate")
        loadInitialData()
    }

    fun stopFloatingWidget() {
        floatingWidget?.stop()
    }

    /**
     * Undoes the EventBus registration from onCreate and cancels all three timers, so no tick
     * touches rows after the view is gone.
     */
    fun onDestroyView() {
        EventBus.getDefault().unregister(this)//事件线注销
        stopVideoCountdown()//计时器停止
        stopRedPacketCountdown()
        stopTaskCountdown()
    }

    fun onRecycle() {

    }

    /**
     * 主要是正常的首页数据请求和首页数据renew
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showUserInfo(list: List<Any>?) {
        // Main path for page data. It stops the loading indicators, sets up both floating widgets
        // from header fields, starts the countdown timers, replaces dataList, then runs the RTA or
        // guide check.
        AppLog.d(tag, "showUserInfo----")
        hideLoadingBar()
        hasLoadError = false
        refreshLayout?.setRefreshing(false)

        if (adapter != null) {
            // A null or empty list keeps whatever the adapter already shows. The empty view
            // appears only when nothing was shown before, and the return skips the RTA check at
            // the end.
            if (list.isNullOrEmpty()) {
                if (adapter!!.getItems().isEmpty()) {
                showEmptyView()
                }
                return
            }
            // Only a list whose first item is a NewHomeMainUserInfo is shown. Any other first item
            // leads to the empty view.
            val header = list[0]//list的首要元素不为空且是NewHomeMainUserInfo这个数据类
               if (header != null && header is NewHomeMainUserInfo) {

                userInfo = header //引用NewHomeMainUserinfo类对象
                val data = userInfo!!.getData()

                // When data is null, the empty view is shown and the method returns before
                // dataList is replaced or the RTA block runs.
                if(data ==null) {
                    showEmptyView()
                    return
                }

                // An empty pfhb_icon stops the floating widget. Otherwise the widget is restarted
                // with the new image.
                if (floatingWidget != null && !isActivityGone()) {//飘窗不为空且activity活着
                    val floatUrl = data.getPfhb_icon()//更新获取悬浮窗url
                    AppLog.d(tag, "floatUrl = $floatUrl")
                    if (TextUtils.isEmpty(floatUrl)) { //判空
                        floatingWidget?.stop()//停止飘窗
                        AppLog.d(tag, "floatingWidget stop ")
                    } else {
                        //再次初始化
                        floatingWidget!!.init()
                        // Glide loads floatUrl into the widget and uses home_icon_piao if loading
                        // fails. init runs before the load, and start runs after bindActivity and
                        // setEdgeMargin(8).
                        Glide.with(AppConfig.context).load(floatUrl)
                            ?.error(R.mipmap.home_icon_piao)
                            ?.into(floatingWidget!!)//将floatUrl装进飘窗图片布局
                        floatingWidget!!.bindActivity(activity)
                        floatingWidget!!.setEdgeMargin(8)
                        floatingWidget!!.start()
                        AppLog.d(tag, "floatingWidget start ")
                    }
                }

                //千元通行证飘窗
                if (!isActivityGone() && thousandsPassWidget != null) {
                    val cgpfrk_icon = data.getCgpfrk_icon()
                    if (TextUtils.isEmpty(cgpfrk_icon)) {
                        thousandsPassWidget?.stop()
                    } else {
                        // The pass widget is set up 800 ms later on the root view's queue, and the
                        // null check inside runs at that later time.
                        rootLayout?.postDelayed(Runnable {
                            if (thousandsPassWidget != null) {
                                thousandsPassWidget!!.init()
                                Glide.with(AppConfig.context).load(cgpfrk_icon)
                                    ?.error(R.mipmap.home_float_thousands_pass)
                                    ?.into(thousandsPassWidget!!)
                                thousandsPassWidget!!.bindActivity(activity)
                                thousandsPassWidget!!.setEdgeMargin(8)
                                thousandsPassWidget!!.start()
                            }
                        },800)
                    }
                }

                // 只看第一个视频任务的剩余时间
                val size = list.size
                // Loops start at index 1 because index 0 is the header. Only the first
                // VideoTaskInfo counts: its timer starts if remain_time is above 1, and the break
                // ends the search either way.
                for (index in 1 until size) {
                    val item = list[index]
                    if (item is VideoTaskInfo) {
                        if (item.getData() != null && item.getData().getRemain_time() > 1) {
                            startVideoCountdown()
                        }
                        break
                    }
                }
                // show reports whether any HomeTask.DataBean.ListBean row exists, and the task
                // timer starts at the first such row with a countdown above 1. For rows with
                // countdowns 0 and 30, show becomes true at the first and the timer starts at the
                // second.
                var show = false
                for (index in 1 until size) {
                    val item = list[index]
                    if (item is HomeTask.DataBean.ListBean) {//隐式转换
                        if (item.getCountdown() > 1) {
                            startTaskCountdown()
                            show = true
                            break
                        } else {
                            show = true
                        }
                    }
                }
                EventBus.getDefault().post(HomeShowListTitleEvent(show))
                // isBaiyuan_guide decides whether the tappable animation layout that opens
                // CashRedEnvelopeActivity is shown.
                animationLayout?.visibility = if (data.isBaiyuan_guide) View.VISIBLE else View.GONE
                hideEmptyView()
                // dataList is cleared and refilled before it is given to the adapter, so the
                // timers and the position-0 rebinds see the new items. notifyDataSetChanged then
                // rebinds every row.
                dataList.clear()
                dataList.addAll(list)
                adapter?.setItems(dataList)
                adapter?.notifyDataSetChanged()
                var yundong = 0
                if (userInfo != null && userInfo?.getData() != null) {
                    yundong = userInfo?.getData()?.yundong_red_time ?: 0
                }
                // The red-packet timer also starts when only the header's yundong_red_time is
                // above 1, even if no task bean qualified.
                if (yundong > 1) {
                    startRedPacketCountdown()
                }
            } else {
                showEmptyView()
            }
        }
        // Also runs when the adapter is null or the first item is not a header. If the app with
        // this package name is installed, the RTA flow is tried after setRtaShown(true); otherwise
        // the guide is refreshed directly.
        val hasZfb = AppInstallUtils.isAppInstalled("com.eg.android.AlipayGphone")
        if (hasZfb) {
            GuideHomeHelper.setRtaShown(true)
            handleRtaStart()
        } else {
            refreshGuideState()
        }
    }
}
