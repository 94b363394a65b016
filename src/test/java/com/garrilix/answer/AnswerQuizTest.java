/*
 * Plays the idiom quiz as a user does, under Robolectric against TestServer, checking both what
 * the screens show and what the server reports back through the app's own ApiRequest calls. Each
 * test opens a HomeTab, which tearDown closes; the quiz tests reach AnswerIdiomNewFragment through
 * the tab, and the others build AnswerQYActivity. choice looks up the shown idiom in
 * /server/content.json to find the right option, answer taps it and waits for the next question,
 * and reply turns one callback request into a returned value. Dialogs are found among every shown
 * dialog, or in the quiz fragment's child fragments.
 */
package com.garrilix.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.answer.dialog.AddLifeDialogFragment;
import com.garrilix.answer.dialog.RandomRedPackDialogFragment;
import com.garrilix.answer.fragment.AnswerIdiomNewFragment;
import com.garrilix.answer.fragment.UserWalletFragment;
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity;
import com.garrilix.common.bean.ccy.AnswerPageBean;
import com.garrilix.common.bean.ccy.AnswerResultBean;
import com.garrilix.common.bean.qcjb.AnswerSignInBean;
import com.garrilix.common.dialog.ShowRedPackDialogFragment;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.common.utils.DateLimitUtil;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.home.HomeTab;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adsdk.AdSdk;
import com.pelletia.app.App;
import unnamed.ApiCallback;

