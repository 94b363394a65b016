package com.garrilix.walk.home.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.MainHeaderTaskBeanList;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.walk.R;
import com.garrilix.walk.home.model.HomeRandomTxViewModel;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import server.AppServer;
import unnamed.ApiRequestHelper;
import unnamed.UserManager;
import unnamed.WithdrawTipHelper;
import unnamed.ZfbBindCallback;

/** The home tab's random withdrawal, through HomeRandomTxHelper, up to the server's daily limit. */
@RunWith(RobolectricTestRunner.class)
public class HomeRandomTxTest {
    private AppServer server;
    private ActivityController<FragmentActivity> page;
    private FragmentActivity activity;
    private String uid;
    private final List<Integer> results = new ArrayList<>();
    private int captchas;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        UserManager.getInstance().clearUid();
        uid = (String) TestServer.account().get("uid");
        UserManager.getInstance().saveUid(uid);
        // As the home tab does: the permission launchers are registered while the page is created.
        page = Robolectric.buildActivity(FragmentActivity.class).create();
        activity = page.get();
        HomeRandomTxHelper.Companion.getInstance().registerPermissionLaunchers(activity, null);
        page.start().resume().visible();
    }

    @After
    public void tearDown() {
        HomeRandomTxHelper.Companion.getInstance().unregister();
        page.destroy();
        server.stop();
    }

    /** The latest dialog, once it is showing and passes the check. */
    private static Dialog awaitDialog(java.util.function.Predicate<Dialog> check) {
        TestServer.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && check.test(d);
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Binds Alipay (its authorisation, then the server) and passes the one-tap phone check on the server. */
    private void bindAlipayAndPhone() {
        boolean[] bound = new boolean[1];
        new WithdrawTipHelper(activity, new ZfbBindCallback() {
            @Override
            public void onBindZfbSuccess() {
                bound[0] = true;
            }

            @Override
            public void onBindZfbFail(String msg) {
            }
        }).showBindZfb(null);
        Dialog alipay = awaitDialog(d -> d.getWindow().getDecorView().findViewWithTag("alipay_account") != null);
        ((EditText) alipay.getWindow().getDecorView().findViewWithTag("alipay_account")).setText("user@example.com");
        alipay.getWindow().getDecorView().findViewWithTag("alipay_authorize").performClick();
        TestServer.await(() -> bound[0]);
        HomeRandomTxViewModel phone = new HomeRandomTxViewModel();
        phone.verifyPassed("13800138000", "access-code");
        TestServer.await(() -> Boolean.TRUE.equals(phone.getPhoneLiveData().getValue()));
    }

    /** The server's first header task, as the home tab gets it. */
    private MainHeaderTaskBean headerTask() {
        List<MainHeaderTaskBeanList> tasks = new ArrayList<>();
        ApiRequest.create(this).homeHeaderTasks(uid, tasks::add);
        TestServer.await(() -> !tasks.isEmpty());
        MainHeaderTaskBean task = tasks.get(0).getData().get(0);
        task.setBind_zfb(true);
        task.setIs_verify_phone(false);
        return task;
    }

    /** The withdrawals that the server recorded for the user. */
    private int serverWithdrawals() throws ReflectiveOperationException {
        Field state = AppServer.class.getDeclaredField("state");
        state.setAccessible(true);
        Object serverState = state.get(server);
        Field users = serverState.getClass().getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(serverState)).get(uid);
        Field records = user.getClass().getDeclaredField("records");
        records.setAccessible(true);
        List<?> list = (List<?>) ((Map<?, ?>) records.get(user)).get("withdraw");
        return list == null ? 0 : list.size();
    }

    /** One random withdrawal as the home tab runs it: offer, account notice, reward video, captcha if asked. */
    private int attempt() {
        int before = results.size();
        HomeRandomTxHelper.Companion.getInstance().showRandomTxDialog(activity, null, headerTask(), r -> {
            results.add(r);
            return Unit.INSTANCE;
        });
        awaitDialog(d -> d.findViewById(R.id.closeIv) != null).findViewById(R.id.confirmTv).performClick();
        awaitDialog(d -> d.findViewById(R.id.closeIv) == null && d.findViewById(R.id.confirmTv) != null)
                .findViewById(R.id.confirmTv).performClick();
        // The reward video: watched to its end, it reports its reward (TaskContinueEvent 5000/1082).
        ((ViewGroup) awaitDialog(d -> d.findViewById(R.id.confirmTv) == null).findViewById(android.R.id.content))
                .getChildAt(0).performClick();
        TestServer.await(() -> results.size() > before || captcha("captcha_challenge") != null);
        if (results.size() == before) {
            captchas++;
            String challenge = ((TextView) captcha("captcha_challenge")).getText().toString().replaceAll("\\D", "");
            ((EditText) captcha("captcha_input")).setText(challenge);
            captcha("captcha_submit").performClick();
            TestServer.await(() -> results.size() > before);
        }
        return results.get(before);
    }

    private static View captcha(String tag) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView().findViewWithTag(tag) : null;
    }

    @Test
    public void randomWithdrawalsSucceedUntilTheDailyLimitThenStop() throws ReflectiveOperationException {
        bindAlipayAndPhone();
        // content.json random_tx.daily_limit is 2.
        assertEquals(2, attempt());
        assertEquals(1, serverWithdrawals());
        // The server asked for the captcha once; once passed, it asks no more.
        assertEquals(1, captchas);
        assertEquals(2, attempt());
        assertEquals(2, serverWithdrawals());

        assertEquals(1, attempt());
        assertEquals(2, serverWithdrawals());
        assertEquals(List.of(2, 2, 1), results);
        assertEquals(1, captchas);
    }
}
