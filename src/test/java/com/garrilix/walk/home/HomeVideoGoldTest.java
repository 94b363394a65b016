/*
 * Drives the home screen's video tab under Robolectric and checks the floating gold bubble against
 * TestServer's account data. Each test gets a fresh HomeTab in setUp, clicks the video tab, and
 * polls with TestServer.await until the bubble, a dialog or a toast appears. The bubble sits in
 * its own window, so bubble() finds it through WindowManagerGlobal's list of window roots by id
 * rather than through the activity, and rewardVideo() picks the reward-video dialog out of
 * Robolectric's shown dialogs by its text. The tests cover a full round paying doubled gold, the
 * bubble's slide to the screen edge surviving a pause and resume, and no bubble once three rewards
 * are paid in a day.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.garrilix.common.bean.walk.DpRewardData;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.common.utils.DeviceUtil;
import com.garrilix.walk.R;
import com.garrilix.walk.home.view.DpRewardView;
import com.garrilix.walk.widget.CustomCircleProgressBar;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Reflector;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import unnamed.ApiCallback;

/** The video-gold bubble over the video tab, against the server stand-in: it fills while the tab shows, pays its gold, and stays away once today's rounds are done. */
@RunWith(RobolectricTestRunner.class)
public class HomeVideoGoldTest {
    /**
     * Opened anew in setUp for every test and closed in tearDown, so each test starts from its own
     * activity.
     */
    private HomeTab tab;

    @Before
    public void setUp() throws IOException {
        tab = HomeTab.open();
    }

    @After
    public void tearDown() {
        tab.close();
    }

    /** The bubble, which floats in its own window over the activity. */
    @SuppressWarnings("unchecked")
    private static View bubble() {
        try {
            // WindowManagerGlobal is a hidden framework class, so it is reached by reflection;
            // getInstance is static, hence the null receiver.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            // mViews holds the root view of each window added through a WindowManager, which
            // includes the bubble's overlay window.
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            // Iterating over a copy keeps a window that is added or removed during the scan from
            // disturbing the loop.
            for (View view : new ArrayList<>((List<View>) views.get(global))) {
                // The bubble is matched by its window root's id, games_add_gold_view.
                if (view.getId() == R.id.games_add_gold_view) return view;
            }
            // Null means no bubble window is present, which is what aDoneDayShowsNoBubble asserts.
            return null;
        } catch (ReflectiveOperationException e) {
            // Wrapped unchecked so callers, including the lambdas passed to await, need not handle
            // checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private static Dialog rewardVideo() {
        // Robolectric records every dialog that was shown, including dismissed ones, so the check
        // below also requires isShowing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ViewGroup content = d.findViewById(android.R.id.content);
            // The reward video is recognised by the first child of its content being a TextView
            // whose text starts with "Reward video"; the first showing match wins.
            if (d.isShowing() && content != null && content.getChildCount() > 0 && content.getChildAt(0) instanceof TextView
                    && ((TextView) content.getChildAt(0)).getText().toString().startsWith("Reward video")) {
                return d;
            }
        }
        return null;
    }

    private long serverGold() {
        // The account map's gold value is read as a Number and widened with longValue, so any
        // boxed numeric type compares as a long.
        return ((Number) TestServer.account().get("gold")).longValue();
    }

