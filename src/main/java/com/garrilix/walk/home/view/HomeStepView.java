/*
 * Drives the home page list: it inflates the layout, fills a MultiTypeAdapter from presenter
 * results and keeps a floating widget and an animation layout in step with the header data. The
 * shared items list is both what the adapter shows and what three Timers mutate about every 1100
 * ms to tick down header, task and video counters. It reacts to gold-update and sign-in events
 * from EventBus and passes dialogs and clicks on to the StepListener. Call initialize before
 * anything that needs the views, and release to unregister and stop the timers.
 */
package com.garrilix.walk.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.presenter.HomeNetSpeedPresenter;
import com.garrilix.walk.home.view.binder.AtmTaskViewBinder;
import com.garrilix.walk.home.view.binder.HorizontalImageViewBinder;
import com.garrilix.walk.home.view.binder.VideoTaskItemViewBinder;
import com.garrilix.walk.home.view.binder.HomeSingleImageItemViewBinder;
import com.garrilix.walk.home.view.binder.ToolImageViewBinder;
import com.garrilix.walk.home.view.binder.TaskItemViewBinder;
import com.garrilix.walk.home.view.binder.HomeUserInfoBinder;
import com.garrilix.walk.home.view.binder.LotteryTaskViewBinder;
import com.garrilix.walk.home.view.binder.MeDividerViewBinder;
import com.garrilix.walk.home.view.binder.TaskCategoryViewBinder;
import com.garrilix.walk.widget.FloatingWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.GoldCallback;
import unnamed.NumberUtils;
import unnamed.DelayHelper;
import unnamed.AppLog;
import unnamed.HomeHandler;
import unnamed.MessageCallback;
import unnamed.DelayedTask;
import unnamed.PrefsHelper;
import unnamed.StepListener;

public class HomeStepView implements HomeHandler.Callback, PullRefreshLayout.OnRefreshListener, GoldCallback, MessageCallback {
    /**
     * Tag passed to AppLog for every message logged here.
     */
    private String logTag = "HomeStepView";

    /**
     * Created with this as its callback; release clears its pending callbacks and messages.
     */
    private final HomeHandler handler = new HomeHandler(this);

    private RelativeLayout rootView;//底层View
    /**
     * Set by onLoadFailed and cleared on a successful load, so resumeIfNeeded reloads only after a
     * failure.
     */
    private boolean needReload;//是否需要重新加载
    private HomeNetSpeedPresenter presenter;
    private RecyclerView recyclerView;
    private XLinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    /**
     * The same list instance is handed to the adapter in onHomeDataLoaded, so the countdown timers
     * change the objects the adapter is showing and then only need notifyItemChanged.
     */
    private List<Object> items = new ArrayList<>();
    private TextView emptyView;
    private ProgressBar loadingBar;
    private PullRefreshLayout refreshLayout;
    private LinearLayout animationLayout;
    private FloatingWidget floatingWidget;
    /**
     * Package-private so the click listeners can start activities from it.
     */
    final Activity activity;
    /**
     * Package-private so FloatingWidgetClickListener can call clickFloatHb on it.
     */
    StepListener callback;
    private Timer refreshTimer;
    private Timer taskTimer;
    private Timer videoTimer;
    /**
     * Header item taken from position 0 of the last loaded list; updateTaskList needs it non-null.
     */
    private HomeMainUserInfo userInfo;

    public HomeStepView(Activity activity, HomeNetSpeedPresenter presenter, StepListener callback) {
        this.activity = activity;
        this.presenter = presenter;
        this.callback = callback;
    }


    private void reloadAfterSign() {
        // Goes on only while HomeActivity.reloadState is 0; onLoadFailed sets it back to 0.
        if (HomeActivity.reloadState != 0)
            return;
        onSignTask(null);

    }

