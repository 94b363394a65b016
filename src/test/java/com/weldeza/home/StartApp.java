package com.weldeza.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldeza.home.health.activity.AgreementActivity;
import com.weldeza.home.health.activity.HomeSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.AppServer;
import unnamed.AppConfigHolder;
import unnamed.UserManager;

/**
 * The start command (README): starts the server stand-in, runs the app in Robolectric, its host,
 * from the launcher, prints what each screen shows, agrees to the terms and follows the app to its
 * main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        AppServer server = AppServer.start(Integer.getInteger("server.port", 18080));
        System.out.println("server stand-in listening at " + server.url());
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.weldeza.home", HomeSplashActivity.class.getName());
        for (int step = 0; intent != null && step < 10; step++) {
            Activity activity = launch(intent);
            TestServer.await(() -> activity.isFinishing() || !(activity instanceof HomeSplashActivity));
            print(activity);
            if (activity instanceof AgreementActivity) {
                System.out.println("  -> tap " + "btnAgree");
                activity.findViewById(R.id.btnAgree).performClick();
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("uid " + UserManager.getInstance().getUid() + ", app config from the server: "
                + new Gson().toJson(AppConfigHolder.config));
        server.stop();
    }

    private static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID && (view.getId() >>> 24) != 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
                // a view with a generated id
            }
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
