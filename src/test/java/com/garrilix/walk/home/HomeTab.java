package com.garrilix.walk.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.walk.guide.GuideHomeHelper;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.fragment.NewHomeStepFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldeza.home.TestServer;
import com.weldeza.home.health.activity.HomeSplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;

import server.AppServer;
import unnamed.AppConfigHolder;
import unnamed.UserManager;

/** The home tab as a user reaches it: the server stand-in, then the launcher, which gets a new user and the config and opens HomeActivity. */
public final class HomeTab {
    public final AppServer server;
    public final HomeActivity activity;
    public final NewHomeStepFragment fragment;
    public final String uid;

    private final ActivityController<HomeActivity> controller;

    private HomeTab(AppServer server, ActivityController<HomeActivity> controller, NewHomeStepFragment fragment) {
        this.server = server;
        this.controller = controller;
        this.activity = controller.get();
        this.fragment = fragment;
        this.uid = UserManager.getInstance().getUid();
    }

    /** A new user, as the launcher makes one; statics start as in a new process; pages, if given, are the config's tab list. */
    public static HomeTab open(int... pages) throws IOException {
        ClickUtils.reset();
        try {
            for (String flag : new String[] {"zfbRtaShown", "newUserGuideShown", "rtaPending"}) {
                Field field = GuideHomeHelper.class.getDeclaredField(flag);
                field.setAccessible(true);
                field.setBoolean(null, false);
            }
            // A new event bus: pages and flows of earlier tests hear nothing more.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        HomeActivity.dialogState = 0;
        HomeActivity.reloadState = 0;
        HomeActivity.isHomeLoaded = false;
        AppServer server = TestServer.start();
        UserManager.getInstance().clearUid();
        AppConfig.INSTANCE.setPrivacyAgreed(true);
        Activity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        TestServer.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (pages.length > 0) {
            listTabs(pages);
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, next).setup();
        HomeActivity home = controller.get();
        TestServer.await(() -> fragmentOf(home) != null && fragmentOf(home).getView() != null);
        // The list's header (gold, red packets, sign-in) is up once the server's home data is in.
        TestServer.await(() -> fragmentOf(home).getView().findViewById(com.garrilix.walk.R.id.chb_img) != null);
        return new HomeTab(server, controller, fragmentOf(home));
    }

    /** Makes the app config's tab list name these pages (HomeViewPageEvent pages), as a server that lists them would. */
    public static void listTabs(int... pages) {
        JsonObject config = new Gson().toJsonTree(AppConfigHolder.config).getAsJsonObject();
        JsonArray tabs = new JsonArray();
        for (int page : pages) {
            JsonObject tab = new JsonObject();
            tab.addProperty("id", page);
            tabs.add(tab);
        }
        config.add("tab_list", tabs);
        AppConfigHolder.setConfig(new Gson().fromJson(config, AppConfigBean.class));
    }

    /** Closes the page (its tab leaves the EventBus) and stops the server. */
    public void close() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private static NewHomeStepFragment fragmentOf(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewHomeStepFragment) {
                return (NewHomeStepFragment) f;
            }
        }
        return null;
    }
}
