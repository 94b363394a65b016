/*
 * Opens the withdrawal records page under Robolectric with records seeded directly into the
 * AppServer, then counts the rows that the list shows. setUp starts the server and replaces any
 * saved uid with the test account's, and tearDown destroys the page, if one was built, before
 * stopping the server. One test seeds 21 records to check a first page of 20, newest first, then
 * scrolls to load the 21st; the other seeds none and waits for the empty-list toast.
 */
package com.garrilix.walk.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.garrilix.walk.R;
import com.garrilix.walk.widget.ScollListView;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AppServer;
import unnamed.ApiRequestHelper;
import unnamed.UserManager;

/** The withdrawal records page against the server stand-in: pages of 20, load-more, and the empty notice. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordsTest {
    private AppServer server;
    private String uid;
    private ActivityController<NewWithDrawDataActivity> page;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // Clearing before saving drops a uid left by an earlier test, so the page asks for this
        // account's records.
        UserManager.getInstance().clearUid();
        uid = (String) TestServer.account().get("uid");
        UserManager.getInstance().saveUid(uid);
    }

    @After
    public void tearDown() {
        // Null when a test fails before building the page.
        if (page != null) {
            page.destroy();
        }
        server.stop();
    }

    private static int rows(ScollListView list) {
        // Footer views, such as a load-more footer, are not rows; with no adapter yet, the count
        // is zero.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
    }

    @Test
    public void showsTwentyRecordsThenTheRestOnLoadMore() {
        // 21 past withdrawals, one a day (the daily limit keeps the app's own requests to 3 a day).
        LocalDate first = LocalDate.now().minusDays(30);
        for (int i = 0; i < 21; i++) {
            // Amounts run from 0.10 to 2.10 in steps of 0.10; even indexes get type "2" and odd
            // ones "1", so index 20, the newest, is 2.10 with type "2".
            server.recordWithdrawal(uid, String.format("%.2f", 0.1 * (i + 1)), i % 2 == 0 ? "2" : "1", first.plusDays(i).toString());
        }
        page = Robolectric.buildActivity(NewWithDrawDataActivity.class).setup();
        ScollListView list = page.get().findViewById(R.id.tx_result_lv);
        TestServer.await(() -> rows(list) == 20);
        // By the time 20 rows are in, the latest dialog the page showed must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Newest first: the last withdrawal (2.10 yuan to Alipay) heads the list.
        TextView money = list.getChildAt(0).findViewById(R.id.withdraw_record_money);
        assertEquals("2.10元", money.getText().toString());
        assertEquals(first.plusDays(20).toString(),
                ((TextView) list.getChildAt(0).findViewById(R.id.withdraw_record_date)).getText().toString());

        // Scrolling down to the end asks for page 2, which holds the oldest one.
        TestServer.await(() -> {
            // Each poll scrolls down by one list height and checks again until the page-2 row has
            // arrived.
            list.scrollListBy(list.getHeight());
            return rows(list) == 21;
        });
        assertEquals(first.toString(),
                ((TextView) list.getAdapter().getView(20, null, list).findViewById(R.id.withdraw_record_date)).getText().toString());
    }

    @Test
    public void noRecordsShowsTheNotice() {
        page = Robolectric.buildActivity(NewWithDrawDataActivity.class).setup();
        ScollListView list = page.get().findViewById(R.id.tx_result_lv);
        TestServer.await(() -> "没有提现记录".equals(ShadowToast.getTextOfLatestToast()));
        // An empty answer leaves the list with no rows.
        assertEquals(0, rows(list));
    }
}
