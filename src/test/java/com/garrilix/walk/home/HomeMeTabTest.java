/*
 * Tests the Me tab of HomeActivity, opened through HomeTab for each test and closed after it.
 * meList finds the list of the HomeMeFragment, and titles and row read the rows that are laid out
 * by their title view. The test checks the header's name and gold, the entries and what each one
 * opens: the update dialog, the agreement web page, the settings page and, from settings, the
 * withdrawal deep link.
 */
package com.garrilix.walk.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.R;
import com.garrilix.walk.home.activity.DispatchActivity;
import com.garrilix.walk.home.activity.UserSettingActivity;
import com.garrilix.walk.home.fragment.HomeMeFragment;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The Me tab of HomeActivity against the server stand-in: the user's header, the feature list and what each entry opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeMeTabTest {
    /**
     * A fresh tab for each test, closed in tearDown.
     */
    private HomeTab tab;

    @Before
    public void setUp() throws IOException {
        tab = HomeTab.open();
    }

    @After
    public void tearDown() {
        tab.close();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Only attached child views are read, so rows scrolled out of view are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view are skipped.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(R.id.title);
            // Returns the row's lay view, which takes the click, rather than the title.
            if (view != null && title.contentEquals(view.getText())) return list.getChildAt(i).findViewById(R.id.lay);
        }
        return null;
    }

    private RecyclerView meList() {
        for (Fragment f : tab.activity.getSupportFragmentManager().getFragments()) {
            // Null until the fragment has a view, which is why the test polls for it.
            if (f instanceof HomeMeFragment && f.getView() != null) return f.getView().findViewById(R.id.recycler_view);
        }
        return null;
    }

    @Test
    public void listsTheUserAndFeaturesAndEachOpensItsPage() {
        tab.activity.findViewById(R.id.tab_me).performClick();
        // Waits for both the list and its server-backed rows.
        TestServer.await(() -> meList() != null && row(meList(), "用户协议") != null);
        RecyclerView list = meList();
        // The name shown is "用户" followed by the user's uid.
        assertEquals("用户" + tab.uid, ((TextView) tab.activity.findViewById(R.id.me_name)).getText().toString());
        // The gold shown matches the account request's gold.
        assertEquals(String.valueOf(((Number) TestServer.account().get("gold")).longValue()),
                ((TextView) tab.activity.findViewById(R.id.me_gold)).getText().toString());
        // The legal and about entries stay on the page; the app's version 1 is older than the server's 1.1.0.
        assertEquals(List.of("用户协议", "隐私政策", "版本更新", "关于我们"), titles(list));
        TextView tips = row(list, "版本更新").findViewById(R.id.update_tips);
        assertEquals("新版本 1.1.0", tips.getText().toString());
        row(list, "版本更新").performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.garrilix.qwcd.R.id.exit_app_str2) != null);
        TextView update = ShadowDialog.getLatestDialog().findViewById(com.garrilix.qwcd.R.id.exit_app_str2);
        assertEquals("修复已知问题，体验更流畅。", update.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.garrilix.qwcd.R.id.closeIv).performClick();
        // Lets a second pass before the next tap, beyond the 800 ms window described further down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        row(list, "用户协议").performClick();
        Intent web = shadowOf(tab.activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The agreement opens in WebViewActivity with the server's address plus
        // media/agreement.html in its "Url" extra.
        assertEquals(tab.server.url() + "media/agreement.html", web.getStringExtra("Url"));
        // Resuming the tab opens nothing; the header's settings control opens the other entries.
        assertEquals(null, shadowOf(tab.activity).getNextStartedActivity());
        tab.activity.findViewById(R.id.me_settings).performClick();
        Intent settings = shadowOf(tab.activity).getNextStartedActivity();
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());

        // The settings page loads its entries from the server, so the test polls for them.
        Activity page = Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
        RecyclerView entries = page.findViewById(R.id.setting_list);
        TestServer.await(() -> row(entries, "提现中心") != null);
        assertEquals(List.of("提现中心", "现金红包", "第三方SDK列表", "应用权限说明"), titles(entries));
        // A second second later (taps on one click site within 800 ms count once).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(entries, "提现中心").performClick();
        Intent deepLink = shadowOf(page).getNextStartedActivity();
        assertEquals(DispatchActivity.class.getName(), deepLink.getComponent().getClassName());
        // The withdrawal entry goes through DispatchActivity with the path "atmWithdraw".
        assertEquals("atmWithdraw", deepLink.getStringExtra(DispatchActivity.EXTRA_PATH));
    }
}
