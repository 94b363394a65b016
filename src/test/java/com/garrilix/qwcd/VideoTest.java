/*
 * Tests the video tab of ToolMainActivity against a per-test server. setUp builds the activity and
 * moves its pager straight to page 2, so both tests start on the video tab. The tabs and the video
 * grid come from the server. The grid test pages and refreshes the list, taps a video to open the
 * vertical pager in BaseReplaceFragmentActivity, and sets that video as the charging animation,
 * whose address ends up in PrefsHelper.
 */
package com.garrilix.qwcd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.weldeza.home.TestServer;
import com.weldeza.home.health.activity.ToolMainActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.AppServer;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private AppServer server;
    /**
     * Built in setUp and shared by the two tests.
     */
    private ToolMainActivity tool;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        PrefsHelper.putBoolean("KEY_TOOL_GUIDE_SHOWN", true);
        tool = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        ((ViewPager2) tool.findViewById(com.weldeza.home.R.id.viewPager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabsComeFromTheServer() {
        MagicIndicator indicator = tool.findViewById(R.id.magicIndicator);
        // The indicator's first child holds one view per tab; the test waits until exactly two are
        // there.
        TestServer.await(() -> indicator.getChildCount() > 0 && ((ViewGroup) indicator.getChildAt(0)).getChildCount() == 2);
        ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
        assertEquals("风景", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("the category without an id is left out", "海洋", ((TextView) tabs.getChildAt(1)).getText().toString());
        // The news pager has one page per tab shown.
        assertEquals(2, ((ViewPager2) tool.findViewById(R.id.vpNews)).getAdapter().getItemCount());
    }

    /** The name on the page the pager shows (the one resumed), or null before one is. */
    private static String shownVideo(BaseReplaceFragmentActivity pager) {
        Fragment list = pager.getSupportFragmentManager().findFragmentById(android.R.id.custom);
        // A ViewPager2 keeps neighbouring pages as child fragments, but only the current one is
        // resumed.
        for (Fragment page : list.getChildFragmentManager().getFragments()) {
            if (page.isResumed()) {
                return ((TextView) page.requireView().findViewById(R.id.tvVideoName)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void theGridPagesRefreshesAndOpensTheTappedVideo() {
        // The grid belongs to the page fragment, whose view appears later, so findViewById gives
        // null until then.
        TestServer.await(() -> tool.findViewById(R.id.rvVideo) != null);
        RecyclerView grid = tool.findViewById(R.id.rvVideo);
        SmartRefreshLayout refresh = tool.findViewById(R.id.refreshLayout);
        // The first page holds 20 videos.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 20);

        refresh.autoLoadMore();
        // The next page adds five, giving 25, and the layout must be back in its None state before
        // the next request starts.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 25 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        // A further load finds nothing more; the toast says so and the count stays at 25.
        TestServer.await(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, grid.getAdapter().getItemCount());

        TestServer.await(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // Refreshing replaces the list with the first page again, so 25 falls back to 20.
        TestServer.await(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals("the refresh starts from the first page", "风景 1",
                ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvVideoName)).getText().toString());

        // Position 1 is the second video of the first page, "风景 2".
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(BaseReplaceFragmentActivity.class.getName(), next.getComponent().getClassName());

        // The vertical pager opens at the tapped video; "set" stores it as the charging animation.
        BaseReplaceFragmentActivity pager = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, next).setup().get();
        // The pager opens at index 1, the tapped position.
        assertEquals(1, ((ViewPager2) pager.findViewById(R.id.viewPager)).getCurrentItem());
        // Polls until one page has resumed and shown its name.
        TestServer.await(() -> shownVideo(pager) != null);
        assertEquals("风景 2", shownVideo(pager));
        pager.findViewById(R.id.btnSetCharge).performClick();
        // The video is downloaded first, with the progress dialog, then stored.
        TestServer.await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        // The success toast has a custom view, and its text sits in hintTv.
        assertEquals("设置成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.hintTv)).getText().toString());
        // The stored value is the server's address followed by media/rain.wav.
        assertEquals(server.url() + "media/rain.wav", PrefsHelper.getString("KEY_BATTERY_CHARGE_ANIM_FILE"));
    }
}
