/*
 * Checks the newcomer sign-in popup against TestServer: a SignInEvent opens it over a HomeTab, its
 * button signs in, and the server's gold and week data are read back through ApiRequest. setUp
 * opens the tab for each test and tearDown closes it.
 */
package com.garrilix.cddn.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.SignInDataHomeBean;
import com.garrilix.common.event.SignInEvent;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.walk.R;
import com.garrilix.walk.home.HomeTab;
import com.weldeza.home.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;


/** The newcomer's sign-in popup (TwoNewerSignInDialog), opened by the home flow's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInPopupTest {
    private HomeTab tab;

    @Before
    public void setUp() throws Exception {
        tab = HomeTab.open();
    }

    @After
    public void tearDown() {
        tab.close();
    }

    private static long serverGold() {
        List<GoldBean> gold = new ArrayList<>();
        // balance calls back with the user's gold, and the await waits for that reply.
        ApiRequest.create(new Object()).balance(gold::add);
        TestServer.await(() -> !gold.isEmpty());
        return gold.get(0).getUser_gold();
    }

    private static View dialogView(int id) {
        // The latest dialog, once it holds the view.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void homeFlowSignInMarksTodayAndAddsItsGold() {
        long before = serverGold();
        // The new user's guide ends in the home flow's sign-in, as GuideHomeHelper posts it.
        EventBus.getDefault().post(new SignInEvent(true, true));
        RecyclerView days = (RecyclerView) dialogView(R.id.rv_sign_in);
        TestServer.await(() -> days.getChildCount() == 7);
        // Day one's cell offers 100 gold.
        assertEquals("+100", ((TextView) days.getChildAt(0).findViewById(R.id.goldTv)).getText().toString());
        dialogView(R.id.ivSignIn).performClick();
        // The sign-in adds exactly those 100 to the server's gold.
        TestServer.await(() -> serverGold() == before + 100);

        List<SignInDataHomeBean> week = new ArrayList<>();
        ApiRequest.create(this).signInData(week::add);
        TestServer.await(() -> !week.isEmpty());
        // Day one is now marked signed, and no day of the week is flagged as today.
        assertTrue(week.get(0).getDaily_gold().get(0).getIs_signed());
        assertFalse(week.get(0).getDaily_gold().stream().anyMatch(SignInDataHomeBean.DailyGold::getIs_today));
    }
}
