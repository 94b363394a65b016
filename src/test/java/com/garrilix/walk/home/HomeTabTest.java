package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.RefreshHomeEvent;
import com.garrilix.common.event.GoldAnimEvent;
import com.garrilix.common.event.GoldSource;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.GoldDialogFragment;
import com.garrilix.walk.dialog.HomeFloatDialogFragment;
import com.garrilix.walk.dialog.QueueDialogFragment;
import com.garrilix.walk.dialog.ShowGoldDialogFragment;
import com.garrilix.walk.dialog.ShowSignGoldDialogFragment;
import com.weldeza.home.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Reflector;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The home tab (NewHomeStepFragment) as a user sees it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private HomeTab tab;

    @Before
    public void setUp() throws IOException {
        tab = HomeTab.open();
        TestServer.await(() -> header() != null);
        // The home's reload 800 ms after it shows is answered first: a reply that the server made
        // before a test's change could otherwise come after the tab's next reload and show the old state.
        TestServer.idleAnswered(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        tab.close();
    }

    private RecyclerView list() {
        return tab.fragment.getView().findViewById(R.id.recycler_view);
    }

    /** The header row (gold, header tasks, sign-in), once shown. */
    private View header() {
        return list().getChildCount() > 0 ? list().getChildAt(0) : null;
    }

    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }

    private String tabGold() {
        return text(header(), R.id.userGoldTv);
    }

    /** The user's gold as the server keeps it, read through the app's balance request. */
    private int serverGold() {
        List<GoldBean> gold = new ArrayList<>();
        ApiRequest.create(this).balance(gold::add);
        TestServer.await(() -> !gold.isEmpty());
        return gold.get(0).getUser_gold();
    }

    /** The user pulls the list down past the threshold and lets go. */
    private void pullToRefresh() {
        View layout = tab.fragment.getView().findViewById(R.id.pull_refresh_layout);
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20L, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The dialog fragment of the tab (or of its activity) on screen, if any. */
    private DialogFragment shownDialog() {
        List<Fragment> all = new ArrayList<>(tab.fragment.getChildFragmentManager().getFragments());
        all.addAll(tab.activity.getSupportFragmentManager().getFragments());
        for (Fragment f : all) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing() && f.getView() != null) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Lets replies arrive and the clock run for about a second when nothing is awaited. */
    private static void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void tabShowsTheServersInfoTasksAndCountdownsAndReloadsThem() {
        assertEquals(String.valueOf(serverGold()), tabGold());
        // Header tasks: a ready one shows its money, a counting one its time left, which ticks down.
        assertEquals("0.30元", text(header(), R.id.task_name_left_top));
        String countdown = text(header(), R.id.task_name_left_bottom);
        assertTrue(countdown, countdown.matches("\\d\\d:\\d\\d"));
        TestServer.await(() -> text(header(), R.id.task_name_left_bottom).compareTo(countdown) < 0);
        // The task list: four rows, each ready to do.
        assertEquals(5, list().getAdapter().getItemCount());
        assertEquals("看视频", text(list().getChildAt(2), R.id.titleTv));
        assertEquals("去完成", text(list().getChildAt(2), R.id.button));

        // The user earns gold on the server and starts the video task there; a pull shows both.
        List<Object> done = new ArrayList<>();
        ApiRequest.create(this).floatHb(done::add);
        ApiRequest.create(this).taskStart("2", done::add);
        TestServer.await(() -> done.size() == 2);
        int earned = serverGold();
        assertTrue(earned > 5000);
        pullToRefresh();
        TestServer.await(() -> tabGold().equals(String.valueOf(earned)));
        assertTrue(text(list().getChildAt(2), R.id.button).matches("(10:00|09:\\d\\d)"));

        // More gold on the server; the app's RefreshHomeEvent reloads the tab.
        ApiRequest.create(this).floatHb(done::add);
        TestServer.await(() -> done.size() == 3);
        int more = serverGold();
        EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
        TestServer.await(() -> tabGold().equals(String.valueOf(more)));
    }

    @Test
    public void signInRaisesTheGoldOnceADay() {
        int before = serverGold();
        header().findViewById(R.id.qd_img).performClick();
        // The daily sign-in popup: its sign button.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.signInBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.signInBtn).performClick();
        TestServer.await(() -> shownDialog() instanceof ShowSignGoldDialogFragment);
        DialogFragment sign = shownDialog();
        // Day 1 of content.json's sign_gold.
        assertEquals("+100 金币", text(sign.getView(), R.id.gold_tv));
        assertEquals(before + 100, serverGold());
        sign.getView().findViewById(R.id.action_tv).performClick();
        TestServer.await(() -> tabGold().equals(String.valueOf(before + 100)));

        // A second sign-in the same day: no dialog, no gold.
        ShadowDialog.reset();
        header().findViewById(R.id.qd_img).performClick();
        settle();
        assertTrue(!(shownDialog() instanceof ShowSignGoldDialogFragment) && !(shownDialog() instanceof ShowGoldDialogFragment));
        assertEquals(before + 100, serverGold());
        assertEquals(String.valueOf(before + 100), tabGold());
    }

    @Test
    public void goldDialogsQueueOneAtATimeAndWaitWhileTheStateIsSaved() {
        // Each gold dialog's amount as it shows (its animation may end it within one step of the clock).
        List<String> shown = new ArrayList<>();
        tab.fragment.getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof QueueDialogFragment) {
                    shown.add(text(v, R.id.gold_tv));
                }
            }
        }, false);
        EventBus.getDefault().post(new GoldAnimEvent(true, "100", GoldSource.HOME_ALL));
        EventBus.getDefault().post(new GoldAnimEvent(true, "200", GoldSource.HOME_ALL));
        // The user leaves the app at once: the state is saved while the first dialog shows and ends.
        ActivityReflector life = Reflector.reflector(ActivityReflector.class, tab.activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(tab.activity);
        life.performStop(true, "stop()");
        life.performSaveInstanceState(new Bundle());
        TestServer.await(() -> !shown.isEmpty() && shownDialog() == null);
        settle();
        assertNull(shownDialog());
        assertEquals(List.of("+100 金币"), shown);
        // Back in the app: the held dialog comes next.
        life.performRestart(true);
        life.performResume(true, "resume()");
        TestServer.await(() -> shown.size() == 2);
        assertEquals("+200 金币", shown.get(1));
    }

    /** A reward video that shows, watched to its end: it reports its reward. */
    private static void watchRewardVideo() {
        View[] video = new View[1];
        TestServer.await(() -> {
            for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
                ViewGroup content = d.isShowing() ? d.findViewById(android.R.id.content) : null;
                View v = content == null ? null : content.getChildAt(0);
                if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("Reward video")) {
                    video[0] = v;
                }
            }
            return video[0] != null;
        });
        video[0].performClick();
    }

    /** The float red packet taken through its reward video: its gold dialog. */
    private DialogFragment floatRedPacketGold() {
        tab.fragment.getView().findViewById(R.id.floatingWidget).performClick();
        TestServer.await(() -> shownDialog() instanceof HomeFloatDialogFragment);
        shownDialog().getView().findViewById(R.id.action_tv).performClick();
        watchRewardVideo();
        TestServer.await(() -> shownDialog() instanceof ShowGoldDialogFragment);
        return shownDialog();
    }

    @Test
    public void floatRedPacketGoldShowsItsDialogThenTheGoldAnimation() {
        int before = serverGold();
        DialogFragment gold = floatRedPacketGold();
        // float_hb_gold's first amount, paid on the server.
        assertEquals("运动界面弹窗", text(gold.getView(), R.id.title_tv));
        assertEquals("+50 金币", text(gold.getView(), R.id.gold_tv));
        assertEquals(before + 50, serverGold());
        gold.getView().findViewById(R.id.close_iv).performClick();
        TestServer.await(() -> shownDialog() != gold);
        TestServer.await(() -> tabGold().equals(String.valueOf(before + 50)));
    }

    @Test
    public void aDoubleCreditsTheRewardsGoldOnceMore() {
        int before = serverGold();
        floatRedPacketGold().getView().findViewById(R.id.action_tv).performClick();
        watchRewardVideo();
        TestServer.await(() -> shownDialog() instanceof GoldDialogFragment);
        TestServer.await(() -> serverGold() == before + 100);
        assertEquals("+50 金币", text(shownDialog().getView(), R.id.gold_tv));
        // The same reward once more is refused.
        List<GoldBean> again = new ArrayList<>();
        ApiRequest.create(this).goldDouble(tab.uid, "floathb1", again::add);
        TestServer.await(() -> !again.isEmpty());
        assertNull(again.get(0));
        assertEquals(before + 100, serverGold());
    }
}
