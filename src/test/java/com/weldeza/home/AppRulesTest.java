/*
 * Checks rules the App applies across activities: when an interstitial may show on a resume, and
 * what happens when the last started activity stops. The tests show one interstitial on a
 * HomeActivity resume once the time stored under KEY_CP_LAST_SHOW_TIME is older than
 * app_cp_cd_time. They show none inside that cooldown, none without everytimecp in
 * feature_switches, and none over AgreementActivity. AdSdk.getShownCount() is read as a baseline
 * first, because the counter is only compared by difference.
 */
package com.weldeza.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.AppConfigBean;
import com.garrilix.walk.home.activity.HomeActivity;
import com.google.gson.Gson;
import com.pelletia.app.App;
import com.weldeza.home.health.activity.AgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import adsdk.AdSdk;
import unnamed.AdCacheManager;
import unnamed.AppConfigHolder;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppRulesTest {
    private App app;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        // A default bean replaces whatever config an earlier test left, so no switch or cooldown
        // carries over.
        AppConfigHolder.setConfig(new AppConfigBean());
    }

    private static void afterOneSecond() {
        // Advances the main looper's clock by 1000 ms and runs what was posted for that span, so
        // any work a resume schedules with a delay of up to a second has run before the counts are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void interstitialWaitsForItsCooldown() {
        AppConfig.INSTANCE.setPrivacyAgreed(true);
        app.initMSdkModule();
        AppConfigHolder.setConfig(new Gson().fromJson(
                "{\"app_cp_cd_time\":60,\"feature_switches\":[\"everytimecp\"]}", AppConfigBean.class));
        int shown = AdSdk.getShownCount();

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        afterOneSecond();
        // With no stored time, the first eligible resume writes one and shows nothing.
        assertEquals("the first eligible resume only starts the cooldown", shown, AdSdk.getShownCount());
        assertTrue(PrefsHelper.getLong("KEY_CP_LAST_SHOW_TIME", 0L) > 0);

        // Backdating the last show by 61,000 ms puts it 61 seconds back, past the cooldown of 60,
        // so the next resume shows one.
        PrefsHelper.putLong("KEY_CP_LAST_SHOW_TIME", System.currentTimeMillis() - 61_000);
        home.pause().resume();
        afterOneSecond();
        assertEquals(shown + 1, AdSdk.getShownCount());

        // This resume follows the show just made, well within 60 seconds, so the count stays at
        // shown + 1.
        home.pause().resume();
        afterOneSecond();
        assertEquals("inside the cooldown", shown + 1, AdSdk.getShownCount());
    }

    @Test
    public void noInterstitialBeforeHomeOrWithoutTheSwitch() {
        AppConfig.INSTANCE.setPrivacyAgreed(true);
        app.initMSdkModule();
        AppConfigHolder.setConfig(new Gson().fromJson("{\"app_cp_cd_time\":60}", AppConfigBean.class));
        // A last show 1 ms after the epoch is long past any cooldown, so only the missing switch
        // or the screen type can hold the ad back.
        PrefsHelper.putLong("KEY_CP_LAST_SHOW_TIME", 1L);
        int shown = AdSdk.getShownCount();

        Robolectric.buildActivity(HomeActivity.class).setup();
        afterOneSecond();
        assertEquals("switch off", shown, AdSdk.getShownCount());

        AppConfigHolder.setConfig(new Gson().fromJson(
                "{\"app_cp_cd_time\":60,\"feature_switches\":[\"everytimecp\"]}", AppConfigBean.class));
        // The switch is now on and the cooldown is over, so only the screen being
        // AgreementActivity is left to block the show.
        Robolectric.buildActivity(AgreementActivity.class).setup();
        afterOneSecond();
        assertEquals("not over the agreement", shown, AdSdk.getShownCount());
    }

    @Test
    public void backgroundOnlyWhenTheLastActivityStops() {
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<AgreementActivity> second = Robolectric.buildActivity(AgreementActivity.class).setup();
        // Each activity that has been set up counts once while it is started, so two give 2.
        assertEquals(2, app.mActivityCount);
        AdCacheManager.put("slot", new Object());

        first.pause().stop();
        assertEquals(1, app.mActivityCount);
        // One activity is still started, so the cache keeps its entry.
        assertNotNull("still in the foreground", AdCacheManager.take("slot"));

        // The entry is put again so that the second check does not depend on whether take left the
        // first one in place.
        AdCacheManager.put("slot", new Object());
        second.pause().stop();
        assertEquals(0, app.mActivityCount);
        assertNull("the background drops the ad cache", AdCacheManager.take("slot"));
        // The drop to zero also stamps mBackgroundTime.
        assertTrue(app.mBackgroundTime > 0);
    }
}