    @Test
    public void theFullBubblePaysItsGold() {
        // The balance is read before the tab is touched, so the final check measures only this
        // round's payout.
        long before = serverGold();
        tab.activity.findViewById(R.id.tab_video).performClick();
        TestServer.await(() -> bubble() != null);
        CustomCircleProgressBar ring = bubble().findViewById(R.id.progressbar);
        // The test waits for the ring to reach progress 6, the full ring, before tapping the
        // bubble.
        TestServer.await(() -> ring.getProgress() == 6);
        bubble().performClick();
        // The reward dialog is a DialogFragment found by its tag; its view is read only after
        // await has seen the fragment added.
        TestServer.await(() -> tab.activity.getSupportFragmentManager().findFragmentByTag("RewardDialog") != null);
        View dialog = ((DialogFragment) tab.activity.getSupportFragmentManager().findFragmentByTag("RewardDialog")).requireView();
        // Double: the reward video plays, and its reward pays twice the round's 30 gold.
        dialog.findViewById(R.id.dp_reward_double).performClick();
        TestServer.await(() -> rewardVideo() != null);
        ((ViewGroup) rewardVideo().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The receive button becoming visible is the point after which the gold label and the
        // server balance are read.
        TestServer.await(() -> dialog.findViewById(R.id.dp_reward_receive).getVisibility() == View.VISIBLE);
        assertEquals("+60 金币", ((TextView) dialog.findViewById(R.id.dp_reward_gold)).getText().toString());
        // The server balance rose by the same 60 (2 × 30), so the payout reached TestServer and
        // not only the label.
        assertEquals(before + 60, serverGold());
        dialog.findViewById(R.id.dp_reward_receive).performClick();
        // A new round starts from empty.
        TestServer.await(() -> ring.getProgress() == 0);
    }

    /** Whether the bubble still slides to an edge (on a thread of its own). */
    private static boolean sliding() {
        // getAllStackTraces takes a snapshot of every live thread; a frame in any nested or
        // anonymous class of DpRewardView means the slide's thread is still running.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                // The "$" suffix limits the match to nested classes, so frames of DpRewardView
                // itself do not count.
                if (frame.getClassName().startsWith(DpRewardView.class.getName() + "$")) return true;
            }
        }
        return false;
    }

    @Test
    public void aBubbleLeftWhileItSlidesComesBackAtTheEdge() throws InterruptedException {
        tab.activity.findViewById(R.id.tab_video).performClick();
        // Attachment is awaited too, because the window's layout params and touch handling need
        // the bubble in its window.
        TestServer.await(() -> bubble() != null && bubble().isAttachedToWindow());
        View bubble = bubble();
        // The loop below reads x from this params object as the slide moves the window.
        WindowManager.LayoutParams place = (WindowManager.LayoutParams) bubble.getLayoutParams();
        // The screen width in pixels is the x that a slide to the right edge ends at.
        int edge = DeviceUtil.getScreenWidthPixels(tab.activity);
        // The user drags the bubble down and lets it go mid-screen: it slides to the right edge.
        long time = SystemClock.uptimeMillis();
        // All three events share one timestamp; the pointer moves from y 100 to y 200 at half the
        // screen width, so it is released mid-screen.
        bubble.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, edge / 2f, 100, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, edge / 2f, 200, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, edge / 2f, 200, 0));
        // The slide's moves wait for the main thread, which stands until the slide is over.
        for (int i = 0; i < 3000 && (place.x < edge || sliding()); i++) {
            Thread.sleep(10);
        }
        // Both conditions must hold, because x at the edge alone could still be followed by more
        // slide moves.
        assertTrue(place.x == edge && !sliding());
        // The user leaves the app before the moves are drawn, and comes back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab.activity);
        // Idling the main looper after the pause runs the queued slide moves while the activity is
        // paused.
        shadowOf(Looper.getMainLooper()).idle();
        // Resumes the same activity instance through Robolectric's ActivityReflector instead of
        // building a new one, so the test sees what the resume path does to the bubble.
        Reflector.reflector(ActivityReflector.class, tab.activity).performResume(true, "resume()");
        // The bubble is looked up again, as its window may be a different one after the resume.
        TestServer.await(() -> bubble() != null && bubble().isAttachedToWindow());
        // The current bubble's x must equal the edge, which shows the slide's end position
        // outlived the pause.
        assertEquals(edge, ((WindowManager.LayoutParams) bubble().getLayoutParams()).x);
    }

    @Test
    public void aDoneDayShowsNoBubble() {
        // Holds the three payouts that use up the day's rounds before the tab is opened.
        List<DpRewardData> paid = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Calls the dpReward API directly with type "normal"; the success lambda records each
            // result and the error lambda ignores failures, both returning Unit for the Kotlin
            // callback.
            ApiRequest.create(this).dpReward(tab.uid, "normal", new ApiCallback<DpRewardData>(d -> { paid.add(d); return Unit.INSTANCE; }, e -> Unit.INSTANCE));
        }
        // All three replies must arrive before the tab click, so the tab sees a day with no round
        // left.
        TestServer.await(() -> paid.size() == 3);
        tab.activity.findViewById(R.id.tab_video).performClick();
        // The test waits for this toast as the sign that the tab has checked the day's state.
        TestServer.await(() -> "今天的奖励任务已完成！".equals(ShadowToast.getTextOfLatestToast()));
        // Once that toast has shown, no bubble window may exist.
        assertNull(bubble());
    }
}
