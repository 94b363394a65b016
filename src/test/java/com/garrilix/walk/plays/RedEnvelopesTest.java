package com.garrilix.walk.plays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.cddn.ui.adapter.DailyTaskAdapter;
import com.garrilix.cddn.ui.fragment.TaskFragment;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.cddn.DailyTaskBean;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.walk.R;
import com.garrilix.walk.home.HomeTab;
import com.garrilix.walk.plays.activity.RedEnvelopesActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The red-packet group page (红包群), opened from the home task list. */
@RunWith(RobolectricTestRunner.class)
public class RedEnvelopesTest {
    private HomeTab tab;

    @Before
    public void setUp() throws Exception {
        tab = HomeTab.open();
    }

    @After
    public void tearDown() {
        tab.close();
    }

    @Test
    public void redPacketsPayTheirGoldOnceAndCountTowardsTheTask() {
        // The user takes the task center's video red packet task (rule 4), whose tap opens the page too.
        RecyclerView tasks = openTasks();
        tasks.findViewHolderForAdapterPosition(ruleRow(tasks)).itemView.performClick();
        started();
        // Then opens the page from the home task list's "红包群" row.
        selectTab(R.id.tab_home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView home = tab.fragment.requireView().findViewById(R.id.recycler_view);
        View row = null;
        for (int i = 0; i < home.getChildCount(); i++) {
            TextView title = home.getChildAt(i).findViewById(R.id.titleTv);
            row = title != null && "红包群".contentEquals(title.getText()) ? home.getChildAt(i) : row;
        }
        row.findViewById(R.id.root_lay).performClick();
        RedEnvelopesActivity page = Robolectric.buildActivity(RedEnvelopesActivity.class, started()).setup().get();
        RecyclerView packets = page.findViewById(R.id.red_envelopes_list);
        TestServer.await(() -> packets.getChildCount() == 5);

        int before = serverGold();
        take(packets, 0);
        take(packets, 1);
        // content.json's first two red packets: 100 and 150 gold.
        assertEquals(before + 250, serverGold());

        // A taken one plays no video and pays nothing more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        packets.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(rewardVideo());
        assertEquals(before + 250, serverGold());

        // Back in the task center, rule 4 counts two of its five.
        RecyclerView again = openTasks();
        TestServer.await(() -> ((DailyTaskAdapter) again.getAdapter()).getItem(ruleRow(again)).getFinish_num() != null);
        DailyTaskBean.ItemBean rule4 = ((DailyTaskAdapter) again.getAdapter()).getItem(ruleRow(again));
        assertEquals("2 of 5", rule4.getFinish_num() + " of " + rule4.getNeed_num());
    }

    /** Taps the red packet's row, watches its video to the end and waits for the row to show it taken. */
    private static void take(RecyclerView packets, int row) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        packets.getChildAt(row).performClick();
        TestServer.await(() -> rewardVideo() != null);
        ((ViewGroup) rewardVideo().findViewById(android.R.id.content)).getChildAt(0).performClick();
        TestServer.await(() -> "已领取".contentEquals(((TextView) packets.getChildAt(row).findViewById(R.id.red_envelope_button)).getText()));
    }

    /** The reward video on screen (the ad stand-in's dialog), if any. */
    private static Dialog rewardVideo() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            ViewGroup content = d.isShowing() ? d.findViewById(android.R.id.content) : null;
            View shown = content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
            if (shown instanceof TextView && ((TextView) shown).getText().toString().startsWith("Reward video")) {
                return d;
            }
        }
        return null;
    }

    /** The user's gold as the server keeps it, read through the app's balance request. */
    private int serverGold() {
        List<GoldBean> gold = new ArrayList<>();
        ApiRequest.create(this).balance(gold::add);
        TestServer.await(() -> !gold.isEmpty());
        return gold.get(0).getUser_gold();
    }

    private void selectTab(int id) {
        BottomNavigationView navigation = tab.activity.findViewById(R.id.bottomNavigation);
        navigation.findViewById(id).performClick();
    }

    /** Opens the task tab (from the home tab, so that its rows load again) and waits for its rows. */
    private RecyclerView openTasks() {
        selectTab(R.id.tab_home);
        selectTab(R.id.tab_task);
        TaskFragment[] page = new TaskFragment[1];
        TestServer.await(() -> {
            for (Fragment f : tab.activity.getSupportFragmentManager().getFragments()) {
                page[0] = f instanceof TaskFragment && f.getView() != null ? (TaskFragment) f : page[0];
            }
            return page[0] != null;
        });
        RecyclerView list = page[0].requireView().findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** The position of rule 4 (the video red packet task) among the task center's rows. */
    private static int ruleRow(RecyclerView tasks) {
        List<DailyTaskBean.ItemBean> rows = ((DailyTaskAdapter) tasks.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getRule_id() != null && rows.get(i).getRule_id() == 4) {
                return i;
            }
        }
        return -1;
    }

    /** The red-packet group page that the app started. */
    private static Intent started() {
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                found[0] = String.valueOf(next.getComponent()).contains(RedEnvelopesActivity.class.getName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
