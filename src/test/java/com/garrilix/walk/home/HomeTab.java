package com.garrilix.walk.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.AppConfig;
import com.garrilix.walk.home.activity.HomeActivity;
import com.garrilix.walk.home.fragment.NewHomeStepFragment;
import com.weldeza.home.TestServer;
import com.weldeza.home.health.activity.HomeSplashActivity;

import org.robolectric.Robolectric;

import java.io.IOException;

import server.AppServer;
import unnamed.UserManager;

/** The home tab as a user reaches it: the server stand-in, then the launcher, which gets a new user and the config and opens HomeActivity. */
public final class HomeTab {
    public final AppServer server;
    public final HomeActivity activity;
    public final NewHomeStepFragment fragment;
    public final String uid;

    private HomeTab(AppServer server, HomeActivity activity, NewHomeStepFragment fragment) {
        this.server = server;
        this.activity = activity;
        this.fragment = fragment;
        this.uid = UserManager.getInstance().getUid();
    }

    public static HomeTab open() throws IOException {
        AppServer server = TestServer.start();
        UserManager.getInstance().clearUid();
        AppConfig.INSTANCE.setPrivacyAgreed(true);
        Activity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        TestServer.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestServer.await(() -> fragmentOf(home) != null && fragmentOf(home).getView() != null);
        return new HomeTab(server, home, fragmentOf(home));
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
