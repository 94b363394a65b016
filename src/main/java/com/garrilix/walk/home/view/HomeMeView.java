/*
 * Builds and runs a scrollable list page backed by one MultiTypeAdapter. init inflates the layout,
 * registers a binder per row class, routes pull-to-refresh and empty-view clicks to onRefresh and
 * subscribes to EventBus; it must run first, and onDestroy must follow to unsubscribe. onRefresh
 * resets paging and asks the presenter to reload, while onDataLoaded and showError stop the
 * spinner. filterFeatures moves most feature rows out of the shown list into features for
 * openSettings, and EventBus events patch the gold count or flag a later refresh.
 */
package com.garrilix.walk.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeBannerInfo;
import com.garrilix.common.bean.walk.HomeImageAdTask;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeMeCompany;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.bean.walk.HomeMeUserInfo;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.SynWeChatEvent;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.widget.PullRefreshLayout;
import com.garrilix.common.widget.XLinearLayoutManager;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.presenter.HomeMePresenter;
import com.garrilix.walk.home.view.binder.MeDividerViewBinder;
import com.garrilix.walk.home.view.binder.HomeMeFeatureItemViewBinder;
import com.garrilix.walk.home.view.binder.HorizontalImageViewBinder;
import com.garrilix.walk.home.view.binder.CompanyBinder;
import com.garrilix.walk.home.view.binder.TaskItemViewBinder;
import com.garrilix.walk.home.view.binder.UserInfoBinder;
import com.garrilix.walk.home.view.binder.ImageAdTaskBinder;
import com.garrilix.walk.home.view.binder.BannerBinder;
import unnamed.NumberUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppLog;
import unnamed.EventTracker;
import unnamed.HomeMeListener;
import unnamed.PrefsHelper;

public class HomeMeView implements PullRefreshLayout.OnRefreshListener {
    private static final String TAG = "\u1610";
    private Context context;
    private View rootView;
    private RelativeLayout gamesCenterView;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private PullRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private XLinearLayoutManager layoutManager;
    private MultiTypeAdapter adapter;
    private List<HomeMeFeatures.DataBean.ListBean> features;
    /**
     * The same instance is handed to adapter.setItems, so it is only cleared and refilled, never
     * replaced, and any change to it changes the rows shown.
     */
    private List<Object>  dataList = new ArrayList<Object>();
    /**
     * Reset to 1 by onRefresh and raised after each non-empty load, so a refresh then one load
     * leaves 2; only page 1 is ever requested from here.
     */
    private int pageIndex = 1;
    private HomeMePresenter presenter;
    private HomeMeListener listener;
    /**
     * Set by a WeChat sync event and cleared by refreshIfSynced, which turns it into exactly one
     * refresh.
     */
    private boolean needsRefresh;

    public HomeMeView(Context context, HomeMePresenter presenter, HomeMeListener listener) {
        this.context = context;
        this.presenter = presenter;
        this.listener = listener;
    }

    private void showEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (null != emptyView) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (null != loadingBar) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * An empty list returns early and leaves features unchanged. Otherwise features is rebuilt:
     * the 用户协议 row stays and is marked first, rows with the other four listed texts stay, and
     * every other feature row moves from dataList to features. Example: [userInfo, A, 用户协议] gives
     * features [A] and dataList [userInfo, 用户协议].
     */
    private void filterFeatures() {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        features.clear();
        // Iterating a copy lets dataList.remove run inside the loop; removing while iterating the
        // ArrayList itself would throw ConcurrentModificationException.
        CopyOnWriteArrayList<Object> snapshot = new CopyOnWriteArrayList<>(dataList);
        for (Object data : snapshot) {
            if (data instanceof HomeMeFeatures.DataBean.ListBean) {
                HomeMeFeatures.DataBean.ListBean feature = (HomeMeFeatures.DataBean.ListBean) data;
                if ("用户协议".equals(feature.getText())) {
                    feature.setFirst(true);
                } else if (!"隐私政策".equals(feature.getText()) && !"关于我们".equals(feature.getText())
                        && !"版本更新".equals(feature.getText()) && !"联系客服".equals(feature.getText())) {
                    features.add(feature);
                    dataList.remove(data);
                }
            }
        }
    }

