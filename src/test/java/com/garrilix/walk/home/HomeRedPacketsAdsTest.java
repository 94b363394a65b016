package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adsdk.AdSdk;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.ShowCpEvent;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.NewBYHongBaoDialogFragment;
import com.garrilix.walk.dialog.NewYunDongRedDialogFragment;
import com.pelletia.app.App;
import com.weldeza.home.TestServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import unnamed.PrefsHelper;

/**
 * The home tab's red packets (the YunDong and the BaiYuan red packet) and its interstitial rules
 * over the ad stand-in (the tab's own one, and the one on coming back from a sub-page).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRedPacketsAdsTest {
    private HomeTab tab;

    @After
    public void tearDown() throws ReflectiveOperationException {
        tab.close();
        // As before the app started it: the other tests' users never agreed at start.
        java.lang.reflect.Field initialized = AdSdk.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    private long serverGold() {
        List<GoldBean> got = new ArrayList<>();
        ApiRequest.create(this).balance(got::add);
        TestServer.await(() -> !got.isEmpty());
        return got.get(0).getUser_gold();
    }

    private <T extends Fragment> T awaitShown(Class<T> type) {
        TestServer.await(() -> shown(type) != null);
        return shown(type);
    }

    private <T extends Fragment> T shown(Class<T> type) {
        List<Fragment> all = new ArrayList<>(tab.fragment.getChildFragmentManager().getFragments());
        all.addAll(tab.activity.getSupportFragmentManager().getFragments());
        for (Fragment f : all) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void watchRewardVideo() {
        TestServer.await(() -> video() != null);
        ((android.view.ViewGroup) video().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    private static Dialog video() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            android.view.ViewGroup c = d.findViewById(android.R.id.content);
            if (d.isShowing() && c != null && c.getChildCount() > 0 && c.getChildAt(0) instanceof TextView
                    && ((TextView) c.getChildAt(0)).getText().toString().startsWith("Reward video")) {
                return d;
            }
        }
        return null;
    }

    private Object serverHome() throws ReflectiveOperationException {
        Object users = field(field(tab.server, "state"), "users");
        return field(((java.util.Map<?, ?>) users).get(tab.uid), "home");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void yunDongRedPacketWaitsItsIntervalThenPaysAfterTheVideo() throws Exception {
        tab = HomeTab.open();
        long before = serverGold();
        // A new user's packet is yundong_interval (600 s) away: the tap only tells the wait.
        tab.fragment.getView().findViewById(R.id.chb_img).performClick();
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().toString().matches("红包\\d\\d:\\d\\d后可领取"));
        assertEquals(null, shown(NewYunDongRedDialogFragment.class));

        // The home's reload 800 ms after it shows may still be out: answered before the server's
        // change, its reply could come after the next reload's and show the wait again. The change
        // waits for it; the clock passes the tap's 800 ms click guard.
        TestServer.idleAnswered(Duration.ofSeconds(1));
        // The interval has passed on the server; the tab reloads and shows the packet as due.
        java.lang.reflect.Field at = serverHome().getClass().getDeclaredField("yundongAt");
        at.setAccessible(true);
        at.setLong(serverHome(), System.currentTimeMillis() - 1000);
        EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
        TestServer.await(() -> tab.fragment.getView().findViewById(R.id.count_down_lay_1).getVisibility() == View.GONE);
        tab.fragment.getView().findViewById(R.id.chb_img).performClick();
        NewYunDongRedDialogFragment packet = awaitShown(NewYunDongRedDialogFragment.class);
        packet.getView().findViewById(R.id.openBtn).performClick();
        watchRewardVideo();
        // content.json reward_video_gold 200; the next packet is yundong_interval away again.
        TestServer.await(() -> serverGold() == before + 200);
        assertTrue(at.getLong(serverHome()) > System.currentTimeMillis() + 590_000L);
    }

    @Test
    public void baiYuanRedPacketPaysItsGoldTowardsTheHundredYuan() throws Exception {
        tab = HomeTab.open();
        long before = serverGold();
        View entry = tab.fragment.getView().findViewById(R.id.clickCashRedLav);
        entry.performClick();
        NewBYHongBaoDialogFragment packet = awaitShown(NewBYHongBaoDialogFragment.class);
        // content.json baiyuan.gold 300 (0.03 of the 100.00 target).
        assertEquals("+300 gold", ((TextView) packet.getView().findViewById(R.id.goldTv)).getText().toString());
        assertEquals(before + 300, serverGold());
    }


    private static void idle(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    private static void closeShownDialogs() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(android.R.id.content) != null) {
                android.view.ViewGroup c = d.findViewById(android.R.id.content);
                if (c.getChildCount() > 0) {
                    c.getChildAt(0).performClick();
                }
            }
        }
    }

    /** Opens a sub-page over the tab, then comes back to the tab. */
    private void subPageAndBack() throws ReflectiveOperationException {
        java.lang.reflect.Field f = HomeTab.class.getDeclaredField("controller");
        f.setAccessible(true);
        ActivityController<?> home = (ActivityController<?>) f.get(tab);
        home.pause();
        ActivityController<Activity> sub = Robolectric.buildActivity(Activity.class).setup();
        home.stop();
        sub.pause();
        home.start().resume();
        sub.stop().destroy();
        idle(1500);
    }

    @Test
    public void homeInterstitialShowsOnTheTabsFirstShowOnceADay() throws Exception {
        // An agreed user: App starts the ad SDK (App.initApp -> initMSdkModule).
        ((App) RuntimeEnvironment.getApplication()).initMSdkModule();
        tab = HomeTab.open();
        idle(3000);
        int before = AdSdk.getShownCount();
        // The new-user guide ends: the tab's first show asks for its interstitial (position 1001).
        EventBus.getDefault().post(new ShowCpEvent(true));
        TestServer.await(() -> AdSdk.getShownCount() == before + 1);
        closeShownDialogs();
        // The same day it shows no more (content.json cddn_ad_cdymcqpgg 1), not even on a new home tab.
        EventBus.getDefault().post(new ShowCpEvent(true));
        tab.close();
        tab = HomeTab.open();
        idle(3000);
        EventBus.getDefault().post(new ShowCpEvent(true));
        idle(3000);
        assertEquals(before + 1, AdSdk.getShownCount());
    }

    @Test
    public void backFromASubPageShowsOneOnlyAfterTheCooldown() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).initMSdkModule();
        // A user past the guides on this device (no interstitial during a guide).
        PrefsHelper.putBoolean("KEY_MAIN_GUIDE_DONE", true);
        PrefsHelper.putBoolean("KEY_WALK_HOME_SHOW_GUIDE", true);
        tab = HomeTab.open();
        idle(3000);
        closeShownDialogs();
        int before = AdSdk.getShownCount();
        // Within app_cp_cd_time (60 s) of the first eligible call: none.
        subPageAndBack();
        assertEquals(before, AdSdk.getShownCount());
        // The cooldown has passed: one.
        PrefsHelper.putLong("KEY_CP_LAST_SHOW_TIME", System.currentTimeMillis() - 61_000L);
        subPageAndBack();
        assertEquals(before + 1, AdSdk.getShownCount());
    }
}
