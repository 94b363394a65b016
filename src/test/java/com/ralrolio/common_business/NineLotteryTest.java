/*
 * Exercises the nine-grid lottery pages under Robolectric against the test server, comparing what
 * the pages show with the server's account and task records. Cash lottery tests open the page
 * through BaseReplaceFragmentActivity with the auto-draw preference written first, then draw by
 * the start button and its reward video, reading the drawn prize from the fragment's view model.
 * Across the tests, the first cash draw is type 1 with gold, the second type 2 with cash, and the
 * third type 3, a gift. Every PayTask starts each test unpaid, which the pay-to-play test relies
 * on. Binding, captcha and result dialogs are found by id or tag among the shown dialogs, the
 * newest match winning.
 */
package com.ralrolio.common_business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garrilix.cddn.ui.fragment.TaskCenterTest;
import com.garrilix.common.bean.NineLotteryResultBean;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.home.HomeTab;
import com.lxj.xpopup.XPopup;
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment;
import com.ralrolio.common_business.ninelottery.viewmodel.NineLotteryViewModel;
import com.ralrolio.common_business.ninelottery_zfb.dialog.NineLotteryAnimDialog;
import com.weldeza.home.TestServer;
import com.weldeza.home.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.PrefsHelper;

/** The nine-grid lotteries: the cash lottery's draw, its gold dialog's double, and the Alipay pay-to-play lottery. */
@RunWith(RobolectricTestRunner.class)
public class NineLotteryTest {
    private HomeTab tab;

