package com.garrilix.walk.home.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.walk.R;
import com.garrilix.walk.home.HomeTab;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The home tab's random withdrawal, from its header task through HomeRandomTxHelper, up to the server's daily limit. */
@RunWith(RobolectricTestRunner.class)
public class HomeRandomTxTest {
    private HomeTab tab;

    @Before
    public void setUp() throws IOException {
        tab = HomeTab.open();
        // The phone check passes on the SIM's own number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) tab.activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
    }

    @After
    public void tearDown() {
        tab.close();
    }

    /**
     * The newest showing dialog that passes the check, once there is one, of those shown since the
     * first (the home's own popups may show over the flow's).
     */
    private static Dialog awaitDialog(int since, java.util.function.Predicate<Dialog> check) {
        Dialog[] found = new Dialog[1];
        TestServer.await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (Dialog d : shown.subList(since, shown.size())) {
                found[0] = d.isShowing() && check.test(d) ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static View tagged(String tag) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? d.getWindow().getDecorView().findViewWithTag(tag) : null;
            if (v != null) return v;
        }
        return null;
    }

    /** The withdrawals that the server recorded for the user. */
    private int serverWithdrawals() {
        try {
            Field state = tab.server.getClass().getDeclaredField("state");
            state.setAccessible(true);
            Object serverState = state.get(tab.server);
            Field users = serverState.getClass().getDeclaredField("users");
            users.setAccessible(true);
            Object user = ((Map<?, ?>) users.get(serverState)).get(tab.uid);
            Field records = user.getClass().getDeclaredField("records");
            records.setAccessible(true);
            List<?> list = (List<?>) ((Map<?, ?>) records.get(user)).get("withdraw");
            return list == null ? 0 : list.size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the header's random withdrawal task, takes its offer and its account notice, and watches its reward video. */
    private void tapRandomTask() {
        // Taps on one click site within 800 ms count once. The home reloads its data 800 ms after it
        // shows, and its header tasks 300 ms after that: the tap comes once those replies are in.
        TestServer.idleAnswered(Duration.ofSeconds(2));
        RecyclerView list = tab.fragment.requireView().findViewById(R.id.recycler_view);
        int since = ShadowDialog.getShownDialogs().size();
        list.findViewById(R.id.task_lay_left_top).performClick();
        awaitDialog(since, d -> d.findViewById(R.id.closeIv) != null && d.findViewById(R.id.moneyTv) != null)
                .findViewById(R.id.confirmTv).performClick();
        awaitDialog(since, d -> d.findViewById(R.id.closeIv) == null && d.findViewById(R.id.moneyTv) != null)
                .findViewById(R.id.confirmTv).performClick();
        // The reward video: watched to its end, it reports its reward.
        ((ViewGroup) awaitDialog(since, d -> ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0) instanceof TextView)
                .findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /** Answers the captcha when the flow asks for it, until the server has recorded the withdrawals. */
    private void awaitWithdrawals(int count) {
        TestServer.await(() -> serverWithdrawals() == count || tagged("captcha_challenge") != null);
        if (serverWithdrawals() < count) {
            String challenge = ((TextView) tagged("captcha_challenge")).getText().toString().replaceAll("\\D", "");
            ((EditText) tagged("captcha_input")).setText(challenge);
            tagged("captcha_submit").performClick();
            TestServer.await(() -> serverWithdrawals() == count);
        }
    }

    @Test
    public void theHeadersRandomTaskWithdrawsTwiceADayThenIsRefused() {
        tapRandomTask();
        // Not bound yet: the flow binds Alipay, passes the phone check on the SIM, then withdraws.
        awaitDialog(0, d -> d.findViewById(R.id.changeTypeTv) != null).findViewById(R.id.confirmTv).performClick();
        TestServer.await(() -> tagged("alipay_account") != null);
        ((EditText) tagged("alipay_account")).setText("user@example.com");
        tagged("alipay_authorize").performClick();
        awaitWithdrawals(1);

        tapRandomTask();
        awaitWithdrawals(2);

        // content.json random_tx.daily_limit is 2.
        tapRandomTask();
        TestServer.await(() -> "今日随机提现次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, serverWithdrawals());
    }
}
