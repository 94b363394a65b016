/*
 * Drives the home step page. The constructor builds HomeStepView and several models, passing
 * itself to the ones that report back. Page loads go through netSpeedModel and return in
 * onResponse or onRequestFailed, and replies are dropped once the activity is finishing or
 * destroyed. A handled reply fills the list and, 300 ms later, loads header tasks through
 * taskModel; showHeaderTasks passes task lists to the view. Host lifecycle calls fan out to the
 * view and models.
 */
package com.garrilix.walk.home.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.walk.home.model.HomeAnalytics;
import com.garrilix.walk.home.model.HomeDataLoader;
import com.garrilix.walk.home.model.HomeNetSpeedModel;
import com.garrilix.walk.home.model.HomeRewardModel;
import com.garrilix.walk.home.model.HomeSignModel;
import com.garrilix.walk.home.model.HomeTaskModel;
import com.garrilix.walk.home.model.HomeTimerModel;
import com.garrilix.walk.home.model.StatsModel;
import com.garrilix.walk.home.view.HomeStepView;

import java.util.List;

import unnamed.AppLog;
import unnamed.DelayHelper;
import unnamed.DelayedTask;
import unnamed.GoldCallback;
import unnamed.PrefsHelper;
import unnamed.RequestCallback;
import unnamed.ResponseCallback;
import unnamed.StepListener;
import unnamed.TimeListener;
import unnamed.UserManager;

public class HomeNetSpeedPresenter implements ResponseCallback<Object> {
    private Activity activity;//上下文
    private HomeStepView homeView;
    private HomeDataLoader dataLoader;

    private HomeNetSpeedModel netSpeedModel;
    private HomeTaskModel taskModel;
    private HomeSignModel signModel;
    private HomeRewardModel rewardModel;
    private HomeTimerModel timerModel;
    private TimeListener timeListener;
    private StatsModel statsModel;
    /**
     * Static, so it outlives each presenter instance; loadPageData overwrites it with the uid of
     * every page request.
     */
    public static String lastUserId = "";

    public HomeNetSpeedPresenter(Activity activity, StepListener listener, GoldCallback goldCallback) {
        this.activity = activity;
        homeView = new HomeStepView(activity, this, listener);
        netSpeedModel = new HomeNetSpeedModel(this);
        taskModel = new HomeTaskModel(this);
        signModel = new HomeSignModel(this);
        rewardModel = new HomeRewardModel(this);
        statsModel = new StatsModel(goldCallback);
        new HomeAnalytics();
        timerModel = new HomeTimerModel(goldCallback);
    }

    /**
     * Returns true when activity is null, finishing or destroyed; model replies are ignored in
     * that case.
     */
    private boolean isActivityInvalid() {
        if (activity == null) return true;
        if (activity instanceof Activity) {
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    public void onResume() {
        if (homeView != null) {
            homeView.onPageHide();
        }
    }

    public void onPause() {
        if (homeView != null) {
            homeView.stopFloatingWidget();
        }
    }

    public void onStop() {
        if (timerModel != null) {
            timerModel.stop();
        }
    }

    public void onDestroy() {
        if (homeView != null) {
            homeView.onPageStart();
        }
    }

    /**
     * Releases the view and the net-speed and task models and stops the reward model; signModel,
     * statsModel and timerModel are left untouched here.
     */
    public void release() {
        if (homeView != null) {
            homeView.release();
        }
        if (netSpeedModel != null) {
            netSpeedModel.release();
        }
        if (taskModel != null) {
            taskModel.release();
        }
        if (rewardModel != null) {
            rewardModel.stop();
        }
    }

    public void onStart() {
        if (homeView != null) {
            homeView.onPageResume();
        }
        if (netSpeedModel != null) {
            netSpeedModel.resume();
        }
        if (taskModel != null) {
            taskModel.resume();
        }
        if (rewardModel != null) {
            rewardModel.resume();
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        homeView.initialize(savedInstanceState);
        netSpeedModel.restoreState(savedInstanceState);
        taskModel.restoreState(savedInstanceState);
    }

    public void onFlowReward(FlowRewardBean flowGoldBean) {
        if (homeView != null) {
            homeView.onFlowReward(flowGoldBean);
        }
        //累积的流量奖励金币清0
        PrefsHelper.instance.putDouble("KEY_FLOW_REWARD_GOLD", 0d);
        //流量次数清0
        PrefsHelper.instance.putLong("KEY_FLOW_COUNT", 0);
    }

    @Override
    public void onRequestFailed(String message, int requestType) {

        // Skips the error display when the view is gone or the activity can no longer show it.
        if (homeView == null || isActivityInvalid()) return;

        homeView.onLoadFailed(message);
    }

    public void onProgress(int current, int max) {

    }

    public void onSignReward(SignRewardBean bean) {
        if (homeView != null) {
            homeView.onSignRewardReceived(bean);
        }
    }

    @Override
    public void onResponse(Object o, int requestType) {

        if (homeView == null || isActivityInvalid()) return;

        //页面数据显示
        if (o instanceof List) {
            final List<Object> list = (List<Object>) o;
            homeView.onHomeDataLoaded(list);
        }
        // 列表显示后稍后再加载头部任务
        DelayHelper.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                loadTasks();
            }
        }, 300);
    }

