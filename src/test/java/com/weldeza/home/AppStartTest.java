/*
 * Walks the launch path through HomeSplashActivity, AgreementActivity and HomeActivity against a
 * local AppServer. Each next screen is read from the intent that the previous activity's shadow
 * recorded. Before agreement, the splash sends the user to the agreement; agreeing sets the
 * privacy flag, initializes AdSdk and returns to the splash, which then gets a uid and the app
 * config from the server before opening HomeActivity. Declining finishes the agreement, and a
 * stored tool_mode config sends the splash to ToolMainActivity even with the server down. A return
 * after more than 30 seconds in the background opens the splash again.
 */
package com.weldeza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.home.activity.HomeActivity;
import com.google.gson.Gson;
import com.pelletia.app.App;
import com.weldeza.home.health.activity.AgreementActivity;
import com.weldeza.home.health.activity.HomeSplashActivity;
import com.weldeza.home.health.activity.ToolMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import adsdk.AdSdk;
import server.AppServer;
import unnamed.AppConfigHolder;
import unnamed.PrefsHelper;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private AppServer server;

    @Before
    public void setUp() throws IOException {
        // Config and uid are reset before each test, so routing depends only on what the test
        // itself sets.
        AppConfigHolder.setConfig(new AppConfigBean());
        UserManager.getInstance().clearUid();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns the oldest intent the activity started that has not yet been read, or null when
     * there is none, so a test can assert that nothing was started.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void newUserAgreesAndReachesHome() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, AppConfig.application);
        // The default passed is true, so reading false proves the key was stored as false by the
        // time the app is up.
        assertFalse(PrefsHelper.getBoolean("is_start_app_show_nine_lottery", true));

        Activity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        Intent toAgreement = next(splash);
        assertEquals(AgreementActivity.class.getName(), toAgreement.getComponent().getClassName());

        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, toAgreement).setup().get();
        agreement.findViewById(R.id.btnAgree).performClick();
        assertTrue(AppConfig.INSTANCE.isPrivacyAgreed());
        assertTrue(AdSdk.isInitialized());
        Intent again = next(agreement);
        assertEquals(HomeSplashActivity.class.getName(), again.getComponent().getClassName());

        Activity splash2 = Robolectric.buildActivity(HomeSplashActivity.class, again).setup().get();
        // The splash finishes only after the server has answered, so the test waits on isFinishing
        // before reading where it went.
        TestServer.await(splash2::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(splash2).getComponent().getClassName());
        assertFalse("a uid from the server", UserManager.getInstance().getUid().isEmpty());
        // 60 is the cooldown carried by the server's config, which shows that this config replaced
        // the empty bean set in setUp.
        assertEquals(60, AppConfigHolder.config.getApp_cp_cd_time());
        // Both sides go through Gson, so the stored JSON and the config in memory are compared
        // field by field without relying on equals in AppConfigBean.
        assertEquals(new Gson().toJson(new Gson().fromJson(PrefsHelper.getString("KEY_APP_CONFIG_INFO"), AppConfigBean.class)),
                new Gson().toJson(AppConfigHolder.config));
    }

    @Test
    public void declineClosesTheApp() {
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.btnDecline).performClick();
        assertTrue(agreement.isFinishing());
        assertFalse(AppConfig.INSTANCE.isPrivacyAgreed());
    }

    @Test
    public void toolModeOpensTheToolSide() {
        AppConfig.INSTANCE.setPrivacyAgreed(true);
        AppConfigHolder.setConfig(new Gson().fromJson("{\"tool_mode\":true}", AppConfigBean.class));
        // With the server stopped, the route to the tool side can only come from the tool_mode
        // value already set.
        server.stop();
        Activity splash = Robolectric.buildActivity(HomeSplashActivity.class).setup().get();
        TestServer.await(splash::isFinishing);
        Intent toTool = next(splash);
        assertEquals(ToolMainActivity.class.getName(), toTool.getComponent().getClassName());

        ToolMainActivity tool = Robolectric.buildActivity(ToolMainActivity.class, toTool).setup().get();
        android.view.View know = tool.findViewById(R.id.ivToolGuide);
        assertTrue(know.isShown());
    }

    @Test
    public void splashReturnsOnlyAfterThirtySecondsInBackground() {
        App app = (App) RuntimeEnvironment.getApplication();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(1, app.mActivityCount);
        // A fresh setup leaves mBackgroundTime unset, and this first launch starts nothing.
        assertNull("first launch shows no splash", next(home.get()));

        home.pause().stop();
        assertEquals(0, app.mActivityCount);
        // The absence between stop and restart is far under 30 seconds, so no splash is started.
        home.restart();
        assertNull("a short absence shows no splash", next(home.get()));

        // restart also starts the activity again, so it has to be stopped once more to bring the
        // count back to zero before the background time is backdated.
        home.stop();
        // Overwriting the time stamped at stop with one 31,000 ms in the past puts the absence
        // beyond 30 seconds, so this restart starts HomeSplashActivity.
        app.mBackgroundTime = System.currentTimeMillis() - 31_000;
        home.restart();

        assertEquals(HomeSplashActivity.class.getName(), next(home.get()).getComponent().getClassName());
    }
}
