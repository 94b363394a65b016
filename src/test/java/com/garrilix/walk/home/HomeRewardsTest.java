/*
 * Checks the battery card's charge reward on the home tab end to end. A sticky battery broadcast
 * sets the charging state, HomeTab opens a new user, and each claim goes through a reward video to
 * a gold dialog. That dialog's amount is compared with the balance the server reports. The running
 * server's per-user charge record is rewritten by reflection, so claims can be made as if plugged
 * in for hours. Dialogs are found through the shadow dialog list or by scanning the tab's child
 * and the activity's fragment managers.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.walk.R;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The home tab's rewards: the battery card's charge reward and the red packets. */
@RunWith(RobolectricTestRunner.class)
public class HomeRewardsTest {
    private HomeTab tab;

    @After
    public void tearDown() {
        tab.close();
    }

    private static void battery(int status) {
        // Sticky, so receivers registered after this call still get it on registering; level 60 of
        // 100 is fixed and only the status varies between calls.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 60).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /** The user's gold as the server keeps it, read through the app's balance request. */
    private long serverGold() {
        List<GoldBean> got = new ArrayList<>();
        // The balance reply comes back through the callback later, so the list is awaited and its
        // first entry read.
        ApiRequest.create(this).balance(got::add);
        TestServer.await(() -> !got.isEmpty());
        return got.get(0).getUser_gold();
    }

    private static Dialog awaitDialog(java.util.function.Predicate<Dialog> check) {
        TestServer.await(() -> shown(check) != null);
        return shown(check);
    }

    private static Dialog shown(java.util.function.Predicate<Dialog> check) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // isShowing keeps a dialog that has since been dismissed from matching.
            if (d.isShowing() && check.test(d)) {
                return d;
            }
        }
        return null;
    }

    /** Watches the reward video on screen to its end (the stand-in rewards as it closes). */
    private static void watchRewardVideo() {
        // The video dialog is told apart by its first content child's text; clicking that child
        // ends the video and triggers its reward.
        Dialog video = awaitDialog(d -> text(d).startsWith("Reward video"));
        ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    private static String text(Dialog d) {
        android.view.ViewGroup c = d.findViewById(android.R.id.content);
        // A missing or empty content view gives "", so startsWith checks are false instead of
        // throwing.
        View v = c == null || c.getChildCount() == 0 ? null : c.getChildAt(0);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The gold dialog that the home tab shows, once it shows the title. */
    private androidx.fragment.app.DialogFragment awaitGoldDialog(String title) {
        TestServer.await(() -> goldDialog(title) != null);
        return goldDialog(title);
    }

    private androidx.fragment.app.DialogFragment goldDialog(String title) {
        // A gold dialog may be added to the tab fragment's child manager or to the activity's, so
        // both lists are searched, child fragments first.
        List<androidx.fragment.app.Fragment> all = new ArrayList<>(tab.fragment.getChildFragmentManager().getFragments());
        all.addAll(tab.activity.getSupportFragmentManager().getFragments());
        for (androidx.fragment.app.Fragment f : all) {
            // Matching on the title keeps a gold dialog from another reward from being taken for
            // the charge one.
            if (f instanceof com.garrilix.walk.dialog.ShowGoldDialogFragment && f.getView() != null
                    && title.equals(((TextView) f.getView().findViewById(R.id.title_tv)).getText().toString())) {
                return (androidx.fragment.app.DialogFragment) f;
            }
        }
        return null;
    }

    private static String goldText(androidx.fragment.app.DialogFragment d) {
        return ((TextView) d.getView().findViewById(R.id.gold_tv)).getText().toString();
    }

    /** The server's charge record of the user: charging since the given time (as if plugged in that long ago). */
    private void chargingSince(long millis) throws ReflectiveOperationException {
        // Walks the server object's state, then its users map keyed by this tab's uid, down to
        // that user's home record.
        Object state = field(tab.server, "state");
        Object home = field(((java.util.Map<?, ?>) field(state, "users")).get(tab.uid), "home");
        java.lang.reflect.Field sid = home.getClass().getDeclaredField("chargeSid");
        sid.setAccessible(true);
        // A non-null session id marks an open charge session, and chargeFrom is its start: now
        // minus 3 h gives three hours of charge.
        sid.set(home, "1");
        java.lang.reflect.Field from = home.getClass().getDeclaredField("chargeFrom");
        from.setAccessible(true);
        from.setLong(home, millis);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void idle(long ms) {
        // Advances the main looper's clock and runs tasks that fall due, without waiting real
        // time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    @Test
    public void chargingClaimOnTheBatteryCardPaysGoldAfterTheVideo() throws Exception {
        // Set before open, so the tab reads charging when it first builds the battery card.
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        tab = HomeTab.open();
        long before = serverGold();
        // content.json: cdjl_video_ad 1 (a video before each claim); the first minute earns 20, a single claim pays half.
        tab.fragment.getView().findViewById(R.id.unchargeView).performClick();
        watchRewardVideo();
        androidx.fragment.app.DialogFragment gold = awaitGoldDialog("首页充电赚金币");
        // Non-digits are stripped from the amount text before comparing: the first minute's 20
        // halved for a single claim gives 10.
        assertEquals("10", goldText(gold).replaceAll("\\D", ""));
        assertEquals(before + 10, serverGold());
        gold.getView().findViewById(R.id.action_tv).performClick();
        // The home tab reloads after the dialog: the header shows the new balance.
        TextView header = tab.fragment.getView().findViewById(R.id.userGoldTv);
        TestServer.await(() -> String.valueOf(before + 10).equals(header.getText().toString()));
    }

    @Test
    public void notChargingShowsTheHintAndTheDailyLimitStopsClaims() throws Exception {
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING);
        tab = HomeTab.open();
        long before = serverGold();
        View claim = tab.fragment.getView().findViewById(R.id.unchargeView);
        claim.performClick();
        // Not charging, the claim shows a hint dialog (found by its desc_tv); its action button
        // closes it and the balance must not change.
        awaitDialog(d -> d.findViewById(R.id.desc_tv) != null).findViewById(R.id.action_tv).performClick();
        assertEquals(before, serverGold());

        // Plugged in for three hours: the claim-all takes the day's whole limit (content.json charge.daily_limit 3000).
        battery(BatteryManager.BATTERY_STATUS_CHARGING);
        chargingSince(System.currentTimeMillis() - 3 * 3600_000L);
        // Lets the new charging broadcast and the changed server record reach the tab before the
        // claim-all tap.
        idle(2000);
        tab.fragment.getView().findViewById(R.id.clickGetGoldLay).performClick();
        watchRewardVideo();
        androidx.fragment.app.DialogFragment gold = awaitGoldDialog("首页充电赚金币");
        // Three hours of charge would pay more than the day allows, so the paid amount equals the
        // 3000 daily limit.
        assertEquals("3000", goldText(gold).replaceAll("\\D", ""));
        assertEquals(before + 3000, serverGold());
        gold.getView().findViewById(R.id.action_tv).performClick();

        // A further hour charged after the limit is reached pays nothing: after the video the
        // balance must still be before + 3000.
        chargingSince(System.currentTimeMillis() - 3600_000L);
        idle(2000);
        claim.performClick();
        watchRewardVideo();
        idle(2000);
        assertEquals(before + 3000, serverGold());
        // Coming back to the home tab while charging, the day's limit is told.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(tab.fragment);
        org.robolectric.android.controller.ActivityController<?> again =
                org.robolectric.Robolectric.buildActivity(com.garrilix.walk.home.activity.HomeActivity.class).setup();
        TestServer.await(() -> "今日充电赚钱已达上限,请明日继续".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // This second activity is torn down here because tearDown closes only the tab's own
        // controller.
        again.pause().stop().destroy();
    }
}
