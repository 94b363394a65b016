package com.garrilix.walk.dialogk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.SignInDataHomeBean;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.walk.R;
import com.garrilix.walk.home.HomeTab;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfigPresenter;

/** The daily sign-in popup of a user past the new-user red packet, opened from the home tab's sign-in. */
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
        ApiRequest.create(new Object()).balance(gold::add);
        TestServer.await(() -> !gold.isEmpty());
        return gold.get(0).getUser_gold();
    }

    private static View dialogView(int id) {
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void signingInMarksTodayAndAddsItsGold() {
        // The user took the new-user red packet; the app's config now says so.
        List<Object> done = new ArrayList<>();
        ApiRequest.create(this).newUserRedPacket(tab.uid, done::add);
        TestServer.await(() -> done.size() == 1);
        new AppConfigPresenter(new AppConfigPresenter.Listener() {
            @Override
            public void onConfigLoaded(int code, String msg) {
                done.add(code);
            }

            @Override
            public void onFail(int code, String msg) {
                done.add(msg);
            }
        }).requestConfig();
        TestServer.await(() -> done.size() == 2);
        long before = serverGold();

        RecyclerView home = tab.fragment.requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> home.getChildCount() > 0 && home.getChildAt(0).findViewById(R.id.qd_img) != null);
        home.getChildAt(0).findViewById(R.id.qd_img).performClick();
        RecyclerView days = (RecyclerView) dialogView(R.id.signInRv);
        TestServer.await(() -> days.getChildCount() == 7);
        assertEquals("+100", ((android.widget.TextView) days.getChildAt(0).findViewById(R.id.goldTv)).getText().toString());
        dialogView(R.id.signInBtn).performClick();
        TestServer.await(() -> serverGold() == before + 100);

        List<SignInDataHomeBean> week = new ArrayList<>();
        ApiRequest.create(this).signInData(week::add);
        TestServer.await(() -> !week.isEmpty());
        assertTrue(week.get(0).getDaily_gold().get(0).getIs_signed());
        assertFalse(week.get(0).getDaily_gold().stream().anyMatch(SignInDataHomeBean.DailyGold::getIs_today));
    }
}
