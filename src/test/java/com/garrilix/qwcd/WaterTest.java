/*
 * Tests the water tracker on page 1 of ToolMainActivity's pager, with no server. Today's total
 * lives in PrefsHelper under TODAY_DRINK_WATER with its day under DRINK_WATER_TIME_MILLIS, and
 * each cup also adds a row to the drink table of DatabaseManager's database. openTracker builds
 * the activity on that page and hands back the controller, so a test can pause and resume it.
 * withText finds a visible view by its exact text.
 */
package com.garrilix.qwcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.mvvm.room.manager.DatabaseManager;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.weldeza.home.health.activity.ToolMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class WaterTest {

    @Before
    public void setUp() {
        // These tests need no server, only the stored value.
        PrefsHelper.putBoolean("KEY_TOOL_GUIDE_SHOWN", true);
    }

    /**
     * Returns the controller rather than the activity, because
     * choosingADrinkAndAmountComesBackToTheTracker pauses and resumes it.
     */
    private static ActivityController<ToolMainActivity> openTracker() {
        ActivityController<ToolMainActivity> tool = Robolectric.buildActivity(ToolMainActivity.class).setup();
        ((ViewPager2) tool.get().findViewById(com.weldeza.home.R.id.viewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        return tool;
    }

    /** The visible view showing exactly this text. */
    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // FIND_VIEWS_WITH_TEXT collects only text views whose text contains the query; this
            // keeps the first shown one whose text is exactly equal.
            if (view.isShown() && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        // Throws rather than returning null, so a missing label fails with its text named.
        throw new AssertionError("no " + text);
    }

    @Test
    public void addingWaterRaisesTodaysTotalAndTheRingAndWritesOneRecord() {
        ToolMainActivity tool = openTracker().get();
        // Counted first so that the check below is relative to whatever rows the table already
        // holds.
        int records = DatabaseManager.INSTANCE.getDatabase().drinkDao().getAll().size();
        ((View) withText(tool, "喝一杯").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("50", PrefsHelper.getString("TODAY_DRINK_WATER"));
        assertTrue(withText(tool, "50").isShown());
        // After that one cup the ring's progress reads 3.
        assertEquals(3f, ((CircularProgressBar) tool.findViewById(R.id.circularProgress)).getProgress(), 0f);
        assertEquals(records + 1, DatabaseManager.INSTANCE.getDatabase().drinkDao().getAll().size());
        // The new row is at index records, after the earlier rows, and is named "水".
        assertEquals("水", DatabaseManager.INSTANCE.getDatabase().drinkDao().getAll().get(records).name);
    }

    @Test
    public void aNewDayStartsFromZero() {
        PrefsHelper.putString("TODAY_DRINK_WATER", "700");
        // 86,400,000 ms is 24 hours, so the stored total of 700 belongs to the previous day.
        PrefsHelper.putString("DRINK_WATER_TIME_MILLIS", String.valueOf(System.currentTimeMillis() - 86_400_000L));
        ToolMainActivity tool = openTracker().get();
        // Opening the tracker resets that total to "0", and one cup then gives "50".
        assertEquals("0", PrefsHelper.getString("TODAY_DRINK_WATER"));
        ((View) withText(tool, "喝一杯").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50", PrefsHelper.getString("TODAY_DRINK_WATER"));
    }

    @Test
    public void choosingADrinkAndAmountComesBackToTheTracker() {
        ActivityController<ToolMainActivity> controller = openTracker();
        ToolMainActivity tool = controller.get();
        withText(tool, "换饮品").performClick();
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(BaseReplaceFragmentActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity drinks = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = drinks.findViewById(R.id.recyclerView);
        // The drink chooser lists nine drinks.
        assertEquals(9, list.getAdapter().getItemCount());

        ((View) withText(drinks, "茶").getParent()).performClick();
        Dialog amounts = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        amounts.getWindow().getDecorView().findViewsWithText(found, "200ml", View.FIND_VIEWS_WITH_TEXT);
        // The first view containing "200ml" takes the amount; choosing it finishes the drink
        // screen.
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the drink screen closes", drinks.isFinishing());

        // A pause and resume makes the tracker take up the drink just chosen, which is then shown
        // as "茶".
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(withText(tool, "茶").isShown());
        ((View) withText(tool, "喝一杯").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cup of the chosen drink now adds its 200.
        assertEquals("200", PrefsHelper.getString("TODAY_DRINK_WATER"));
    }
}
