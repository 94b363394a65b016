/*
 * Walks a new user through the home tab's chain of guide dialogs against the test server, tapping
 * each one in the order they appear: the new-user red packet, its doubling through a reward video,
 * the random withdrawal offer and the limited activity. The test registers itself on the default
 * EventBus to collect ZfbRtaEvent and SignInEvent in events. await polls the shown dialogs and
 * searches their views with find, and id pins a match to one dialog class through ancestor.
 * Server-side flags are read by reflection from the user's entry in the server's state, and gold
 * through the app's account request.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.event.ZfbRtaEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.weldeza.home.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import unnamed.ApiRequestHelper;

/** The home tab's new-user guide chain, as a new user meets it. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {
    /**
     * Filled by the two subscriber methods while the test is registered.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Opened inside the test and closed in tearDown, after the test is unregistered.
     */
    private HomeTab tab;

    @Subscribe
    public void onRta(ZfbRtaEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onSignIn(SignInEvent e) {
        events.add(e);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        tab.close();
    }

    /** The view in a showing dialog that the check picks, once there is one. */
    private static View await(Predicate<View> check) {
        // A one-element array, because the polling lambda cannot assign a local variable.
        View[] found = new View[1];
        TestServer.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // getShownDialogs keeps dialogs that have since been dismissed, so only ones still
                // showing are searched.
                if (d.isShowing() && (found[0] = find(d.getWindow().getDecorView(), check)) != null) {
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** How many dialogs were ever shown with such a view. */
    private static long shown(Predicate<View> check) {
        // Counts dismissed dialogs too, so a result of 1 means such a dialog appeared exactly once
        // in the run.
        return ShadowDialog.getShownDialogs().stream().filter(d -> find(d.getWindow().getDecorView(), check) != null).count();
    }

    /**
     * Depth-first: the view itself is tested before its children, and the first match ends the
     * search.
     */
    private static View find(View v, Predicate<View> check) {
        if (check.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), check);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static Predicate<View> id(Class<?> popup, int id) {
        // A view id can recur in different dialogs; the ancestor check keeps only views inside the
        // given class.
        return v -> v.getId() == id && ancestor(v, popup);
    }

    private static boolean ancestor(View v, Class<?> type) {
        // Starts at the view itself and stops at the first parent that is not a View.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (type.isInstance(p)) return true;
        }
        return false;
    }

    private Object serverUser() throws ReflectiveOperationException {
        Field state = tab.server.getClass().getDeclaredField("state");
        state.setAccessible(true);
        Object s = state.get(tab.server);
        Field users = s.getClass().getDeclaredField("users");
        users.setAccessible(true);
        // Reads the private state field of the server, then its users map, and returns the entry
        // for this tab's uid, or null if there is none.
        return ((Map<?, ?>) users.get(s)).get(tab.uid);
    }

    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The user's gold, through the app's account request. */
    private long gold() {
        // Goes through the app's account request, so it reads the same gold the app sees.
        return ((Number) TestServer.account().get("gold")).longValue();
    }

    @Test
    public void newUserGuideRunsFromTheRedPacketToSignIn() throws Exception {
        tab = HomeTab.open();
        // Registered only after the tab is open, so only events posted from here on are collected.
        EventBus.getDefault().register(this);
        long before = gold();
        Class<?> newUser = com.garrilix.walk.dialogk.KNewUserRedPacketDialog.class;
        // The new-user red packet: opened, the server pays it and the gold animation plays.
        await(id(newUser, R.id.openTv)).performClick();
        // Opening the red packet pays 1500.
        TestServer.await(() -> gold() == before + 1500);
        // The double: the reward video is watched (a tap ends it), the server credits the red packet once more.
        await(v -> v.getId() == R.id.doubleTv).performClick();
        // The reward video is a view whose text starts with "Reward video"; tapping it ends the
        // video.
        await(v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Reward video")).performClick();
        // The doubling pays another 1500, for 3000 in all.
        TestServer.await(() -> gold() == before + 3000);
        // The random withdrawal offer: go to withdraw, come back.
        await(id(com.garrilix.walk.dialog.RandomTxDialog.class, R.id.confirmTv)).performClick();
        // The withdrawal screen is started for a result, and receiveResult hands back a cancel as
        // if the user returned.
        Intent atm = shadowOf(tab.activity).getNextStartedActivityForResult().intent;
        assertEquals(AtmWithDrawActivity.class.getName(), atm.getComponent().getClassName());
        shadowOf(tab.activity).receiveResult(atm, Activity.RESULT_CANCELED, null);
        // The limited activity: sign up, then close it.
        Class<?> limited = com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog.class;
        await(id(limited, com.garrilix.answer.R.id.signUpTv)).performClick();
        // Polls the server's signedUp flag in the user's home state until the sign-up has reached
        // it.
        TestServer.await(() -> {
            try {
                return (Boolean) field(field(serverUser(), "home"), "signedUp");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        await(id(limited, com.garrilix.answer.R.id.closeIv)).performClick();
        // Closing the limited activity ends the chain with a SignInEvent.
        TestServer.await(() -> events.stream().anyMatch(e -> e instanceof SignInEvent));
        assertEquals(1, events.stream().filter(e -> e instanceof ZfbRtaEvent).count());
        assertEquals(1, events.stream().filter(e -> e instanceof SignInEvent).count());
        // Gold is still 3000 above the start, so nothing later in the chain paid out again.
        assertEquals(before + 3000, gold());
        assertTrue((Boolean) field(field(serverUser(), "home"), "newUserRedTaken"));
        // Each step's dialog appeared once, so no step of the chain was shown twice.
        assertEquals(1, shown(id(newUser, R.id.openTv)));
        assertEquals(1, shown(v -> v.getId() == R.id.doubleTv));
        assertEquals(1, shown(id(com.garrilix.walk.dialog.RandomTxDialog.class, R.id.confirmTv)));
        assertEquals(1, shown(id(limited, com.garrilix.answer.R.id.signUpTv)));
    }
}