    @Before
    public void setUp() throws Exception {
        tab = HomeTab.open();
        // The SIM's line number and the phone-state permission are set up for the flows' phone
        // check.
        shadowOf((TelephonyManager) tab.activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The paid flag is static, so it is reset before and after each test so that one test's
        // paid state does not carry into the next.
        PayTask.setPaid(false);
    }

    @After
    public void tearDown() {
        PayTask.setPaid(false);
        tab.close();
    }

    /** The cash lottery's page, opened as the red-rain task opens it, with auto mode as given. */
    private Activity openCashLottery(boolean auto, NineLotteryFragment page) {
        // Written before the page starts, so the page reads the auto mode it loads with.
        PrefsHelper.INSTANCE.putBoolean("KEY_AUTO_LOTTERY", auto);
        // startFragment only records the start; the activity is then built by hand from that
        // recorded intent.
        BaseReplaceFragmentActivity.startFragment(page, tab.activity);
        Activity activity = Robolectric.buildActivity(BaseReplaceFragmentActivity.class,
                shadowOf(tab.activity).getNextStartedActivity()).setup().get();
        // A draw count of 3 means the lottery has loaded from the server.
        TestServer.await(() -> "3".equals(text(activity.findViewById(R.id.cxjdjNum))));
        return activity;
    }

    /** A draw as the user starts it: the start button, its video, then the light to the drawn cell. */
    private NineLotteryResultBean draw(Activity page, NineLotteryFragment fragment) {
        page.findViewById(R.id.startIv).performClick();
        watchRewardVideo();
        NineLotteryViewModel model = fragment.mViewModel;
        // Waits both for a result and for the light to stop, so the returned prize is the one the
        // light landed on and its dialog can follow.
        TestServer.await(() -> model.getResultLiveData().getValue() != null && !model.isLotteryRunning());
        return model.getResultLiveData().getValue();
    }

    private static long gold() {
        // Read from the server's account map through Number, so the check works whichever integer
        // type the map holds.
        return ((Number) TestServer.account().get("gold")).longValue();
    }

    @Test
    public void cashDrawTakesADrawAddsTheDrawnGoldAndMovesTheLotteryTask() {
        // Taking lottery task 6 first lets the draw move its finish count to 1.
        TaskCenterTest.request(done -> ApiRequest.create(this).takeTask("6", done));
        NineLotteryFragment fragment = new NineLotteryFragment();
        Activity page = openCashLottery(false, fragment);
        long before = gold();
        NineLotteryResultBean result = draw(page, fragment);
        assertEquals(1, result.getType());
        // One draw lowers the count from 3 to 2.
        assertEquals("2", text(page.findViewById(R.id.cxjdjNum)));
        // The server's gold grows by exactly the drawn gold.
        assertEquals(before + result.getGold(), gold());
        assertEquals(Integer.valueOf(1), TaskCenterTest.serverTask(6).getFinish_num());
        assertTrue(text(dialogView(R.id.goldTv)).contains(String.valueOf(result.getGold())));
        // Before any doubling, the gold dialog's button offers only to accept.
        assertEquals("开心收下", text(dialogView(R.id.doubleBtnIv)));
    }

    @Test
    public void autoDrawSwitchedOnBeforeTheLotteryLoadsDrawsOnceItLoads() {
        PrefsHelper.INSTANCE.putBoolean("KEY_AUTO_LOTTERY", false);
        BaseReplaceFragmentActivity.startFragment(new NineLotteryFragment(), tab.activity);
        Activity[] page = new Activity[1];
        // A slow server: it answers nothing while its state is held, so the switch is tapped before the lottery loads.
        synchronized (ReflectionHelpers.getField(tab.server, "state")) {
            page[0] = Robolectric.buildActivity(BaseReplaceFragmentActivity.class,
                    shadowOf(tab.activity).getNextStartedActivity()).setup().get();
            // The auto switch is tapped while the load is still held back.
            page[0].findViewById(R.id.autoLotteryLayout).performClick();
        }
        TestServer.await(() -> "3".equals(text(page[0].findViewById(R.id.cxjdjNum))));
        // Once loaded, auto mode draws: the draw's video shows.
        TestServer.await(() -> videoDialog() != null);
    }

    @Test
    public void giftPrizeOpensTheGoldDialogWhoseDoubleRaisesTheGold() {
        NineLotteryFragment fragment = new NineLotteryFragment();
        Activity page = openCashLottery(false, fragment);
        // The third draw is the gift: the gold and the cash prize come first.
        draw(page, fragment);
        // Each earlier prize dialog is closed and the looper idled before the next draw starts.
        dialogView(R.id.closeIv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(page, fragment);
        dialogView(R.id.closeIv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long before = gold();
        assertEquals(3, draw(page, fragment).getType());
        // The gift's animation plays while the page's window shows, then its video covers the page; the gift's gold
        // comes in the page's gold dialog that offers the double.
        windowShown(page, true);
        watchRewardVideo();
        windowShown(page, false);
        assertEquals("翻倍领取", text(dialogView(R.id.doubleBtnIv)));
        // The gift pays 500 gold.
        assertEquals(before + 500, gold());
        assertTrue(text(dialogView(R.id.goldTv)).contains("500"));
        int shown = Integer.parseInt(text(dialogView(R.id.userGoldTv)));
        // Doubling plays another video, then adds another 500, so the total rises by 1000 and the
        // dialog's balance by 500.
        dialogView(R.id.doubleBtnIv).performClick();
        watchRewardVideo();
        TestServer.await(() -> "开心收下".equals(text(dialogView(R.id.doubleBtnIv))));
        assertEquals(before + 1000, gold());
        assertEquals(String.valueOf(shown + 500), text(dialogView(R.id.userGoldTv)));
    }

    @Test
    public void payLotteryRefusesUnpaidAndDrawsAndWithdrawsWhenPaid() {
        // The invitation is shown as an XPopup over the home; its "GO" label opens the pay lottery
        // page.
        NineLotteryAnimDialog invitation = new NineLotteryAnimDialog(tab.activity);
        new XPopup.Builder(tab.activity).asCustom(invitation).show();
        TestServer.await(() -> findText(invitation, "GO") != null);
        findText(invitation, "GO").performClick();
        Activity page = Robolectric.buildActivity(BaseReplaceFragmentActivity.class,
                shadowOf(tab.activity).getNextStartedActivity()).setup().get();
        TextView start = page.findViewById(R.id.startText);
        TestServer.await(() -> text(start).startsWith("支付"));
        // A snapshot of the account's money, compared with equals after each payment attempt.
        Object money = TestServer.account().get("money");

        // While unpaid, the payment reports a cancel and the account's money is unchanged.
        page.findViewById(R.id.startIv).performClick();
        TestServer.await(() -> "用户中途取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(money, TestServer.account().get("money"));
        assertTrue(text(start).startsWith("支付"));

        // With the flag set, the second tap pays and the draw runs.
        PayTask.setPaid(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.startIv).performClick();
        TestServer.await(() -> "抽奖中…".equals(text(start)));
        // The prize goes to Alipay: the account is bound, then the captcha; the phone check passes on the SIM.
        ((EditText) dialogTag("alipay_account")).setText("user@example.com");
        dialogTag("alipay_authorize").performClick();
        String challenge = text(dialogTag("captcha_challenge")).replaceAll("\\D", "");
        ((EditText) dialogTag("captcha_input")).setText(challenge);
        dialogTag("captcha_submit").performClick();
        View ensure = dialogView(R.id.ensureTv);
        // The prize dialog shows 0.88, while the account's money stays the same.
        assertEquals("0.88", text(((View) ensure.getParent()).findViewById(R.id.moneyTv)));
        assertEquals(money, TestServer.account().get("money"));
        ensure.performClick();
        // After the prize is taken, the start button reads as done for the day.
        TestServer.await(() -> "明日再来".equals(text(start)));
    }

    @Test
    public void cashPrizeWithdrawsToWechatAndShowsTheSuccess() {
        // Registers a package with WeChat's package name so that the app finds WeChat installed
        // and offers a WeChat withdrawal.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(tab.activity.getPackageManager()).installPackage(wechat);
        NineLotteryFragment fragment = new NineLotteryFragment();
        Activity page = openCashLottery(false, fragment);
        draw(page, fragment);
        dialogView(R.id.closeIv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, draw(page, fragment).getType());
        // The account stores money as a string, so it is parsed before the arithmetic.
        double money = Double.parseDouble((String) TestServer.account().get("money"));
        assertEquals("¥0.30", text(dialogView(R.id.confirmTv).getRootView().findViewById(R.id.moneyTv)));
        dialogView(R.id.confirmTv).performClick();
        // WeChat answers the login the app opened, as the WeChat app does: a message to WXEntryActivity.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The first started activity is the login request sent to the WeChat package.
        assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        // The server prepares the login answer, then WXEntryActivity is built from the next
        // started intent to deliver it.
        TestServer.sendWechatLoginAnswer();
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        String challenge = text(dialogTag("captcha_challenge")).replaceAll("\\D", "");
        ((EditText) dialogTag("captcha_input")).setText(challenge);
        dialogTag("captcha_submit").performClick();
        View success = dialogView(R.id.detailTv);
        assertEquals("+0.3", text(((View) success.getParent()).findViewById(R.id.moneyTv)));
        // The withdrawal lowers the account by 0.30, compared within 0.001 because the values are
        // doubles.
        assertEquals(money - 0.30, Double.parseDouble((String) TestServer.account().get("money")), 0.001);
        // Closing the page's success dialog goes on drawing in auto mode.
        PrefsHelper.INSTANCE.putBoolean("KEY_AUTO_LOTTERY", true);
        ((View) success.getParent()).findViewById(R.id.closeTv).performClick();
        TestServer.await(() -> videoDialog() != null);
    }

    /**
     * Shows or hides the page's window as the window manager does (Robolectric's never reports a window shown, and
     * an animation waits for that). Only while needed: a shown window redraws without end here.
     */
    private static void windowShown(Activity page, boolean shown) {
        // ViewRootImpl's dispatchAppVisibility is reached by reflection; shown is passed as a
        // primitive boolean argument.
        ReflectionHelpers.callInstanceMethod(page.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, shown));
    }

    private static View findText(View root, String text) {
        // contentEquals compares the text's characters, so styled text matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Watches the reward video on screen to its end (the stand-in rewards as it closes). */
    public static void watchRewardVideo() {
        // Waits for the video, then its first content child's click ends it.
        TestServer.await(() -> videoDialog() != null);
        ((ViewGroup) videoDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    private static Dialog videoDialog() {
        // Returns the first showing dialog whose first content child's text begins with "Reward
        // video", or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ViewGroup c = d.isShowing() ? d.findViewById(android.R.id.content) : null;
            if (c != null && c.getChildCount() > 0 && text(c.getChildAt(0)).startsWith("Reward video")) {
                return d;
            }
        }
        return null;
    }

    private static View dialogView(int id) {
        return dialogFind(root -> root.findViewById(id));
    }

    private static View dialogTag(String tag) {
        return dialogFind(root -> root.findViewWithTag(tag));
    }

    /** The view in the newest showing dialog that has one. */
    private static View dialogFind(java.util.function.Function<View, View> find) {
        View[] found = new View[1];
        TestServer.await(() -> {
            // Reset on each poll, so a dialog closed since the last poll is not returned; the last
            // match, from the dialog shown latest, wins.
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View v = d.isShowing() ? find.apply(d.getWindow().getDecorView()) : null;
                found[0] = v != null ? v : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View v) {
        // A null view or one that is not a TextView gives an empty string instead of an exception.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }
}
