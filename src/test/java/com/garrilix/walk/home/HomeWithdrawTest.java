package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.GoldCloseEvent;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.AtmWithDrawActivity;
import com.garrilix.walk.home.activity.NewWithDrawDataActivity;
import com.garrilix.walk.widget.ScollListView;
import com.weldeza.home.wxapi.WXEntryActivity;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequestHelper;

/** The home tab's withdrawals: the money withdraw, the task withdraw, the guide, the 1-yuan popup and the records. */
@RunWith(RobolectricTestRunner.class)
public class HomeWithdrawTest {
    private HomeTab tab;

    @Before
    public void setUp() throws Exception {
        // Robolectric's clock starts over with each test, while the throttled clicks are kept statically.
        tab = HomeTab.open();
        // The home's reload 800 ms after it shows is answered first: a reply that the server made
        // before a withdrawal's binding could otherwise come mid-flow and show the account unbound.
        TestServer.idleAnswered(Duration.ofSeconds(1));
        // The phone check passes on the SIM's own number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) tab.activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
    }

    @After
    public void tearDown() {
        tab.close();
    }

    /** The view with the id in the home tab's list, once it is there. */
    private View tabView(int id) {
        RecyclerView list = tab.fragment.requireView().findViewById(R.id.recycler_view);
        TestServer.await(() -> list.findViewById(id) != null);
        return list.findViewById(id);
    }

    /** The view with the id or the tag in the newest showing dialog that has one. */
    private static View dialogView(int id, String tag) {
        View[] found = new View[1];
        TestServer.await(() -> {
            found[0] = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View root = d.isShowing() ? d.getWindow().getDecorView() : null;
                View v = root == null ? null : tag != null ? root.findViewWithTag(tag) : root.findViewById(id);
                found[0] = v != null ? v : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void authorizeAlipay() {
        ((EditText) dialogView(0, "alipay_account")).setText("user@example.com");
        dialogView(0, "alipay_authorize").performClick();
    }

    private static void solveCaptcha() {
        String challenge = text(dialogView(0, "captcha_challenge")).replaceAll("\\D", "");
        ((EditText) dialogView(0, "captcha_input")).setText(challenge);
        dialogView(0, "captcha_submit").performClick();
    }

    /** The next page that the app starts whose target matches, skipping earlier ones. */
    private static Intent started(String target) {
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            if (found[0] != null) {
                return true;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && !String.valueOf(next.getComponent()).contains(target)) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            found[0] = next;
            return next != null;
        });
        return found[0];
    }

    /** WeChat (installed) answers the login that the app opened, as the WeChat app does: a message to WXEntryActivity. */
    private void answerWechatLogin() {
        started("com.tencent.mm");
        TestServer.sendWechatLoginAnswer();
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class.getName())).setup();
    }

    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(tab.activity.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void moneyWithdrawBindsAlipayPassesChecksAndLowersTheMoney() {
        assertEquals("5000", text(tabView(R.id.userGoldTv)));
        tabView(R.id.withdraw_lay).performClick();
        assertEquals("0.5 yuan", text(dialogView(R.id.moneyTv, null)));
        dialogView(R.id.withdrawBtn, null).performClick();
        // The account choice starts on Alipay when nothing is bound.
        dialogView(R.id.submitTv, null).performClick();
        authorizeAlipay();
        solveCaptcha();
        // The money withdrawal's notice (KNewTxSuccessDialog): amount, texts and its continue button.
        View success = dialogView(R.id.desTv, null);
        assertEquals("+0.50", text(((View) success.getParent()).findViewById(R.id.moneyTv)));
        assertEquals("0.50元已提现到支付宝", text(((View) success.getParent()).findViewById(R.id.titleTv)));
        assertEquals("继续赚钱", text(((View) success.getParent()).findViewById(R.id.submitBtnTv)));
        assertEquals("0.00", TestServer.account().get("money"));
        TestServer.await(() -> "0".equals(text(tabView(R.id.userGoldTv))));
    }

    @Test
    public void taskWithdrawLogsInWithWechatAndPaysTheTaskToWechat() {
        installWechat();
        // The first task row pays 0.30 yuan; with nothing bound, 0.3 or more goes through WeChat.
        tabView(R.id.task_withdraw_tv).performClick();
        answerWechatLogin();
        // The phone check passes on the SIM; the first round passes, then the captcha, then the second.
        solveCaptcha();
        View title = dialogView(R.id.descTv, null);
        assertEquals("0.30元已提现到微信", text(((View) title.getParent()).findViewById(R.id.titleTv)));
        assertEquals("0.20", TestServer.account().get("money"));
        assertEquals(true, ((String) TestServer.account().get("uname")).startsWith("微信用户"));
    }

    @Test
    public void txGuideAfterAGoldClaimLogsInWithWechatThenOpensTheAtm() {
        installWechat();
        // A gold claim closes as the gold dialog reports it; its animation, then the guide.
        EventBus.getDefault().post(new GoldCloseEvent("金币领取", true, 100));
        dialogView(R.id.wechat_tx_tv, null).performClick();
        answerWechatLogin();
        Intent atm = started(AtmWithDrawActivity.class.getName());
        assertEquals(true, atm.getBooleanExtra("from_guide", false));
        assertEquals(false, atm.getBooleanExtra("from_guide_random", true));
        assertEquals(true, ((String) TestServer.account().get("uname")).startsWith("微信用户"));
    }

    @Test
    public void detailsOfTheMoneyDialogListTheUsersWithdrawals() {
        tab.server.recordWithdrawal(tab.uid, "0.30", "1", LocalDate.now().toString());
        tabView(R.id.withdraw_lay).performClick();
        dialogView(R.id.detailTv, null).performClick();
        NewWithDrawDataActivity page = Robolectric.buildActivity(NewWithDrawDataActivity.class,
                started(NewWithDrawDataActivity.class.getName())).setup().get();
        ScollListView list = page.findViewById(R.id.tx_result_lv);
        TestServer.await(() -> list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == 1);
        assertEquals("0.30元", text(list.getChildAt(0).findViewById(R.id.withdraw_record_money)));
    }
}
