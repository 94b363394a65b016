/*
 * Drives the red envelope rain screens under Robolectric against the test server, checking what
 * they show against what the server reports through direct ApiRequest calls. Each test opens the
 * home tab and a set-up RedHomeActivity. Dialog helpers poll every shown dialog for a text and tap
 * buttons by their exact label. playGame starts a game from the home's button and its video,
 * builds the activity the home started, taps falling packets and idles the main looper through the
 * game. It leaves the game's controller and intent in fields, which later steps use to close the
 * game or hand its result back to the home.
 */
package com.garrilix.walk.redenveloprain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.cddn.ui.fragment.TaskCenterTest;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.RedInfoBean;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.home.HomeTab;
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity;
import com.garrilix.walk.redenveloprain.fragment.RedEnvelopRainFallingFragment;
import com.garrilix.walk.redenveloprain.view.RedPacketFallingView;
import com.ralrolio.common_business.R;
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainSignFragment;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The red envelope rain: its home, a game, the withdrawal and the sign dialog. */
@RunWith(RobolectricTestRunner.class)
public class RedRainTest {
    private HomeTab tab;
    private ActivityController<RedHomeActivity> home;

    @Before
    public void setUp() throws Exception {
        tab = HomeTab.open();
        home = Robolectric.buildActivity(RedHomeActivity.class).setup();
    }

    @After
    public void tearDown() {
        // The rain home goes through pause, stop and destroy before the tab closes, so it is
        // finished before teardown ends.
        home.pause().stop().destroy();
        tab.close();
    }

    private RedInfoBean serverRain() {
        // Asks the server itself rather than reading the screen, so the tests can compare the two;
        // the 0 argument is passed to redRainInfo unchanged.
        List<RedInfoBean> got = new ArrayList<>();
        ApiRequest.create(this).redRainInfo(0, got::add);
        // The reply comes back through a callback, so this blocks until the list holds it; only
        // the first reply is used.
        TestServer.await(() -> !got.isEmpty());
        return got.get(0);
    }

    /**
     * Returned as a long so that sums such as gold + taps * 10L are compared without int overflow.
     */
    private long serverGold() {
        List<GoldBean> got = new ArrayList<>();
        ApiRequest.create(this).balance(got::add);
        TestServer.await(() -> !got.isEmpty());
        return got.get(0).getUser_gold();
    }

    private TextView homeText(int id) {
        return home.get().findViewById(id);
    }