/** The idiom quiz as a user reaches it: the idiom tab of the home screen, and the quiz home with its tasks, sign-in and wallet. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuizTest {
    /**
     * In A-to-D order, so an answer letter minus 'A' indexes it.
     */
    private static final int[] OPTIONS = {R.id.answerOptionA, R.id.answerOptionB, R.id.answerOptionC, R.id.answerOptionD};
    private HomeTab tab;

    @After
    public void tearDown() {
        // Every test sets tab, so it can always be closed here.
        tab.close();
    }

    /** The idiom tab, as the home tab's idiom entry opens it, with its first question on screen. */
    private View openIdiomTab() throws Exception {
        tab = HomeTab.open();
        // The idiom entry of the home fragment, which adds the quiz fragment.
        tab.fragment.toIdiomPage();
        // The await ends when the quiz fragment has a view and its question holds the full-width
        // blank "＿", meaning a question has loaded.
        TestServer.await(() -> quizFragment(tab.activity) != null && quizFragment(tab.activity).getView() != null
                && text(quizFragment(tab.activity).getView(), R.id.answerQuestionTv).contains("＿"));
        return quizFragment(tab.activity).getView();
    }

    private static AnswerIdiomNewFragment quizFragment(FragmentActivity activity) {
        // Returns the first AnswerIdiomNewFragment among the activity's fragments, or null while
        // none has been added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AnswerIdiomNewFragment) return (AnswerIdiomNewFragment) f;
        }
        return null;
    }

    /** The index of the shown question's right (or, when !right, a wrong) choice, from the server's content. */
    private static int choice(View page, boolean right) throws Exception {
        String idiom = text(page, R.id.answerQuestionTv);
        // The content file is read from the test resources as UTF-8 on every call.
        JsonObject content = JsonParser.parseReader(new InputStreamReader(
                AnswerQuizTest.class.getResourceAsStream("/server/content.json"), "UTF-8")).getAsJsonObject();
        for (JsonElement q : content.getAsJsonObject("idiom_quiz").getAsJsonArray("questions")) {
            // The shown question text must equal a question's idiom field exactly.
            if (q.getAsJsonObject().get("idiom").getAsString().equals(idiom)) {
                // Letter to index: "C" gives 2.
                int answer = q.getAsJsonObject().get("answer").getAsString().charAt(0) - 'A';
                // A wrong choice is the next option round the four: a right index of 2 gives 3,
                // and 3 gives 0.
                return right ? answer : (answer + 1) % 4;
            }
        }
        // An idiom that is not in the file fails the test, with the idiom as the message.
        throw new AssertionError(idiom);
    }

    /** Answers the question on screen and waits for the next one. */
    private static void answer(View page, boolean right) throws Exception {
        String question = text(page, R.id.answerQuestionTv);
        page.findViewById(OPTIONS[choice(page, right)]).performClick();
        TestServer.await(() -> !text(page, R.id.answerQuestionTv).equals(question));
    }

    private AnswerPageBean serverPage() {
        // The server's answer page for the tab's uid, read through the app's own request.
        return reply(cb -> ApiRequest.create(this).answerUserInfo(tab.uid, cb));
    }

    /** The answer of one of the app's requests (null on a failure). */
    @SuppressWarnings("unchecked")
    private static <T> T reply(java.util.function.Consumer<ApiCallback<T>> request) {
        // Success adds the result and failure adds null, so the list becomes non-empty when either
        // arrives, and reply returns that first entry.
        List<Object> got = new ArrayList<>();
        request.accept(new ApiCallback<T>(r -> { got.add(r); return kotlin.Unit.INSTANCE; }, f -> { got.add(null); return kotlin.Unit.INSTANCE; }));
        TestServer.await(() -> !got.isEmpty());
        // Unchecked: the list holds the success callback's T, or null.
        return (T) got.get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rightAnswerAdvancesWrongCostsALifeAndAFreeLifeRefills() throws Exception {
        View page = openIdiomTab();
        // One right answer moves the level from 1 to 2, on screen and on the server.
        answer(page, true);
        assertEquals("Level 2", text(page, R.id.answerLevelTv));
        assertEquals(2, serverPage().getLevel());
        // A wrong answer costs one life, 5 to 4, and keeps the level.
        answer(page, false);
        assertEquals("Lives 4/5", text(page, R.id.answerLifeTv));
        assertEquals(4, serverPage().getLive().getPower_num());
        assertEquals(2, serverPage().getLevel());
        // Four more wrong answers use up the last four lives, after which the add-life dialog
        // shows.
        for (int i = 0; i < 4; i++) answer(page, false);
        AnswerIdiomNewFragment quiz = quizFragment(tab.activity);
        TestServer.await(() -> dialog(quiz, AddLifeDialogFragment.class) != null);
        dialog(quiz, AddLifeDialogFragment.class).getView().findViewById(R.id.getLifeTv).performClick();
        // The tap asks for the life and, as the dialog closes, for the user info; the app takes both
        // replies before that of the user info that the life's reply asks for again.
        TestServer.awaitReplies();
        TestServer.await(() -> text(page, R.id.answerLifeTv).equals("Lives 5/5"));
        // After the refill the server's free_power_num is 2.
        assertEquals(2, serverPage().getLive().getFree_power_num());
    }

    @Test
    public void levelRedPacketAddsItsMoneyAfterItsVideoAndItsCloseShowsTheDailyInterstitial() throws Exception {
        View page = openIdiomTab();
        // Three right answers bring up the level's red packet dialog.
        for (int i = 0; i < 3; i++) answer(page, true);
        AnswerIdiomNewFragment quiz = quizFragment(tab.activity);
        TestServer.await(() -> dialog(quiz, RandomRedPackDialogFragment.class) != null);
        dialog(quiz, RandomRedPackDialogFragment.class).getView().findViewById(R.id.openLay).performClick();
        // The reward video is a dialog whose content text starts with "Reward video"; tapping it
        // ends the video, and the packet's 0.30 is added.
        Dialog video = awaitShown(d -> contentText(d).startsWith("Reward video"));
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        TestServer.await(() -> text(page, R.id.answerMoneyTv).equals("0.30"));
        assertEquals("0.30", serverPage().getMoney());
        // Its close shows the red packet page and, once a day, the interstitial.
        TestServer.await(() -> dialog(quiz, ShowRedPackDialogFragment.class) != null);
        // An agreed user: App starts the ad SDK (App.initApp -> initMSdkModule).
        ((App) RuntimeEnvironment.getApplication()).initMSdkModule();
        // The count before the tap, so the wait below sees exactly one more interstitial.
        int shown = AdSdk.getShownCount();
        dialog(quiz, ShowRedPackDialogFragment.class).getView().findViewById(R.id.confirmTv).performClick();
        TestServer.await(() -> AdSdk.getShownCount() == shown + 1);
        // Afterwards the quiz offers to continue, and the once-a-day mark checked with
        // DateLimitUtil.isDoneToday(8) is set.
        assertTrue(quiz.getView().findViewById(R.id.redContinueTv).isShown());
        assertTrue(DateLimitUtil.isDoneToday(8));
    }

    @Test
    public void taskSheetClaimsTheSignInTask() throws Exception {
        tab = HomeTab.open();
        AnswerQYActivity home = Robolectric.buildActivity(AnswerQYActivity.class,
                new Intent(tab.activity, AnswerQYActivity.class)).setup().get();
        // The strip fills with seven day cells once the server answers; the first is day 1.
        GridView strip = home.findViewById(R.id.answerSignInGv);
        TestServer.await(() -> strip.getChildCount() == 7);
        assertEquals("第1天", text(strip.getChildAt(0), R.id.tv_day));
        // Signing in on day one disables that cell once the server has answered.
        strip.performItemClick(strip.getChildAt(0), 0, 0);
        TestServer.await(() -> !strip.getChildAt(0).isEnabled());
        home.findViewById(R.id.answerTasksTv).performClick();
        Dialog sheet = awaitShown(d -> d.findViewById(R.id.recyclerView) != null);
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        TestServer.await(() -> list.getChildCount() == 3 && text(list.getChildAt(0), R.id.stv_btn).equals("领取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Claims the first task, whose button is the only one ready, a second of looper time after
        // the rows show.
        list.getChildAt(0).findViewById(R.id.stv_btn).performClick();
        // Nothing else to claim: the sheet closes.
        TestServer.await(() -> !sheet.isShowing());
        // The claim adds 0.10, and the server's balance reads 0.20 afterwards.
        assertEquals("恭喜您领了0.10元", ShadowToast.getTextOfLatestToast());
        assertEquals("0.20", serverPage().getMoney());
    }

    @Test
    public void walletShowsTheServersBalanceAndAFailedWithdrawsAgainRefreshesIt() throws Exception {
        tab = HomeTab.open();
        AnswerQYActivity home = Robolectric.buildActivity(AnswerQYActivity.class,
                new Intent(tab.activity, AnswerQYActivity.class)).setup().get();
        // The wallet opens as a BaseReplaceFragmentActivity holding UserWalletFragment, built here
        // from the started intent.
        home.findViewById(R.id.answerWalletTv).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseReplaceFragmentActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<BaseReplaceFragmentActivity> page = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, next).setup();
        FragmentActivity screen = page.get();
        View wallet = screen.findViewById(android.R.id.content);
        // The wallet first shows a balance of 0.00.
        TestServer.await(() -> screen.findViewById(R.id.walletMoneyTv) != null && text(wallet, R.id.walletMoneyTv).equals("红包余额 0.00元"));
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof UserWalletFragment);
        // Signs in through the API, so the server's balance changes while the wallet still shows
        // 0.00.
        AnswerSignInBean.Result week = reply(cb -> ApiRequest.create(this).answerSignIn(true, cb));
        ViewGroup options = screen.findViewById(R.id.walletOptionsLay);
        // Picks the third amount option; withdrawing it fails for lack of balance.
        options.getChildAt(2).performClick();
        screen.findViewById(R.id.walletWithdrawTv).performClick();
        Dialog fail = awaitShown(d -> d.findViewById(R.id.againTv) != null);
        assertEquals("红包余额不足，提现失败", ((TextView) fail.findViewById(R.id.titleTv)).getText().toString());
        // againTv reloads the balance from the server, which now shows 0.10.
        fail.findViewById(R.id.againTv).performClick();
        TestServer.await(() -> text(wallet, R.id.walletMoneyTv).equals("红包余额 0.10元"));
        // A moment later the user tries again and turns the phone while the tip shows: it comes back with its rule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.walletWithdrawTv).performClick();
        awaitShown(d -> d.findViewById(R.id.againTv) != null);
        // recreate rebuilds the activity as a configuration change does, while the failure dialog
        // is up.
        page.recreate();
        Dialog again = awaitShown(d -> d.findViewById(R.id.againTv) != null);
        assertEquals("红包余额不足，提现失败", ((TextView) again.findViewById(R.id.titleTv)).getText().toString());
    }

    @Test
    public void taskSheetShowsTodaysTasksWhenTheLevelsReplyComesAfterTheSwitch() throws Exception {
        tab = HomeTab.open();
        // Signed in and five right answers today: each of today's tasks waits to be claimed.
        AnswerSignInBean.Result signedIn = reply(cb -> ApiRequest.create(this).answerSignIn(true, cb));
        JsonObject content = JsonParser.parseReader(new InputStreamReader(
                AnswerQuizTest.class.getResourceAsStream("/server/content.json"), "UTF-8")).getAsJsonObject();
        // Reports the first five questions of the file with their right letters, which gives the
        // five right answers today's tasks count.
        for (int i = 0; i < 5; i++) {
            JsonObject q = content.getAsJsonObject("idiom_quiz").getAsJsonArray("questions").get(i).getAsJsonObject();
            AnswerResultBean right = reply(cb -> ApiRequest.create(this).answerReport(tab.uid, q.get("id").getAsString(), q.get("answer").getAsString(), cb));
        }
        AnswerQYActivity home = Robolectric.buildActivity(AnswerQYActivity.class,
                new Intent(tab.activity, AnswerQYActivity.class)).setup().get();
        home.findViewById(R.id.answerTasksTv).performClick();
        Dialog sheet = awaitShown(d -> d.findViewById(R.id.recyclerView) != null);
        RecyclerView list = sheet.findViewById(R.id.recyclerView);
        // Called after each tap that sends a request, before the sheet is checked.
        TestServer.idleAnswered(Duration.ZERO);
        // Today's tab: three tasks, the third ready to claim.
        TestServer.await(() -> list.getChildCount() == 3 && text(list.getChildAt(2), R.id.stv_btn).equals("领取"));
        // tabTwoTv switches to the level tasks, which have two rows.
        sheet.findViewById(R.id.tabTwoTv).performClick();
        TestServer.idleAnswered(Duration.ZERO);
        TestServer.await(() -> list.getChildCount() == 2);
        // A moment later the user goes off to do the first level task, then comes back to the sheet,
        // which asks again for the levels' tasks, and opens today's tab before their reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first level task's button leaves the sheet; answerTasksTv then asks for the level
        // tasks again, and tabOneTv switches back before that reply arrives.
        list.getChildAt(0).findViewById(R.id.stv_btn).performClick();
        home.findViewById(R.id.answerTasksTv).performClick();
        sheet.findViewById(R.id.tabOneTv).performClick();
        TestServer.idleAnswered(Duration.ZERO);
        // Right after the switch the adapter already holds today's three tasks, and the late level
        // reply does not replace them: the first row is still the sign-in task, 1 of 1.
        assertEquals(3, list.getAdapter().getItemCount());
        TestServer.await(() -> list.getChildCount() == 3);
        assertEquals("签到1次 (1/1)", text(list.getChildAt(0), R.id.tv_task_title));
    }

    /**
     * Only a dialog fragment whose view already exists counts, so a caller can reach into its
     * views at once.
     */
    private static DialogFragment dialog(AnswerIdiomNewFragment quiz, Class<?> type) {
        for (Fragment f : quiz.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return (DialogFragment) f;
        }
        return null;
    }

    /**
     * Runs the search once more after the wait and returns that dialog.
     */
    private static Dialog awaitShown(java.util.function.Predicate<Dialog> check) {
        TestServer.await(() -> shown(check) != null);
        return shown(check);
    }

    private static Dialog shown(java.util.function.Predicate<Dialog> check) {
        // Searches every shown dialog rather than only the latest, so a dialog lying under another
        // one is still found.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && check.test(d)) return d;
        }
        return null;
    }

    private static String contentText(Dialog d) {
        ViewGroup c = d.findViewById(android.R.id.content);
        // The result is empty when there is no content view, no child, or a first child that is
        // not text, so a startsWith check is false instead of throwing.
        View v = c == null || c.getChildCount() == 0 ? null : c.getChildAt(0);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }
}
