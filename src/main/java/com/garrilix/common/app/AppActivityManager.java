package com.garrilix.common.app;

import android.app.Activity;
import android.content.Intent;

import com.weldeza.home.health.activity.HomeSplashActivity;

import java.util.ArrayList;
import java.util.List;

/** The app's open activities, in the order they were created. */
public final class AppActivityManager {
    private static final AppActivityManager INSTANCE = new AppActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity created last of those still open, or null when none is open. */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Sends the user to the launcher, which signs a user in, and closes the page that asked. */
    public void toLogin(Activity activity) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, HomeSplashActivity.class));
        activity.finish();
    }

    /** Finishes every open activity, which closes the app. */
    public void exitApp() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
