/*
 * Shows a bottom popup with a two-tab list of game tasks. Tasks are fetched through
 * AnswerHomeViewModel and cached per tab in taskListMap. onCreate binds the layout, selects tab 1,
 * wires the tab, refresh and button clicks, subscribes to gameTaskState and rewardResult, and then
 * fetches. Switching tabs either refetches or replays the cached list through gameTaskState, so
 * every display goes through onDataStateChanged. A button on a status-0 item dismisses the popup
 * and navigates. A button on a status-1 item requests a reward, and onRewardReceived then marks
 * that item as status 2.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.DialogGameTaskBinding
import com.garrilix.answer.mvvm.ui.adapter.GameTaskAdapter
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.garrilix.common.app.AppConfig
import com.garrilix.common.bean.qcjb.GameTaskBean
import com.garrilix.common.bean.qcjb.GameTaskResultBean
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.Retryable
import com.garrilix.common.network.Status
import com.garrilix.common.network.UiState
import com.garrilix.common.utils.ClickUtils
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.ext.view.gone
import me.hgj.jetpackmvvm.ext.view.visible
import unnamed.DensityUtils
import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class GameTaskDialog(
    context: Context,
    viewModel: AnswerHomeViewModel,
    goAnswerListener: () -> Unit,
    goAnswerWithdrawListener: () -> Unit,
    takeSuccessListener: (Boolean) -> Unit,
    goSignInListener: () -> Unit,
) : BottomPopupView(context), Retryable {
    /**
     * Null until onCreate binds popupImplView, which is why every use is null-safe.
     */
    private var binding: DialogGameTaskBinding? = null
    /**
     * currentTask and currentPosition point at the item whose reward claim is pending.
     * onItemChildClick sets them before takeReward, and onRewardReceived writes the result back
     * through them.
     */
    private var currentTask: GameTaskBean.Result.TaskItemBean? = null
    private val viewModel: AnswerHomeViewModel = viewModel
    private val goAnswerListener = goAnswerListener
    private val goAnswerWithdrawListener = goAnswerWithdrawListener
    private val takeSuccessListener = takeSuccessListener
    private val goSignInListener = goSignInListener
    private val gameTaskAdapter by lazy { GameTaskAdapter() }
    /**
     * onShow consumes this flag to decide on a refetch. It is raised after sign-in navigation or
     * when the shown list still holds status-0 items.
     */
    private var needRefresh = true

    private var currentPosition = -1
    /**
     * Set by onShow when the other tab's cached list has status-0 items. switchTab clears both
     * flags when it refetches for either tab.
     */
    private var needRefreshTypeOne = false
    private var needRefreshTypeTwo = false
    private fun getData() {
        viewModel.fetchTasks(binding?.type.toString())
    }

    private fun onRewardReceived(result: GameTaskResultBean.Result?) {
        // Resetting rewardResult to null further down makes the observer fire again with null,
        // which this let skips. The same result is therefore not handled twice.
        result?.let { result ->
            currentTask?.status = 2
            // The cached list is updated as well, so replaying the tab later still shows status 2.
            viewModel.taskListMap[binding?.type]?.get(currentPosition)?.status = 2
            gameTaskAdapter.setData(currentPosition, currentTask!!)
            viewModel.rewardResult.value = null
            ToastHelper.showToast("恭喜您领了${result.red}元")
            // The popup stays open while any status-1 item remains. For example, with two
            // claimable items, claiming one leaves one, so the callback gets false. Claiming the
            // last item dismisses the popup and passes true.
            val claimable =
                gameTaskAdapter.data.toList().filter { it.status == 1 }
            if (claimable.isNotEmpty()) {
                takeSuccessListener.invoke(false)
            } else {
                dismiss()
                takeSuccessListener.invoke(true)
            }
        }
    }


    private fun observeViewModel() {
        // Both observers are tied to the popup's own lifecycle, and they are registered once from
        // onCreate.
        viewModel.gameTaskState.observe(this, Observer(::onDataStateChanged))
        viewModel.rewardResult.observe(this, Observer(::onRewardReceived))
    }

    /**
     * 刷新
     */
    private fun onRefreshAction(binding: DialogGameTaskBinding) {
        getData()
        // 兜底停止刷新动画
        binding.root.postDelayed({
            stopRefreshing(binding)
        }, 4000)
    }

    private fun stopRefreshing(binding: DialogGameTaskBinding) {
        binding.refreshLayout.isRefreshing = false
    }

    private fun switchTab(type: Int) {
        // Tapping the tab that is already selected does nothing.
        if (binding?.type == type) return
        binding?.type = type
        // A pending flag for the target tab forces a fetch. Both flags are cleared here, including
        // the one for the other tab.
        if ((type == 1 && needRefreshTypeOne) || (type == 2 && needRefreshTypeTwo)) {
            needRefreshTypeOne = false
            needRefreshTypeTwo = false
            getData()
        } else {
            val list = viewModel.taskListMap[type]
            if (!list.isNullOrEmpty()) {
                // The cached list is pushed back through gameTaskState. It is the same instance as
                // the cache, so the identity check in onDataStateChanged lets it through.
                viewModel.gameTaskState.value = UiState.success(GameTaskBean.Result(list))
            } else {
                // With nothing cached, the list stays hidden until the fetch delivers.
                binding?.recyclerView?.gone()
                getData()
            }
        }
    }

    private fun onDataStateChanged(state: UiState<*>) {
        binding?.let { binding ->
            binding.refreshLayout.isRefreshing = false
            // Handing the state to the layout binding lets the layout react to loading, empty or
            // error states.
            binding.state = state
        }
        when (state.status) {
            Status.SUCCESS -> {
                val data = state.data as GameTaskBean.Result?
                val list = data?.taskList
                // fetchTasks caches each reply under the tab it was asked for, which switchTab and
                // the EMPTY branch reuse; a late reply for the other tab is not shown under this one.
                if (list !== viewModel.taskListMap[binding?.type]) return
                binding?.recyclerView?.visible()
                gameTaskAdapter.setList(list)
            }

            Status.EMPTY -> {
                // On EMPTY, a non-empty cached list for the current tab is still shown. Otherwise
                // the adapter is left unchanged.
                viewModel.taskListMap[binding?.type]?.let {
                    if (it.isNotEmpty()) {
                        gameTaskAdapter.setList(it)
                        binding?.recyclerView?.visible()
                    }
                }

            }

            else -> {}
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The click proceeds only when ClickUtils.isClickAllowed() returns true.
        if (!ClickUtils.isClickAllowed()) return
        val bean = gameTaskAdapter.getItem(position)
        when (view.id) {
            R.id.stv_btn -> {
                when (bean.status) {
                    // For status 0, the task type picks the destination. Only type 1 also sets
                    // needRefresh, so the next onShow refetches. Types not listed do nothing.
                    0 -> {
                        when (bean.type) {
                            1 -> {
                                dismiss()
                                needRefresh = true
                                goSignInListener.invoke()
                            }

                            2, 4, 7 -> {
                                dismiss()
                                goAnswerListener.invoke()
                            }

                            8 -> {
                                dismiss()
                                goAnswerWithdrawListener.invoke()
                            }

                            else -> {}
                        }
                    }

                    // For status 1, the item and position are recorded before the request, because
                    // the reply arrives later through rewardResult.
                    1 -> {
                        currentTask = gameTaskAdapter.getItem(position)
                        currentPosition = position
                        EventTracker.getInstance()
                            .onEvent(AppConfig.context, "cgtasklist_dlqbutton_click")
                        viewModel.takeReward(currentTask?.id.toString())

                    }

                    else -> {}
                }
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun initRecyclerView() {
        binding?.recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                LinearSpacingItemDecoration(
                    DensityUtils.dp2px(8), 0, false
                )
            )
            adapter = gameTaskAdapter
        }
        gameTaskAdapter.apply {
            // Only stv_btn is registered, so only that view's clicks reach onItemChildClick.
            addChildClickViewIds(R.id.stv_btn)
            setOnItemChildClickListener { adapter, view, position ->
                onItemChildClick(adapter, view, position)
            }
        }

    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_game_task
    }

    /**
     * A retry refetches the currently selected tab.
     */
    override fun retry() {
        getData()
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        binding?.apply {
            lifecycleOwner = this@GameTaskDialog
            // Tab 1 is selected before the observers and the first fetch, because getData reads
            // this type.
            type = 1
            vm = viewModel
            tabClick = TabClickListener()
            refreshLayout.setOnRefreshListener { onRefreshAction(this) }
        }
        // The adapter is attached before observing, so the first delivered state has a list to
        // fill.
        initRecyclerView()
        observeViewModel()
        getData()
    }

    override fun onShow() {
        super.onShow()

        // Any status-0 item in the shown list forces a refetch when the popup reappears.
        if (gameTaskAdapter.data.filter { it.status == 0 }.isNotEmpty()) {
            needRefresh = true
        }
        if (needRefresh) {
            needRefresh = false
            getData()
        }

        // 另一个标签页有未完成任务时，切换过去时重新加载
        val newType = if (binding?.type == 1) 2 else 1
        if (viewModel.taskListMap.isNotEmpty()) {
            val list = viewModel.taskListMap[newType]
            if (!list.isNullOrEmpty()) {
                val unCompleted = list.filter { it.status == 0 }
                if (unCompleted.isNotEmpty()) {
                    if (newType == 1) {
                        needRefreshTypeOne = true
                    } else {
                        needRefreshTypeTwo = true
                    }
                }
            }
        }
    }

    /**
     * Exposed to the layout through the tabClick binding variable; each method selects its tab
     * through switchTab.
     */
    inner class TabClickListener {
        fun onTypeOneSelected() {
            switchTab(1)
        }

        fun onTypeTwoSelected() {
            switchTab(2)
        }
    }
}
