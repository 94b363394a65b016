/*
 * Drives the speed tab end to end. Setup opens the home activity with a config tab list that names
 * the main and speed pages. The test taps the speed tab and waits for the HomeNetSpeedFragment
 * header to fill from the server. It then checks the name, gold and list, and follows the cash
 * entry and the floating widget. The fragment lookups scan the fragment managers on each call, so
 * they are re-run inside await conditions rather than cached.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.HomeFloatDialogFragment;
import com.garrilix.walk.home.fragment.HomeNetSpeedFragment;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The older home list (HomeStepView) in the tab that the app config lists, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeNetSpeedTabTest {
    private HomeTab tab;

    @Before
    public void setUp() throws IOException {
        // Passing page ids makes open rewrite the config's tab list before HomeActivity starts,
        // which is what makes tab_speed exist and show.
        tab = HomeTab.open(HomeViewPageEvent.HOME_MAIN_PAGE, HomeViewPageEvent.HOME_SPEED_PAGE);
    }

    @After
    public void tearDown() {
        tab.close();
    }

    private HomeNetSpeedFragment fragment() {
        for (Fragment f : tab.activity.getSupportFragmentManager().getFragments()) {
            // The view check skips a fragment that is attached but not laid out, so null comes
            // back until it is, and the await below relies on that.
            if (f instanceof HomeNetSpeedFragment && f.getView() != null) return (HomeNetSpeedFragment) f;
        }
        return null;
    }

    @Test
    public void loadsTheListFromTheServerAndItsEntriesOpenTheirPages() {
        View speedTab = tab.activity.findViewById(R.id.tab_speed);
        assertEquals(View.VISIBLE, speedTab.getVisibility());
        speedTab.performClick();
        // Both parts are needed: the fragment can appear before the server reply fills its header.
        TestServer.await(() -> fragment() != null && fragment().getView().findViewById(R.id.header_name) != null);
        View page = fragment().getView();
        assertEquals("用户" + tab.uid, ((TextView) page.findViewById(R.id.header_name)).getText().toString());
        // The server's account map holds gold as some Number, so it is read through longValue to
        // compare whatever numeric type is stored.
        assertEquals(String.valueOf(((Number) TestServer.account().get("gold")).longValue()),
                ((TextView) page.findViewById(R.id.header_gold)).getText().toString());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(list.getAdapter().getItemCount() > 1);
        assertEquals(View.GONE, page.findViewById(R.id.empty_view).getVisibility());

        // The cash red envelope entry shows while the BaiYuan activity is not finished.
        View entry = page.findViewById(R.id.animationLay);
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        assertEquals(CashRedEnvelopeActivity.class.getName(),
                shadowOf(tab.activity).getNextStartedActivity().getComponent().getClassName());

        // The server's float red packet icon starts the floating widget; a tap opens the red packet.
        View widget = page.findViewById(R.id.floatingWidget);
        assertEquals(View.VISIBLE, widget.getVisibility());
        widget.performClick();
        // The float dialog is added to the fragment's child manager after the tap, so it is
        // awaited before the assertion.
        TestServer.await(this::hasFloatDialog);
        assertTrue(hasFloatDialog());
    }

    private boolean hasFloatDialog() {
        for (Fragment f : fragment().getChildFragmentManager().getFragments()) {
            if (f instanceof HomeFloatDialogFragment) return true;
        }
        return false;
    }
}