    /**
     * Acts only when the first row is user info with data: it reloads the gold stored under
     * KEY_USER_GOLD, defaulting to "0", and redraws position 0 alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        if (event == null) return;
        if (dataList != null && !dataList.isEmpty()) {
            Object data = dataList.get(0);
            if (data instanceof HomeMeUserInfo) {
                HomeMeUserInfo.DataBean item = ((HomeMeUserInfo) data).getData();
                if (item != null) {
                    item.setGold(NumberUtils.toInt(PrefsHelper.INSTANCE.getString("KEY_USER_GOLD", "0")));
                    if (null != adapter) {
                        adapter.notifyItemChanged(0);
                    }
                }
            }
        }
    }

    /**
     * Paging is reset before the request so the presenter is asked for page 1, and
     * presenter.onCreate runs on every refresh before refreshData.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        hideLoading();
        hideEmptyView();
        if (presenter == null) return;
        presenter.onCreate();
        presenter.refreshData(pageIndex);
        // 主tab同步更新
        EventBus.getDefault().post(new TabConfigEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSynWeChatEvent(SynWeChatEvent event) {
        if (event == null) return;
        if (event.isSynWeChat()) {
            needsRefresh = true;
            AppLog.d(TAG, "onSynWeChatEvent");
        }
    }

    /**
     * With a null context nothing is built and the view fields stay null, so the helpers' null
     * checks skip their work.
     */
    public void init(Bundle savedInstanceState) {
        if (context == null) return;
        rootView = LayoutInflater.from(context).inflate(R.layout.home_me_view, null);
        features = new ArrayList<>();
        // adapter binders
        adapter = new MultiTypeAdapter();
        adapter.register(HomeMeUserInfo.class, new UserInfoBinder(listener));
        adapter.register(HomeBannerInfo.class, new BannerBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new TaskItemViewBinder(EventCodes.TASK_CLICK, 1));
        // Each class placed into dataList needs a binder registered here for the adapter to render
        // it.
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new HomeMeFeatureItemViewBinder());
        adapter.register(HomeMeDivider.class, new MeDividerViewBinder());
        adapter.register(HomeMeCompany.class, new CompanyBinder());
        adapter.register(HomeImageTask.class, new HorizontalImageViewBinder());
        adapter.register(HomeImageAdTask.class, new ImageAdTaskBinder());
        // views
        gamesCenterView = rootView.findViewById(R.id.games_center_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView =  rootView.findViewById(R.id.empty_view);
        loadingBar =  rootView.findViewById(R.id.loading_bar);
        loadingBar.setVisibility(View.GONE);
        refreshLayout =  rootView.findViewById(R.id.pull_refresh_layout);
        // config views
        layoutManager = new XLinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
        refreshLayout.setOnRefreshListener(this);
        // listeners
        emptyView.setOnClickListener(new HomeMeViewClickListener(this));
        // Registered last, after the adapter exists; onDestroy must unregister so the bus stops
        // holding this view.
        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    public void onStop() {

    }

    public void refreshIfSynced() {
        // The flag is cleared before refreshing so one sync event yields one refresh.
        if (needsRefresh) {
            needsRefresh = false;
            onRefresh();
        }
    }

    public View getGamesCenterView() {
        return gamesCenterView;
    }

    public void openSettings() {
        unnamed.EventTracker.getInstance().onEvent(com.garrilix.common.app.AppConfig.INSTANCE, "51_cdyb_mdsj");
        Intent intent = new Intent(context, UserSettingActivity.class);
        // The cast relies on features being the ArrayList made in init; it holds only rows moved
        // out by the last filterFeatures, or none before the first load.
        intent.putExtra("HomeMeFeaturesList", (Serializable) features);
        context.startActivity(intent);
    }

    public void showError(String errorStr) {
        hideLoading();
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        // The empty view appears only when the adapter has no rows, so a failed refresh keeps
        // earlier rows visible.
        if (null != adapter) {
            if (null == adapter.getItems() || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
        AppLog.e(TAG, errorStr);
    }

    public void onDataLoaded(List<Object> data) {
        hideLoading();
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        if (null == adapter) return;
        // Non-empty data replaces the rows wholesale and advances pageIndex; empty or null data
        // keeps old rows and shows the empty view only if the adapter's list exists and is empty.
        if (null != data && !data.isEmpty()) {
            dataList.clear();
            dataList.addAll(data);
            // Filtering runs before setItems so the moved feature rows never reach the adapter.
            filterFeatures();
            // 更新一次配置
            AppConfig.INSTANCE.sync();
            hideEmptyView();
            adapter.setItems(dataList);
            adapter.notifyDataSetChanged();
            pageIndex++;
        } else if (null != adapter.getItems() && adapter.getItems().isEmpty()){
            showEmptyView();
        }
    }

}