    /**
     * Activity是否销毁了
     */
    private boolean isActivityGone() {
        // Used to keep the floating widget from starting on an activity that is finishing or
        // destroyed.
        if (activity == null)
            return true;
        if (activity instanceof Activity) {
            Activity host = (Activity) activity;
            return (host.isFinishing() || host.isDestroyed());
        }
        return false;
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    public void onPageStart() {

    }

    public void onPageStop() {

    }

    public void onPageShow() {

    }

    public void onPageHide() {

    }

    public void onPageResume() {

    }


    /**
     * 显示空布局
     */
    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        if (presenter == null)
            return;
        // Initial loads and reloadHome pass 2 to the presenter, while pull-to-refresh passes 1.
        presenter.loadPageData(2);
    }

    /**
     * 隐藏空布局
     */
    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Each row class in the loaded list needs a binder registered here, or the adapter has no
        // view type for it.
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMainUserInfo.class, new HomeUserInfoBinder(this));
        adapter.register(HomeLotteryTask.class, new LotteryTaskViewBinder());
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageItemViewBinder());
        adapter.register(HomeImageTask.class, new HorizontalImageViewBinder());
        // The tool image binder gets a lambda that calls onStartLoading, which passes the request
        // on to the StepListener.
        adapter.register(HomeToolImageTask.class, new ToolImageViewBinder(() -> { onStartLoading(); return kotlin.Unit.INSTANCE; }));
        adapter.register(HomeMeDivider.class, new MeDividerViewBinder());
        adapter.register(HomeTaskCategoryTitle.class, new TaskCategoryViewBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskItemViewBinder());
        adapter.register(ATMTaskInfo.class, new AtmTaskViewBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new TaskItemViewBinder(EventCodes.STEP_TASK_LIST_TYPE, 0));
        // rootView must already be inflated, so initialize calls this only after the layout is
        // inflated.
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLayout = rootView.findViewById(R.id.animationLay);
        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the notifyItemChanged calls from the countdown timers redraw rows
        // without a change animation on each tick.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        emptyView.setOnClickListener(new HomeRefreshClickListener(this));
        refreshLayout.setOnRefreshListener(this);
        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new FloatingWidgetClickListener(this));
        animationLayout.setOnClickListener(new CashRedEnvelopeClickListener(this));
    }

    @Override
    public void handleMsg(Message msg) {
        if (activity == null || handler == null) {
            return;
        }
    }

    /**
     * 金币更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        if (null == event) {
            return;
        }
        // The header is expected at position 0 of items; anything else there leaves the event
        // unused.
        if (items == null || items.isEmpty()) {
            return;
        }
        Object obj = items.get(0);
        if (null == obj) {
            return;
        }
        if (obj instanceof HomeMainUserInfo) {
            HomeMainUserDataBean mainUser = ((HomeMainUserInfo) obj).getData();
            if (null == mainUser) {
                return;
            }
            // 重置金币数据
            mainUser.setGold(NumberUtils.toInt(PrefsHelper.getString("KEY_USER_GOLD", "0")));
            if (adapter != null) {
                adapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (presenter == null)
            return;
        // A TabConfigEvent is posted before the refresh load, so subscribers reload tab settings
        // together with the page data.
        EventBus.getDefault().post(new TabConfigEvent());
        presenter.loadPageData(1);
    }

    /**
     * 签到返回的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignInEvent event) {
        if (null != event && event.isSuccess()) {
            // The 200 ms delay is posted on rootView, so this subscriber needs initialize to have
            // inflated the layout.
            rootView.postDelayed(() -> reloadAfterSign(), 200L);
        }
    }

    public void stopStepTimer() {
        // Stopping leaves stepTimerStarted true, so a later startStepCountdown on this instance
        // returns without scheduling a new timer; the same holds for the task and video timers.
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    public void stopPresenter() {
        if (callback != null) {
            callback.onStopPresenter();
        }
    }

    public void stopFloatingWidget() {
        if (floatingWidget != null) {
            floatingWidget.stop();
        }
    }


    public void onLoadFailed(String errorMsg) {
        AppLog.logInfo(logTag, errorMsg);
        // Marks the page for a reload the next time resumeIfNeeded is called.
        needReload = true;
        hideLoading();
        HomeActivity.reloadState = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (null != adapter) {
            // The empty view shows only if nothing is on screen yet; rows already shown stay
            // visible after a failed refresh.
            if (null == adapter.getItems() || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }

    public void onStartLoading() {
        if (null != callback) {
            callback.onStartLoading();
        }
    }

    @Override
    public void onHeaderClick() {
        if (null != callback) {
            callback.onHeaderClick();
        }
    }

    @Override
    public void onError(String errMsg) {
        AppLog.logError(logTag, "errMsg = " + errMsg);
    }

    public void stopDataTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    public void onSignRewardReceived(SignRewardBean signRewardBean) {
        AppLog.logInfo("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (null == callback)
            return;
        // The true flag separates sign-in rewards from onFlowReward, which passes false for the
        // same dialog.
        callback.showSignGoldDialog(signRewardBean.getGold(), true);
    }

    public void stopTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }


    @Override
    public void onHeaderTaskClick(MainHeaderTaskBean headerTaskBean) {
        if (null == callback)
            return;
        callback.showRtaDialog(headerTaskBean);
    }

    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onSignTask(HomeSignTask mainUser) {

    }

    private boolean stepTimerStarted;
    private Timer stepTimer;

    public void startStepCountdown() {
        if (stepTimerStarted) {
            return;
        }
        //步数
        AppLog.logInfo(logTag, "countdown== startStepTime");
        stepTimerStarted = true;
        stepTimer = new Timer();
        // Runs at once and then every 1100 ms on the Timer's thread, and the item work is wrapped
        // in a DelayedTask posted through DelayHelper.
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DelayHelper.post(new DelayedTask() {
                    @Override
                    public void run() {
                        if (null == adapter || null == items || items.isEmpty()) {
                            return;
                        }
                        boolean isNeedUpdate = false;
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (null == obj) {
                                continue;
                            }
                            if (obj instanceof HomeMainUserInfo) {
                                HomeMainUserInfo homeMainUser = (HomeMainUserInfo) obj;
                                List<MainHeaderTaskBean> updateTaskBeanList = homeMainUser.getTaskBeanList();
                                if (null != updateTaskBeanList && updateTaskBeanList.size() > 0) {
                                    for (int j = 0; j < updateTaskBeanList.size(); j++) {
                                        MainHeaderTaskBean mainHeaderTaskBean = updateTaskBeanList.get(j);
                                        if (mainHeaderTaskBean == null)
                                            continue;
                                        int times = mainHeaderTaskBean.getTimes();
                                        // A header task's times goes down only while above 1, so
                                        // it stops at 1 and never reaches 0; for example, 3 goes
                                        // to 2, then 1, then stays at 1.
                                        if (times > 1) {
                                            times = times - 1;
                                            mainHeaderTaskBean.setTimes(times);
                                            isNeedUpdate = true;
                                        }
                                    }
                                }

                                // yundongRedTime follows the same rule of stopping at 1, and only
                                // a header row whose values changed is redrawn.
                                if (homeMainUser.getData() != null && homeMainUser.getData().getYundongRedTime() > 1) {
                                    int yundongRedTime = homeMainUser.getData().getYundongRedTime();
                                    if (yundongRedTime > 1) {
                                        yundongRedTime = yundongRedTime - 1;
                                        homeMainUser.getData().setYundongRedTime(yundongRedTime);
                                        isNeedUpdate = true;
                                    }
                                }
                                // isNeedUpdate is declared outside the loop, so once set it stays
                                // true for any later header rows in the same tick.
                                if (isNeedUpdate) {
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        },0,1100);
    }

    private boolean taskTimerStarted;

    public void startTaskCountdown() {
        if (taskTimerStarted) {
            return;
        }
        //每日任务
        AppLog.logInfo(logTag, "startTaskTime == startTime");
        taskTimerStarted = true;
        taskTimer = new Timer();
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DelayHelper.post(new DelayedTask() {
                    @Override
                    public void run() {
                        if (null == adapter || null == items || items.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (null == obj) {
                                continue;
                            }
                            if (obj instanceof HomeTask.DataBean.ListBean) {
                                HomeTask.DataBean.ListBean taskBean = (HomeTask.DataBean.ListBean) obj;
                                int countDown = taskBean.getCountdown();
                                // Unlike the header counters, a task countdown goes down to 0; for
                                // example, 2 goes to 1, then 0, and then the row is no longer
                                // redrawn.
                                if (countDown > 0) {
                                    countDown = countDown - 1;
                                    taskBean.setCountdown(countDown);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        },0,1100);
    }

    public void release() {
        // Pending handler work is dropped first, then EventBus delivery stops, and then all four
        // timers are cancelled, so no tick or event touches the views afterwards.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        stopVideoTimer();
        stopStepTimer();
        stopDataTimer();
        stopTaskTimer();
    }

    @Override
    public void onGoldSuccess(GoldBean goldBean, String goldStr) {
        if (null == callback || null == goldBean) {
            return;
        }
        // The gold amount is turned into a string by concatenating it with an empty string.
        callback.onGoldReward("" + goldBean.getGold());
    }

    public void stopVideoTimer() {
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer.purge();
            videoTimer = null;
        }
    }

    private boolean videoTimerStarted;

    public void startVideoCountdown() {
        if (videoTimerStarted) {
            return;
        }
        AppLog.logInfo(logTag, "countdown== startTime");
        videoTimerStarted = true;
        videoTimer = new Timer();
        videoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                DelayHelper.post(new DelayedTask() {
                    @Override
                    public void run() {
                        if (null == adapter || null == items || items.isEmpty()) {
                            return;
                        }
                        for (int i = 0; i < items.size(); i++) {
                            Object obj = items.get(i);
                            if (null == obj) {
                                continue;
                            }
                            if (obj instanceof VideoTaskInfo) {
                                VideoTaskInfo videoTaskInfo = (VideoTaskInfo) obj;
                                int videoTimes = videoTaskInfo.getData().getRemain_time();
                                // remain_time goes down to 0 in the same way as the task
                                // countdown, and only rows whose value changed are redrawn.
                                if (videoTimes > 0) {
                                    videoTimes = videoTimes - 1;
                                    videoTaskInfo.getData().setRemain_time(videoTimes);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        },0,1100);
    }

    public void updateTaskList(List<MainHeaderTaskBean> mainHeaderTaskBeanList) {
        if (mainHeaderTaskBeanList == null || userInfo == null) {
            return;
        }
        // The new list replaces the one on the header object, and position 0 is redrawn because
        // the header is kept there.
        userInfo.setTaskBeanList(mainHeaderTaskBeanList);
        adapter.notifyItemChanged(0);
        for (int i = 0; i < mainHeaderTaskBeanList.size(); i++) {
            MainHeaderTaskBean taskBean = mainHeaderTaskBeanList.get(i);
            if (taskBean == null)
                continue;
            int times = taskBean.getTimes();
            // The step countdown starts once any task has more than 1 time left, since the step
            // timer only ticks values above 1.
            if (times > 1) {
                startStepCountdown();
                break;
            }
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void initialize(Bundle savedInstanceState) {
        if (null == activity)
            return;
        EventBus.getDefault().register(this);
        // The layout is inflated with no parent, so the caller attaches getRootView to its own
        // container.
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        initViews();
        // The KEY_TO_MAIN_ACTIVITY preference is set to 1 and ClickUtils is reset before the first
        // load.
        PrefsHelper.putInt("KEY_TO_MAIN_ACTIVITY", 1);
        ClickUtils.reset();
        loadData();
    }

    public void resumeIfNeeded() {
        if (needReload) {
            // The flag is cleared before loading, so a second call before the result comes back
            // does not load again.
            needReload = false;
            loadData();
        }
    }

    public void reloadHome() {
        // The empty view is hidden before the request; if it fails, onLoadFailed shows it again
        // when no items are displayed.
        hideLoading();
        hideEmptyView();
        if (presenter == null) {
            return;
        }
        presenter.loadPageData(2);
    }

    public void onFlowReward(FlowRewardBean flowRewardBean) {
        if (null == callback) {
            return;
        }
        callback.showSignGoldDialog(flowRewardBean.getGold(), false);
    }

    public void onHomeDataLoaded(List<Object> objList) {
        hideLoading();
        needReload = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (null != adapter) {
            if (objList != null && !objList.isEmpty()) {
                // A list whose first element is not a HomeMainUserInfo is shown as empty, but the
                // rows already on screen are kept because items is not replaced.
                if (null == objList.get(0) || !(objList.get(0) instanceof HomeMainUserInfo)) {
                    showEmptyView();
                    EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
                    return;
                }
                // userInfo is assigned before its data is checked, so it may hold a header whose
                // data is null.
                userInfo = (HomeMainUserInfo) objList.get(0);
                HomeMainUserDataBean mainUser = userInfo.getData();
                if (null == mainUser) {
                    showEmptyView();
                    return;
                }
                if (null != floatingWidget && !isActivityGone()) {
                    String floatUrl = mainUser.getPfhbIcon();
                    AppLog.logError(logTag, "floatUrl = " + floatUrl);
                    // An empty icon URL stops the widget; otherwise Glide loads the icon into it,
                    // with a built-in image if the load fails, before it is bound and started.
                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget.stop();
                        AppLog.logError(logTag, "floatingWidget stop ");
                    } else {
                        floatingWidget.init();
                        Glide.with(AppConfig.INSTANCE.getContext()).load(floatUrl).error(R.mipmap.home_icon_piao).into(floatingWidget);
                        floatingWidget.bindActivity(activity);
                        floatingWidget.setEdgeMargin(8);
                        floatingWidget.start();
                        AppLog.logError(logTag, "floatingWidget start ");
                    }
                }

                // The scan starts at index 1 because index 0 is the header, and it ends at the
                // first VideoTaskInfo, starting the video timer only if that one has more than 1
                // second left.
                for (int i = 1; i < objList.size(); i++) {
                    Object obj = objList.get(i);
                    if (obj instanceof VideoTaskInfo) {
                        VideoTaskInfo videoTaskInfo = (VideoTaskInfo) obj;
                        if (videoTaskInfo.getData() != null && videoTaskInfo.getData().getRemain_time() > 1) {
                            startVideoCountdown();
                        }
                        break;
                    }
                }
                for (int i = 1; i < objList.size(); i++) {
                    Object obj = objList.get(i);
                    // Unlike the video scan, this loop goes past tasks with a countdown of 1 or
                    // less and starts the task timer at the first one above 1.
                    if (obj instanceof HomeTask.DataBean.ListBean) {
                        HomeTask.DataBean.ListBean taskBean = (HomeTask.DataBean.ListBean) obj;
                        if (taskBean.getCountdown() > 1) {
                            startTaskCountdown();
                            break;
                        }
                    }
                }
                if (null != animationLayout) {
                    // The cash red envelope entry is hidden once isBaiYuanFinish reports true.
                    if (mainUser.isBaiYuanFinish()) {
                        animationLayout.setVisibility(View.GONE);
                    } else {
                        animationLayout.setVisibility(View.VISIBLE);
                    }
                }
                hideEmptyView();
                // items is cleared and refilled in place instead of being replaced, so the timers
                // and the adapter keep sharing one list.
                items.clear();
                items.addAll(objList);
                adapter.setItems(items);
                adapter.notifyDataSetChanged();
                if (userInfo != null && userInfo.getData() != null && userInfo.getData().getYundongRedTime() > 1) {
                    startStepCountdown();
                }
                EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
            } else {
                // A null or empty result shows the empty view only if the adapter has no rows yet.
                if (adapter.getItems().isEmpty())
                    showEmptyView();
            }
        }
    }

}