    /**
     * Every poll walks all shown dialogs and keeps the last showing match, so when several match,
     * the one shown latest wins; waits until one does.
     */
    private static Dialog awaitDialog(String text) {
        Dialog[] found = new Dialog[1];
        TestServer.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && contains(d.getWindow().getDecorView(), text)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean contains(View v, String text) {
        // Matches by prefix, so a caller can name a dialog by the start of a longer line of text.
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Unlike contains, the text must be equal, and the first match in depth-first order is
     * returned, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tapInDialog(String dialogText, String button) {
        // If no view in the dialog has exactly that label, find returns null and the click fails
        // the test with a NullPointerException.
        find(awaitDialog(dialogText).getWindow().getDecorView(), button).performClick();
    }

    private static void watchRewardVideo() {
        Dialog video = awaitDialog("Reward video");
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    @Test
    public void homeShowsTheServersRain() {
        RedInfoBean rain = serverRain();
        // The home loads asynchronously, so the checks below wait until its money matches the
        // server's figure.
        TestServer.await(() -> homeText(R.id.money_tv).getText().toString().equals(rain.getRed()));
        assertEquals("99.50", rain.getRed());
        // 100 - 99.50 leaves 0.50, the gap the line names.
        assertEquals("离提现100元仅差0.50元", homeText(R.id.span_tv).getText().toString());
        Spanned span = (Spanned) homeText(R.id.span_tv).getText();
        // The first foreground colour span on the line must cover exactly the gap amount.
        ForegroundColorSpan red = span.getSpans(0, span.length(), ForegroundColorSpan.class)[0];
        assertEquals("0.50", span.subSequence(span.getSpanStart(red), span.getSpanEnd(red)).toString());
        assertEquals("剩余2次机会", homeText(R.id.remain_tv).getText().toString());
        assertTrue(homeText(R.id.submit_btn).isEnabled());
        assertEquals("抢红包赢100元", homeText(R.id.ad_tv).getText().toString());
        RecyclerView tasks = home.get().findViewById(R.id.recycler);
        // The task list shows one row for each entry in the server's renwu list.
        TestServer.await(() -> tasks.getAdapter().getItemCount() == rain.getRenwu().size());
        // A new user has no account bound: the page asks which one the money goes to.
        awaitDialog("红包雨已开启");
    }

    /** The next page that the app starts whose target matches, skipping earlier ones. */
    private static Intent started(String target) {
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            // Started intents are consumed in order; non-matching ones are dropped and printed, so
            // they cannot match a later call.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !String.valueOf(next.getComponent()).contains(target)) {
                System.out.println("skipped " + next);
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // A poll that finds nothing keeps any intent found earlier rather than clearing it.
            found[0] = next != null ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** Taps a falling packet where it is now. */
    private static void tapPacket(RedPacketFallingView view) {
        // Only the first item on screen is tapped; offsetting by 2 pixels puts the touch just
        // inside its box at its current position.
        RedPacketFallingView.FallingItem item = view.items.get(0);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is dispatched with no matching up event, and its down time and
        // event time are both now.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.x + 2, item.y + 2, 0));
    }

    /**
     * Set by playGame; each test that plays destroys it at its end.
     */
    private ActivityController<BaseReplaceFragmentActivity> page;
    /**
     * Kept so that the withdrawal test can return the game's result to the home against the intent
     * that started it.
     */
    private Intent game;

    /** Starts a game from the home, taps n packets and opens them through the video; the game's fragment. */
    private Fragment playGame(int taps) {
        // The game can only start once the button is enabled and the home has loaded its money.
        TestServer.await(() -> homeText(R.id.submit_btn).isEnabled() && homeText(R.id.money_tv).length() > 0);
        homeText(R.id.submit_btn).performClick();
        watchRewardVideo();
        game = started(BaseReplaceFragmentActivity.class.getName());
        page = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, game).setup();
        // The game's fragment sits in the android.R.id.custom container of the generic activity.
        Fragment fragment = page.get().getSupportFragmentManager().findFragmentById(android.R.id.custom);
        assertTrue(fragment instanceof RedEnvelopRainFallingFragment);
        View root = fragment.requireView();
        TextView left = root.findViewById(com.garrilix.walk.R.id.left_time_tv);
        // "ready", "go", then the server's game: its countdown shows.
        TestServer.await(() -> left.length() > 0);
        RedPacketFallingView falling = root.findViewById(com.garrilix.walk.R.id.red_falling_view);
        for (int i = 0; i < taps; i++) {
            tapPacket(falling);
        }
        // Thirteen seconds of main-looper time let the game's countdown run out and its results
        // show.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(13));
        TextView result = root.findViewById(com.garrilix.walk.R.id.result_num_tv);
        // The result reads "+" and the tap count, so each tap must have caught one packet.
        assertEquals("+" + taps, result.getText().toString());
        tapInDialog("看完视频领取红包", "看视频开红包");
        watchRewardVideo();
        // The gold dialog is a ShowGoldDialogFragment added to the game fragment's child manager
        // under this tag.
        TestServer.await(() -> fragment.getChildFragmentManager().findFragmentByTag("RedEnvelopRainFallingFragment") instanceof ShowGoldDialogFragment);
        return fragment;
    }

    @Test
    public void gameOfNTapsEarnsTheServersGoldUsesAChanceAndMovesTheRainTask() {
        long gold = serverGold();
        int taps = 7;
        // The rain task is taken first so that the game can move its finish count.
        TaskCenterTest.request(done -> ApiRequest.create(this).takeTask("3", done));
        playGame(taps);
        // One game uses one of the two chances the home showed.
        assertEquals(1, Integer.parseInt(serverRain().getShengYuTimes()));
        // 7 taps at 10 gold each add 70 gold.
        TestServer.await(() -> serverGold() == gold + taps * 10L);
        assertEquals(Integer.valueOf(1), TaskCenterTest.serverTask(3).getFinish_num());
        page.pause().stop().destroy();
    }

    @Test
    public void tappedPacketsLeaveNoClickMarksOnTheGame() {
        Fragment game = playGame(3);
        // Each tap's "+1" and its burst go once shown; none stays on the game.
        ViewGroup marks = game.requireView().findViewById(com.garrilix.walk.R.id.red_tip_view);
        // Marks are removed after showing, so none remain once the game has ended.
        assertEquals(0, marks.getChildCount());
        page.pause().stop().destroy();
    }

    private static void closeGold(Fragment game) {
        ((androidx.fragment.app.DialogFragment) game.getChildFragmentManager().findFragmentByTag("RedEnvelopRainFallingFragment"))
                .requireView().findViewById(com.garrilix.walk.R.id.close_iv).performClick();
    }

    @Test
    public void closingTheGameGoldShowsTheGapTo100AndContinueLeavesTheGame() {
        closeGold(playGame(3));
        // 99.50 yuan and 3 taps of 2 cents: 0.44 yuan short of the withdraw.
        assertEquals("0.44", serverRain().getCha());
        View diff = awaitDialog("提现目标").getWindow().getDecorView();
        // 99.50 + 3 × 0.02 = 99.56 yuan collected.
        assertEquals("99.56", ((TextView) diff.findViewById(R.id.left_money_tv)).getText().toString());
        assertEquals("0.44", ((TextView) diff.findViewById(R.id.diff_money_tv)).getText().toString());
        View tapped = diff.findViewById(R.id.top_money_tv);
        // The tap listener may sit on a parent of the money text, so the walk climbs until it
        // finds a clickable view.
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        tapInDialog("仅差0.44元，提现100元", "继续抢红包");
        // Choosing to continue finishes the game's activity.
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
    }

    private RedEnvelopRainSignFragment signDialog() {
        // Looked up again on each call, since the sign dialog can be replaced while it counts up.
        Fragment f = home.get().getSupportFragmentManager().findFragmentByTag("WithdrawFragment");
        // Returns the fragment only once its view exists, so callers can use requireView safely;
        // otherwise null.
        return f instanceof RedEnvelopRainSignFragment && f.getView() != null ? (RedEnvelopRainSignFragment) f : null;
    }

    private static void authorizeAlipay() {
        // The binding dialog is found by its text prefix, then filled and submitted through its
        // tagged views.
        View root = awaitDialog("授权").getWindow().getDecorView();
        ((android.widget.EditText) root.findViewWithTag("alipay_account")).setText("user@example.com");
        root.findViewWithTag("alipay_authorize").performClick();
    }

    @Test
    public void alipayBindOpensTheSignDialogWhoseCountUpReachesTheMoney() {
        tapInDialog("红包雨已开启", "支付宝提现");
        authorizeAlipay();
        TestServer.await(() -> signDialog() != null);
        TextView money = signDialog().requireView().findViewById(R.id.money_tv);
        TestServer.await(() -> money.getText().toString().equals("99.50"));
        // Counted up to the money, it opens again as the "go" page, with what is left to 100.
        TestServer.await(() -> signDialog() != null && signDialog().requireView().findViewById(R.id.sign_second_layout).getVisibility() == View.VISIBLE);
        // 100 - 99.50 is shown as 0.5, without a trailing zero.
        assertEquals("0.5", ((TextView) signDialog().requireView().findViewById(R.id.result_right_money_tv)).getText().toString());
        assertEquals("去抢红包", ((TextView) signDialog().requireView().findViewById(R.id.ensure_tv)).getText().toString());
        // The server records the binding once the authorisation is submitted.
        assertEquals(Boolean.TRUE, serverRain().is_zf());
    }

    @Test
    public void aGameThatFillsTheRedBalanceWithdrawsItToAlipayAndTheServerEmptiesIt() {
        // Gives the SIM a line number for the withdrawal's phone check.
        shadowOf((android.telephony.TelephonyManager) home.get().getSystemService(android.content.Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        tapInDialog("红包雨已开启", "支付宝提现");
        authorizeAlipay();
        // The game starts only after the server has recorded the binding.
        TestServer.await(() -> Boolean.TRUE.equals(serverRain().is_zf()));
        // 99.50 yuan and 25 taps of 2 cents: the full 100 yuan, whose withdrawal the game offers.
        closeGold(playGame(25));
        tapInDialog("红包已攒满100.00元", "立即提现");
        assertTrue(page.get().isFinishing());
        // The game's own result intent is delivered to the home as the answer to the game intent,
        // which the home then acts on.
        shadowOf(home.get()).receiveResult(game, android.app.Activity.RESULT_OK, shadowOf(page.get()).getResultIntent());
        page.pause().stop().destroy();
        awaitDialog("提现申请已提交");
        // After the withdrawal the server's red balance is reset to zero.
        assertEquals("0.00", serverRain().getRed());
    }
}
