/*
 * Connects the "me" page's HomeMeView with MineModel and StatsModel. The host forwards lifecycle
 * calls here, and they fan out to the view and models. MineModel reports back through showError
 * and onDataLoaded, which pass straight to the view. refreshData and updateUserInfo both read the
 * uid from UserManager before calling a model.
 */
package com.garrilix.walk.home.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.garrilix.walk.home.model.MineModel;
import com.garrilix.walk.home.model.StatsModel;
import com.garrilix.walk.home.view.HomeMeView;

import java.util.List;

import unnamed.AppLog;
import unnamed.GoldCallback;
import unnamed.HomeMeListener;
import unnamed.RefreshHelper;
import unnamed.UserManager;

public class HomeMePresenter {
    private HomeMeView mineView;
    private MineModel mineModel;
    private Context context;
    private StatsModel statsModel;
    private RefreshHelper refreshHelper;

    /**
     * Leaves refreshHelper null, so stopRefresh does nothing for presenters built with this
     * constructor.
     */
    public HomeMePresenter(Context context, HomeMeListener listener, GoldCallback goldCallback) {
        this.context = context;
        mineView = new HomeMeView(context, this, listener);
        mineModel = new MineModel(this);
        statsModel = new StatsModel(goldCallback);
    }

    public void onCreate() {

    }


    /**
     * Passes the same bundle to the view and both models, in that order.
     */
    public void restoreState(Bundle savedInstanceState) {
        mineView.init(savedInstanceState);
        mineModel.restoreState(savedInstanceState);
        statsModel.restoreState(savedInstanceState);
    }

    public void openSettings() {
        if (mineView != null) {
            mineView.openSettings();
        }
    }

    public void onPause() {
        if (mineView != null) {
            mineView.refreshIfSynced();
        }
    }

    public void onDestroy() {
        if (mineView != null) {
            mineView.onDestroy();
        }
        if (mineModel != null) {
            mineModel.onDestroy();
        }
        if (statsModel != null) {
            statsModel.release();
        }
    }

    public void onStart() {
        if (mineModel != null) {
            mineModel.start();
        }
    }

    public void stopRefresh() {
        if (refreshHelper != null) {
            refreshHelper.stop();
        }

    }

    public void onStop() {
        if (mineView != null) {
            mineView.onStop();
        }
        if (mineModel != null) {
            mineModel.stop();
        }
        if (statsModel != null) {
            statsModel.stop();
        }
    }

    public View getRootView() {
        if (mineView != null) {
            return mineView.getGamesCenterView();
        }
        return null;
    }


    /**
     * currentPage is only logged: every call loads the same "mine" data for the current uid, and a
     * null context skips the load.
     */
    public void refreshData(int currentPage) {
        if (context == null) {
            return;
        }
        AppLog.i("HomeMePresenter", "onRefresh  currentPage = " + currentPage);

        final String uid = UserManager.getInstance().getUid();
        String poster = "mine";
        mineModel.load(uid, poster, 2);
    }

    public void updateUserInfo(String type) {
        final String uid = UserManager.getInstance().getUid();
        // Nothing is reported when the uid is null or empty.
        if (statsModel != null && !TextUtils.isEmpty(uid)) {
            statsModel.report(uid, type);
        }
    }

    /**
     * errorType is ignored; only the headline reaches the view.
     */
    public void showError(String headline, int errorType) {
        mineView.showError(headline);
    }

    /**
     * type is ignored; the whole list goes to the view.
     */
    public void onDataLoaded(List<Object> list, int type) {
        mineView.onDataLoaded(list);
    }

    /**
     * Same wiring as the three-argument constructor, plus the helper that stopRefresh stops.
     */
    public HomeMePresenter( Context context, HomeMeListener listener, GoldCallback goldCallback,RefreshHelper refreshHelper) {
        this.context = context;
        this.refreshHelper = refreshHelper;
        mineView = new HomeMeView(context, this, listener);
        mineModel = new MineModel(this);
        statsModel = new StatsModel(goldCallback);
    }


}
