/*
 * Drives the home activity's task tab under Robolectric against the test server. The tests check
 * the list the tab loads, that tapping a rule task takes it on the server and starts its page,
 * that a taken task's row shows its progress, and that a task at its goal withdraws. Each test
 * gets a fresh HomeTab in setUp, which tearDown closes. The helpers poll with TestServer.await
 * until views, started intents or dialogs appear. They read server state back through the app's
 * own requests rather than through the screen. Found values are kept in one-element arrays because
 * a lambda may only capture effectively final locals.
 */
package com.garrilix.cddn.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.cddn.ui.adapter.DailyTaskAdapter;
import com.garrilix.common.bean.NineLotteryBean;
import com.garrilix.common.bean.NineLotteryResultBean;
import com.garrilix.common.bean.cddn.DailyTaskBean;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.HomeTab;
import com.garrilix.walk.home.activity.InnerSplashActivityNew;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelletia.app.App;
import com.ralrolio.common_business.NineLotteryTest;
import com.weldeza.home.TestServer;
import com.weldeza.home.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;
import unnamed.ApiCallback;

/** The task center tab: its list from the server, a rule task's page and a task withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {
    private HomeTab tab;

    @Before
    public void setUp() throws Exception {
        // A fresh tab for each test; tearDown closes it after each one, so no state from the tab's
        // views carries between tests.
        tab = HomeTab.open();
    }

    @After
    public void tearDown() {
        tab.close();
    }

    /** The user taps a bottom tab. */
    private void selectTab(int id) {
        BottomNavigationView navigation = tab.activity.findViewById(R.id.bottomNavigation);
        // The menu item is looked up inside the navigation view by its id, and a performClick
        // stands in for the user's tap.
        navigation.findViewById(id).performClick();
    }

    /** Opens the task tab and waits for its rows. */
    private RecyclerView openTasks() {
        selectTab(R.id.tab_task);
        TaskFragment[] page = new TaskFragment[1];
        TestServer.await(() -> {
            for (Fragment f : tab.activity.getSupportFragmentManager().getFragments()) {
                // Keeps the last TaskFragment that already has a view, so that requireView below
                // does not throw on a fragment that is attached but not yet created.
                page[0] = f instanceof TaskFragment && f.getView() != null ? (TaskFragment) f : page[0];
            }
            return page[0] != null;
        });
        RecyclerView list = page[0].requireView().findViewById(R.id.recyclerView);
        // Waits for adapter items and for laid-out children, because the tests read rows with
        // getChildAt, which only sees attached children.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The task center as the app's own request answers it. */
    public static DailyTaskBean.ItemBean serverTask(int ruleId) {
        List<DailyTaskBean> got = new ArrayList<>();
        // Only the success lambda records the bean. A failed request leaves the list empty, so the
        // await does not end on a failure.
        ApiRequest.create(new Object()).dailyTaskList(new ApiCallback<>(t -> { got.add(t); return Unit.INSTANCE; }, f -> Unit.INSTANCE));
        TestServer.await(() -> !got.isEmpty());
        // Rows with a null rule id are skipped before the unboxed comparison. get() throws if no
        // row has the rule id.
        return got.get(0).getList().stream().filter(t -> t.getRule_id() != null && t.getRule_id() == ruleId).findFirst().get();
    }

    private static Intent started(String target) {
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Drains started intents until one's component string contains the target. Intents for
            // other activities are taken off the queue and lost.
            while (next != null && !String.valueOf(next.getComponent()).contains(target)) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // A match from an earlier poll is kept when a later poll finds nothing.
            found[0] = next != null ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    private static View dialogView(int id, String tag) {
        View[] found = new View[1];
        TestServer.await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Only showing dialogs are searched. With a tag the lookup is by tag and the id is
                // ignored; the last matching dialog in the shown list wins.
                View root = d.isShowing() ? d.getWindow().getDecorView() : null;
                View v = root == null ? null : tag != null ? root.findViewWithTag(tag) : root.findViewById(id);
                found[0] = v != null ? v : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void tasksLoadWhenTheTabIsShown() {
        RecyclerView list = openTasks();
        // The server's task list has 8 entries, all counted by the adapter.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("成语闯关提现", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("今日答对10题，可提现0.3元", text(list.getChildAt(0), R.id.tvContent));
        assertEquals("去闯关", text(list.getChildAt(0), R.id.btnAction));
    }

    @Test
    public void ruleTaskTakesTheTaskAndOpensItsPage() {
        RecyclerView list = openTasks();
        ((App) RuntimeEnvironment.getApplication()).initMSdkModule();
        // Rule 6 (the lottery) is not taken yet: a tap takes it on the server, then opens the lottery splash.
        list.getChildAt(3).performClick();
        Intent splash = started(InnerSplashActivityNew.class.getName());
        // The -1 default makes a missing type extra fail the check rather than pass.
        assertEquals(2, splash.getIntExtra(InnerSplashActivityNew.EXTRA_TYPE, -1));
        // Taking the task gives it a finish count of 0 on the server, before any draw.
        assertEquals(Integer.valueOf(0), serverTask(6).getFinish_num());
        // The splash's ad closes, and the cash lottery opens; its draw counts for the task.
        Robolectric.buildActivity(InnerSplashActivityNew.class, splash).setup();
        ((ViewGroup) dialogView(android.R.id.content, null)).getChildAt(0).performClick();
        // The tap in the splash's dialog starts BaseReplaceFragmentActivity; its intent is fetched
        // and the activity built, since Robolectric does not start it by itself.
        Activity page = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, started(BaseReplaceFragmentActivity.class.getName())).setup().get();
        // The draw count shows 3 once the lottery page has loaded its data, so the draw button is
        // only tapped after that.
        TestServer.await(() -> "3".equals(text(page.getWindow().getDecorView(), R.id.cxjdjNum)));
        page.findViewById(R.id.startIv).performClick();
        NineLotteryTest.watchRewardVideo();
        // The reward video ends the draw, and the server counts it as the task's first.
        TestServer.await(() -> Integer.valueOf(1).equals(serverTask(6).getFinish_num()));
    }

    @Test
    public void appInstallTaskOpensItsWholeAddress() {
        RecyclerView list = openTasks();
        // The last row's link embeds an address with two query parameters.
        list.scrollToPosition(7);
        // scrollToPosition only requests a scroll, so the test waits until row 7 has a bound view
        // holder.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(7) != null);
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        // Read straight off the queue: the install row's tap is taken to start a view intent
        // first.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app/download?channel=task&from=center", view.getDataString());
    }

    @Test
    public void takenTaskRowShowsItsProgress() throws Exception {
        answerTheQuizRight(4);
        RecyclerView list = openTasks();
        // Before the task is taken, its progress group is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.gp_finish_progress).getVisibility());
        // The tap takes the quiz task; back on the tab its row shows the 4 right answers of 10.
        list.getChildAt(0).performClick();
        // A non-null finish count on the server marks the task as taken.
        TestServer.await(() -> serverTask(1).getFinish_num() != null);
        // Leaving for the home tab and returning makes the task tab load its list again, now with
        // the progress.
        selectTab(R.id.tab_home);
        RecyclerView again = openTasks();
        TestServer.await(() -> ((DailyTaskAdapter) again.getAdapter()).getItem(0).getFinish_num() != null);
        View row = again.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.gp_finish_progress).getVisibility());
        assertEquals("4/10", text(row, R.id.tv_finish_progress));
        ProgressBar bar = row.findViewById(R.id.pb_finish_progress);
        // Progress as a percentage of the bar's maximum: 4 of 10 gives 4 * 100 / 10 = 40. The
        // integer division holds for any max that is a multiple of 10.
        assertEquals(40, bar.getProgress() * 100 / bar.getMax());
    }

    @Test
    public void lotteryTaskAtItsGoalWithdraws() throws Exception {
        // Both phone permissions are granted and a line number set, so the withdrawal's phone read
        // has a number to find.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) tab.activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package under the messaging app's name makes it look present to the package
        // manager, so the login can go to it.
        shadowOf(tab.activity.getPackageManager()).installPackage(wechat);
        RecyclerView list = openTasks();
        // The first tap takes the lottery task; its 5 draws (the day's 3, then 2 a video adds) make it withdrawable.
        list.getChildAt(3).performClick();
        TestServer.await(() -> serverTask(6).getFinish_num() != null);
        for (int i = 0; i < 5; i++) {
            // After the three daily draws (i = 0, 1, 2), the ad request adds two more before draws
            // 4 and 5 (i = 3, 4), for five in all.
            if (i == 3) {
                request((ApiCallback<NineLotteryBean> done) -> ApiRequest.create(this).nineLotteryAdDraws(done));
            }
            request((ApiCallback<NineLotteryResultBean> done) -> ApiRequest.create(this).nineLotteryDraw(done));
        }
        selectTab(R.id.tab_home);
        RecyclerView again = openTasks();
        // Waits until the reloaded row's bean reports all 5 draws.
        TestServer.await(() -> Integer.valueOf(5).equals(((DailyTaskAdapter) again.getAdapter()).getItem(3).getFinish_num()));
        // A moment later (taps within 800 ms count as one), the user taps the task again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        again.getChildAt(3).performClick();
        answerWechatLogin();
        // Strips every non-digit from the challenge text and types the digits back, answering the
        // captcha as the user would.
        String challenge = ((TextView) dialogView(0, "captcha_challenge")).getText().toString().replaceAll("\\D", "");
        ((EditText) dialogView(0, "captcha_input")).setText(challenge);
        dialogView(0, "captcha_submit").performClick();
        View title = dialogView(R.id.descTv, null);
        // The title sits beside the description under the same parent, so it is found through the
        // description's parent.
        assertEquals("0.50元已提现到微信", ((TextView) ((View) title.getParent()).findViewById(R.id.titleTv)).getText().toString());
        // 0.50 of a new user, the draws' 300 and 200 gold and 0.30 cash, less the 0.50 withdrawn.
        assertEquals("0.35", TestServer.account().get("money"));
        // The server marks the lottery task as withdrawn.
        assertEquals(Boolean.TRUE, serverTask(6).is_tx());
    }

    /** One of the app's own requests, answered. */
    public static <T> void request(Consumer<ApiCallback<T>> call) {
        List<Object> done = new ArrayList<>();
        // Success adds TRUE and failure adds the failure object, so either ends the wait. The
        // caller cannot tell which it was.
        call.accept(new ApiCallback<>(r -> { done.add(Boolean.TRUE); return Unit.INSTANCE; }, f -> { done.add(f); return Unit.INSTANCE; }));
        TestServer.await(() -> !done.isEmpty());
    }

    /** Answers the quiz's next questions right, through the app's own requests. */
    private void answerTheQuizRight(int count) throws Exception {
        JsonObject content;
        // Reads the question bank from the test resources; try-with-resources closes the reader
        // even if the parse fails.
        try (InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/server/content.json"), StandardCharsets.UTF_8)) {
            content = JsonParser.parseReader(in).getAsJsonObject();
        }
        List<JsonElement> questions = new ArrayList<>();
        content.getAsJsonObject("idiom_quiz").getAsJsonArray("questions").forEach(questions::add);
        for (int i = 0; i < count; i++) {
            // The index wraps with i % size: with 3 questions and a count of 4, the fourth answer
            // repeats the first question.
            JsonObject q = questions.get(i % questions.size()).getAsJsonObject();
            List<Object> done = new ArrayList<>();
            // Each answer is reported under the tab's uid, and the next one waits for its reply,
            // so answers reach the server in order.
            ApiRequest.create(this).answerReport(tab.uid, q.get("id").getAsString(), q.get("answer").getAsString(),
                    new ApiCallback<>(r -> { done.add(r); return Unit.INSTANCE; }, f -> { done.add(f); return Unit.INSTANCE; }));
            TestServer.await(() -> !done.isEmpty());
        }
    }

    /** WeChat answers the login that the app opened, as the WeChat app does. */
    private void answerWechatLogin() {
        // Waits for the login intent sent to the messaging app's package before the server answers
        // it.
        started("com.tencent.mm");
        TestServer.sendWechatLoginAnswer();
        // The entry activity's started intent is built into an activity, which hands the login
        // answer back to the app.
        Robolectric.buildActivity(WXEntryActivity.class, started(WXEntryActivity.class.getName())).setup();
    }
}
