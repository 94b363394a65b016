/*
 * Runs the withdraw dialog's view model through whole withdrawals under Robolectric, against a
 * server that TestServer.start brings up for each test, and checks both the dialogs the app shows
 * and the balance the server keeps. setUp logs the server's test account in and shows a
 * WithdrawHost on a plain FragmentActivity. Each test builds an offer with offer and withCaptcha,
 * hands it to host.mViewModel, then taps through the dialogs it finds by tag or id, waiting with
 * TestServer.await. The assertions expect the account to hold 0.50 while nothing is paid out and
 * 0.20 after a 0.3 withdrawal.
 */
package com.common.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

import androidx.fragment.app.FragmentActivity;

import com.common.withdraw.databinding.DialogWithdrawTipBinding;
import com.common.withdraw.dialog.BaseWithdrawDialogFragment;
import com.common.withdraw.tixian.WithdrawBaseViewModel;
import com.common.withdraw.tixian.WithdrawInfoBean;
import com.garrilix.common.app.AppConfig;
import com.garrilix.common.bean.walk.BindWXEvent;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.weldeza.home.health.activity.HomeSplashActivity;
import com.garrilix.walk.auth.activity.MessageAuthActivity;
import com.weldeza.home.TestServer;
import com.weldeza.home.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AppServer;
import unnamed.ApiRequestHelper;
import unnamed.AppConfigHolder;
import unnamed.UserManager;