    public void onRefreshHeader() {
        if (homeView != null) {
            homeView.onPageStop();
        }
    }

    public void reportEvent(String type) {
        final String uid = UserManager.getInstance().getUid();
        if (statsModel != null && !TextUtils.isEmpty(uid)) {
            statsModel.report(uid, type);
        }
    }


    public void loadTasks() {
        // Loads nothing without an activity and task model; the uid is passed on even if empty.
        if (activity == null || taskModel == null) return;
        final String userId = UserManager.getInstance().getUid();

        taskModel.load(userId);

    }

    public void loadPageData(int requestType) {
        if (activity == null || netSpeedModel == null) return;
        AppLog.d("HomeNetSpeedPresenter", "---loadPageData----- requestType = " + requestType);
        final String userId = UserManager.getInstance().getUid();
        // Recorded before the request is sent, so lastUserId holds the latest requested uid even
        // if that request fails.
        lastUserId = userId;
        netSpeedModel.load(userId, requestType);
    }

    public void loadSignReward(int coin) {
        if (signModel != null) {
            final String userId = UserManager.getInstance().getUid();
            // The coin amount is sent as text; for example, 50 becomes "50".
            signModel.load(userId, coin + "");
        }
    }


    public void hideLoading() {
        if (homeView != null) {
            homeView.resumeIfNeeded();
        }
    }

    /**
     * Until this is called, onCountdown updates are dropped.
     */
    public void setCountdownListener(TimeListener listener) {
        timeListener = listener;
    }

    public HomeStepView getHomeView() {
        if (homeView != null) {
            return homeView;
        }
        return null;
    }

    public void initDataLoader() {
        // The loader is created once and reused, and each call starts a new load. Success stops
        // the view's presenter; failure toasts the message.
        if (dataLoader == null) {
            dataLoader = new HomeDataLoader(new RequestCallback<Object>() {
                @Override
                public void onFailed(String message, int requestType) {
                    ToastUtils.showToast(message);
                }

                @Override
                public void onSuccess(Object o, int requestType) {
                    if (homeView != null) {
                        homeView.stopPresenter();
                    }
                }
            });
        }
        dataLoader.load();
    }


    public void onCountdown(final int secondsRemaining, int taskId) {
        if (timeListener != null) {
            // Converts seconds to milliseconds; the 1000L literal makes the product a long, so 30
            // becomes 30000 and large counts cannot overflow int.
            timeListener.onTimeUpdate(secondsRemaining * 1000L, taskId);

        }
    }


    public void showContent() {
        if (homeView != null) {
            homeView.onPageShow();
        }
    }

    /**
     * uid is not used; only the task list reaches the view, and nothing happens when the view is
     * null.
     */
    public void showHeaderTasks(List<MainHeaderTaskBean> tasks, String uid) {
        if (homeView == null) {
            return;
        }

        homeView.updateTaskList(tasks);//更新列表的任务数据 头部任务显示到页面

    }

    public View getRootView() {
        if (homeView != null) {
            return homeView.getRootView();
        }
        return null;
    }

    public void startTimer(String from) {
        if (timerModel != null) {
            timerModel.start(from);
        }
    }

}