/** The withdraw flow of BaseWithdrawDialogFragment against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    /** The flow as a page shows it: a withdraw dialog over its own view model. */
    public static class WithdrawHost extends BaseWithdrawDialogFragment<WithdrawBaseViewModel, DialogWithdrawTipBinding> {
        /**
         * The base dialog gets its layout here; it has to be the layout from which data binding
         * generates the DialogWithdrawTipBinding type argument.
         */
        @Override
        public int layoutId() {
            return R.layout.dialog_withdraw_tip;
        }
    }

    public static class BindWxRecorder {
        final List<BindWXEvent> events = new ArrayList<>();

        @Subscribe
        public void onBindWx(BindWXEvent event) {
            events.add(event);
        }
    }

    private AppServer server;
    /**
     * Kept so tearDown can destroy the activity it built.
     */
    private ActivityController<FragmentActivity> page;
    private FragmentActivity activity;
    private WithdrawHost host;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // Clearing first leaves the user manager holding only the uid of the server's test
        // account.
        UserManager.getInstance().clearUid();
        UserManager.getInstance().saveUid((String) TestServer.account().get("uid"));
        // setup() takes the activity to resumed, so its fragment manager can show the dialog.
        page = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = page.get();
        host = new WithdrawHost();
        // show only commits a fragment transaction; idling the main looper runs it, so
        // host.mViewModel and the dialog exist before any test uses them.
        host.show(activity.getSupportFragmentManager(), "withdraw");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        page.destroy();
        server.stop();
    }

    /**
     * Builds a 0.3 offer (withdraw id w030) of the given pay type. bound sets both the Alipay and
     * the WeChat flag, so one call gives an offer that is bound, or unbound, on either channel.
     */
    private static WithdrawInfoBean offer(int payType, boolean bound) {
        WithdrawInfoBean bean = new WithdrawInfoBean();
        bean.setWithdraw_id("w030");
        bean.setMoney("0.3");
        bean.setPay_type(payType);
        bean.setBind_zfb(bound);
        bean.setBind_wx(bound);
        return bean;
    }

    /** The dialog on top once it shows the view with the given tag. */
    private static View awaitDialogView(String tag) {
        // A one-element array, because the lambda cannot assign a local variable; the await ends
        // once the check stores a view.
        View[] found = new View[1];
        TestServer.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is showing counts; while there is none, the check stores null and
            // the await goes on.
            found[0] = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewWithTag(tag) : null;
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs the "cash arriving" progress and returns the success popup's money text. */
    private static String awaitSuccessMoney() {
        // The cash-arriving progress is the showing dialog that holds R.id.progress; the test
        // waits for it before moving the clock.
        TestServer.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && d.getWindow().getDecorView().findViewById(R.id.progress) != null));
        // Robolectric's main looper is paused, so the progress only moves when the clock does; 3.5
        // s of looper time runs its delayed steps up to the success popup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        TextView[] money = new TextView[1];
        TestServer.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The success popup is the latest showing dialog that has detailTv.
            money[0] = dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(R.id.detailTv) : null;
            return money[0] != null;
        });
        // moneyTv sits beside detailTv under the same parent; for a 0.3 offer it reads "+0.3".
        return ((TextView) ((View) money[0].getParent()).findViewById(R.id.moneyTv)).getText().toString();
    }

    private void solveCaptcha(boolean right) {
        // Keeps only the digits of the challenge label by dropping every non-digit, so a label
        // such as "code 12 34" gives "1234". A wrong answer types "x", which can never match it.
        String challenge = ((TextView) awaitDialogView("captcha_challenge")).getText().toString().replaceAll("\\D", "");
        ((EditText) awaitDialogView("captcha_input")).setText(right ? challenge : "x");
        awaitDialogView("captcha_submit").performClick();
    }

    private static String money() {
        // The balance as the server's account map holds it, a string such as "0.50".
        return (String) TestServer.account().get("money");
    }

    /** Binds an Alipay account the way the app does: Alipay's authorisation, then the server. */
    private void bindAlipay() {
        // Set by the success callback; the failure callback leaves it false.
        boolean[] bound = new boolean[1];
        // The scene passed below is null, so the BindZfbEvent posted after the bind carries no
        // scene.
        new unnamed.ZfbBindHelper(activity, new unnamed.ZfbBindCallback() {
            @Override
            public void onBindZfbSuccess() {
                bound[0] = true;
            }

            @Override
            public void onBindZfbFail(String msg) {
            }
        }).showBindZfb(null);
        // The authorisation appears as a dialog, which authorizeAlipay fills and submits; only
        // then does ZfbBindHelper send the code to the server.
        authorizeAlipay();
        // Waits for the server's bind reply, so the account is bound before the test's withdrawal
        // starts.
        TestServer.await(() -> bound[0]);
    }

    /**
     * Types an account into the authorisation dialog, then taps its authorise button; both views
     * are found by tag in the top dialog.
     */
    private static void authorizeAlipay() {
        ((EditText) awaitDialogView("alipay_account")).setText("user@example.com");
        awaitDialogView("alipay_authorize").performClick();
    }

    /**
     * Makes the offer ask for a captcha (id cap1, mode MODE_CAPTCHA), which the flow shows as the
     * dialog that solveCaptcha fills.
     */
    private static WithdrawInfoBean withCaptcha(WithdrawInfoBean bean) {
        bean.set_verify_captcha(true);
        bean.setCaptcha_id("cap1");
        bean.setVerify_mode("MODE_CAPTCHA");
        return bean;
    }

    @Test
    public void boundAlipayWithdrawalPassesVideoNoticeAndCaptchaThenShowsSuccess() {
        // The withdrawal goes to Alipay, so the account is bound first.
        bindAlipay();
        WithdrawInfoBean bean = withCaptcha(offer(2, true));
        bean.setNeedWithdrawVideo(true);
        bean.setBig(true);
        bean.setBigVerifyContent("大额提现需先完成验证");
        // With needWithdrawVideo and big both set, the flow asks for the reward video first, then
        // the big-amount notice, then the captcha.
        host.mViewModel.verifyAndWithdraw(bean, 0);
        // The video dialog is the showing one whose content's first child is a TextView and that
        // has no verify_btn; the verify_btn check keeps the notice from matching.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.verify_btn) == null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.content) != null
                && ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0) instanceof TextView);
        // The reward video that the withdrawal asks for, watched to its end, lets the flow go on.
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.verify_btn) != null);
        // The notice shows bigVerifyContent exactly as set on the bean.
        assertEquals("大额提现需先完成验证",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        // The notice's button opens the captcha, which is answered right here.
        ShadowDialog.getLatestDialog().findViewById(R.id.verify_btn).performClick();
        solveCaptcha(true);

        // 0.50 less 0.3 leaves 0.20.
        assertEquals("+0.3", awaitSuccessMoney());
        assertEquals("0.20", money());
    }

    @Test
    public void unboundAlipayChosenInThePopupBindsFirstThenWithdraws() {
        // With the pay dialog enabled, verifyAndWithdrawBySelectType first shows a popup to choose
        // the pay type, submitted with submitTv.
        host.mViewModel.setPayDialogEnabled(true);
        host.mViewModel.verifyAndWithdrawBySelectType(offer(2, false), 0);
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submitTv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.submitTv).performClick();
        // Paying to an unbound Alipay account ends in a failure dialog with confirmTv, titled with
        // the Alipay payment failure.
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv) != null);
        assertEquals("支付宝打款失败",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleTv)).getText().toString());
        // Confirming starts Alipay's authorisation; once it is filled, the flow binds and
        // withdraws with no further tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        authorizeAlipay();

        assertEquals("+0.3", awaitSuccessMoney());
        assertEquals("0.20", money());
    }

    @Test
    public void failedCaptchaKeepsTheMoneyAndRefusalsShowTheirTip() {
        bindAlipay();
        // Alipay is bound, but the offer asks for a captcha, which is answered wrong below.
        host.mViewModel.setPayDialogEnabled(true);
        host.mViewModel.verifyAndWithdrawBySelectType(withCaptcha(offer(1, true)), 0);
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submitTv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.submitTv).performClick();
        solveCaptcha(false);
        // A wrong answer shows a toast and leaves the captcha open, so the test closes it itself.
        TestServer.await(() -> "验证失败，请重新验证".equals(ShadowToast.getTextOfLatestToast()));
        awaitDialogView("captcha_close").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing the captcha ends the withdrawal without a payment: the view model stops
        // withdrawing and the balance stays 0.50.
        assertEquals(false, host.mViewModel.isWithdrawing());
        assertEquals("0.50", money());

        WithdrawInfoBean tooMuch = offer(2, true);
        // 1 is more than the 0.50 left, so the server refuses and the flow shows its tip in
        // top_text_tv, with the balance unchanged.
        tooMuch.setMoney("1");
        host.mViewModel.verifyAndWithdraw(tooMuch, 0);
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.top_text_tv) != null);
        assertEquals("账户红包余额不足",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.top_text_tv)).getText().toString());
        assertEquals("0.50", money());
    }

    @Test
    public void unboundWechatLogsInThroughWechatThenWithdraws() {
        // A package named com.tencent.mm makes an isWXAppInstalled check, like the one in
        // WxLoginPresenter.startLogin, find WeChat, so the login can go out to it.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        // Unbound, with pay type 1: the withdrawal starts with a WeChat login.
        host.mViewModel.verifyAndWithdraw(offer(1, false), 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The login leaves the app as an activity start aimed at WeChat's package.
        Intent toWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());

        // WeChat answers the login the way the WeChat app does: a message to the app's WXEntryActivity.
        TestServer.sendWechatLoginAnswer();
        // The answer arrives as an intent, from which WXEntryActivity is built below.
        Intent fromWechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BindWxRecorder recorder = new BindWxRecorder();
        // Registered only around WXEntryActivity's setup, so the list holds just the events that
        // setup posts.
        EventBus.getDefault().register(recorder);
        Robolectric.buildActivity(WXEntryActivity.class, fromWechat).setup();
        EventBus.getDefault().unregister(recorder);
        assertEquals("wx-login-code", recorder.events.get(0).getCode());
        // The position comes back as it was stored when the login started, here the view model's
        // simple class name.
        assertEquals("WithdrawBaseViewModel", recorder.events.get(0).getPosition());

        // With the code bound, the flow goes on to withdraw 0.3 by itself.
        assertEquals("+0.3", awaitSuccessMoney());
        assertEquals("0.20", money());
        // Binding gives the server account a name that begins with the WeChat-user prefix.
        assertTrue(((String) TestServer.account().get("uname")).startsWith("微信用户"));
    }

    @Test
    public void phoneCheckUsesTheSimOrElseTheSmsPage() {
        bindAlipay();
        // With the permission the app may read the SIM's number; none is set yet, so the first
        // check falls back to the SMS page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WithdrawInfoBean bean = offer(2, true);
        bean.set_verify_phone(true);
        host.mViewModel.verifyAndWithdraw(bean, 0);
        // The SMS page opens as a started activity and is built here from its intent.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent smsPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MessageAuthActivity page = Robolectric.buildActivity(MessageAuthActivity.class, smsPage).setup().get();
        ((EditText) page.findViewById(R.id.phoneEt)).setText("13800138000");
        page.findViewById(R.id.sendCodeTv).performClick();
        // The server keeps the code it sends for each number; the test reads it back from there.
        TestServer.await(() -> server.smsCode("13800138000") != null);
        ((EditText) page.findViewById(R.id.codeEt)).setText(server.smsCode("13800138000"));
        page.findViewById(R.id.confirmTv).performClick();
        // Confirming the code lets the withdrawal go on.
        assertEquals("+0.3", awaitSuccessMoney());
        assertEquals("0.20", money());

        // Now the SIM reports the number, so the second withdrawal passes the phone check with no
        // SMS page.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        WithdrawInfoBean again = offer(2, true);
        again.setMoney("0.1");
        again.set_verify_phone(true);
        host.mViewModel.verifyAndWithdraw(again, 0);
        // 0.20 less 0.1 leaves 0.10.
        assertEquals("+0.1", awaitSuccessMoney());
        assertEquals("0.10", money());
    }

    @Test
    public void oneYuanPopupAuthorisesAlipayThenPaysIt() {
        // With privacy agreed, the splash runs its start-up, whose config request brings
        // rta_money.
        AppConfig.instance.setPrivacyAgreed(true);
        Robolectric.buildActivity(HomeSplashActivity.class).setup();
        // The popup pays this config amount, 1.00.
        TestServer.await(() -> "1.00".equals(AppConfigHolder.config.getRta_money()));
        List<String> paid = new ArrayList<>();
        // Kotlin lambdas called from Java must return Unit.INSTANCE; the first one records each
        // amount paid.
        TargetWithdrawDialog.Companion.show(activity, money -> {
            paid.add(money);
            return kotlin.Unit.INSTANCE;
        }, () -> kotlin.Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        // btnWithdraw starts the Alipay authorisation, which is filled right after.
        ShadowDialog.getLatestDialog().findViewById(com.garrilix.walk.R.id.btnWithdraw).performClick();
        authorizeAlipay();

        TestServer.await(() -> !paid.isEmpty());
        assertEquals("1.00", paid.get(0));
        assertEquals("支付宝成功打款1.00元", ShadowToast.getTextOfLatestToast());

        // The popup shown once more waits for its own tap: the earlier payment is not its result.
        TargetWithdrawDialog.Companion.show(activity, money -> {
            paid.add(money);
            return kotlin.Unit.INSTANCE;
        }, () -> kotlin.Unit.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        // Still showing, and paid holds only the first amount.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, paid.size());
    }
}
