/*
 * Drives the wallpapers tab of a home screen opened on its main and wallpaper pages, using the
 * wallpaper list that TestServer serves. setUp clicks the wallpaper tab and waits until the grid
 * has items and laid-out children; openDetail taps a grid item, builds the activity that the tap
 * started, and returns the RecyclerView pager in its container, while pageView reads a view from a
 * pager page once it is bound. Every pager activity opened is kept in pages and torn down before
 * the tab closes. The tests compare the grid's data with a direct API call, check the pager's
 * starting item, and follow download, full screen, report and the downloaded mark across two pager
 * instances.
 */
package com.garrilix.walk.home.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeViewPageEvent;
import com.garrilix.common.bean.WallpaperListModel;
import com.garrilix.common.network.ApiRequest;
import com.garrilix.walk.R;
import com.garrilix.walk.home.HomeTab;
import com.garrilix.walk.home.adapter.WallpaperDetailAdapter;
import com.garrilix.walk.home.adapter.WallpaperListAdapter;
import com.garrilix.walk.home.activity.WebReportActivity;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import server.AppServer;

/** The wallpapers tab and its pager, as a user reaches them from the home screen, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private HomeTab tab;
    private RecyclerView grid;
    /**
     * Activities built by openDetail, kept so that tearDown can pause, stop and destroy each one.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        tab = HomeTab.open(HomeViewPageEvent.HOME_MAIN_PAGE, HomeViewPageEvent.HOME_WALLPAPER_PAGE);
        tab.activity.findViewById(R.id.tab_wallpaper).performClick();
        // grid is assigned inside the lambda on each poll; the wait needs both adapter items and
        // laid-out children, since openDetail uses view holders.
        TestServer.await(() -> (grid = tab.activity.findViewById(R.id.rvWallpaper)) != null
                && grid.getAdapter().getItemCount() > 0 && grid.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) {
            // Each pager activity goes through pause, stop and destroy in that order before the
            // home tab closes.
            page.pause().stop().destroy();
        }
        tab.close();
    }

    /** Taps the grid's item and opens the pager that the tap starts; answers the pager's list. */
    private RecyclerView openDetail(int position) {
        // The position must be laid out in the grid, or the null view holder makes this line
        // throw.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric only records the started intent, so the test builds the activity from it.
        Intent next = shadowOf(tab.activity).getNextStartedActivity();
        ActivityController<?> page = Robolectric.buildActivity(
                (Class<? extends Activity>) shadowOf(next).getIntentClass(), next).setup();
        pages.add(page);
        FrameLayout container = page.get().findViewById(R.id.flContainer);
        // The pager is the container's first child.
        RecyclerView pager = (RecyclerView) container.getChildAt(0);
        // The tapped position being bound means the pager has opened at that item.
        TestServer.await(() -> pager.findViewHolderForAdapterPosition(position) != null);
        return pager;
    }

    private static View pageView(RecyclerView pager, int position, int id) {
        // The wait runs on every call, because a page can be rebound after a click or a scroll.
        TestServer.await(() -> pager.findViewHolderForAdapterPosition(position) != null);
        return pager.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listComesFromTheServerAndOpensTheDetailAtTheTappedItem() {
        List<WallpaperListModel.Result> answers = new ArrayList<>();
        // Fetches the same list the grid shows, independently, to compare against.
        ApiRequest.create(this).wallpaperList(answers::add);
        TestServer.await(() -> !answers.isEmpty());
        List<WallpaperListModel.Result.MyList> served = answers.get(0).getList();
        // Equal lists mean the grid shows exactly the served items, in the served order.
        assertEquals(served, ((WallpaperListAdapter) grid.getAdapter()).getData());

        RecyclerView pager = openDetail(2);
        // Tapping item 2 opens the pager with item 2 as its first visible page.
        assertEquals(2, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(served.get(2).getId(),
                ((WallpaperDetailAdapter) pager.getAdapter()).getData().get(2).getId());
    }

    @Test
    public void downloadSavesTheImageAndKeepsTheItemMarked() throws IOException {
        RecyclerView pager = openDetail(1);
        pageView(pager, 1, R.id.llDownload).performClick();
        TestServer.await(() -> "下载成功，请到相册内查看".equals(ShadowToast.getTextOfLatestToast()));
        // SDK 35 saves to the gallery without asking for a permission.
        assertNull(shadowOf((Activity) pager.getContext()).getLastRequestedPermission());
        // After the download, the item's label switches to the downloaded text.
        assertEquals("已下载", ((TextView) pageView(pager, 1, R.id.tvDownload)).getText().toString());
        // The gallery holds the server's image.
        ContentResolver resolver = pager.getContext().getContentResolver();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The saved image is looked up by display name among MediaStore's external images.
        try (Cursor cursor = resolver.query(images, new String[] {MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[] {"wallpaper_2.png"}, null)) {
            assertTrue(cursor.moveToFirst());
            try (InputStream saved = resolver.openInputStream(ContentUris.withAppendedId(images, cursor.getLong(0)));
                 InputStream served = AppServer.class.getResourceAsStream("media/wallpaper_2.png")) {
                // The saved bytes must equal the resource stored next to AppServer, byte for byte.
                assertArrayEquals(served.readAllBytes(), saved.readAllBytes());
            }
        }
        // A second tap on a downloaded item only shows a toast.
        pageView(pager, 1, R.id.llDownload).performClick();
        assertEquals("该图片已下载，请到相册内查看", ShadowToast.getTextOfLatestToast());

        // Full screen hides the bar and the buttons; report opens the report page of this wallpaper.
        pageView(pager, 1, R.id.ivWallpaperDetail).performClick();
        // One tap on the image enters full screen, which hides the download button.
        TestServer.await(() -> pageView(pager, 1, R.id.llDownload).getVisibility() == View.GONE);
        assertEquals(View.GONE, ((Activity) pager.getContext()).findViewById(R.id.titleBar).getVisibility());
        // A second tap leaves full screen and brings the report button back.
        pageView(pager, 1, R.id.ivWallpaperDetail).performClick();
        TestServer.await(() -> pageView(pager, 1, R.id.ivReport).getVisibility() == View.VISIBLE);
        pageView(pager, 1, R.id.ivReport).performClick();
        Intent report = shadowOf((Activity) pager.getContext()).getNextStartedActivity();
        assertEquals(WebReportActivity.class.getName(), report.getComponent().getClassName());
        // The report page receives the wallpaper's id; wp2 belongs to pager item 1.
        assertEquals("wp2", report.getStringExtra("id"));

        // Opened again from the list, the pager still shows it downloaded, and only it.
        RecyclerView again = openDetail(1);
        assertEquals("已下载", ((TextView) pageView(again, 1, R.id.tvDownload)).getText().toString());
        // Scrolling to item 2 checks that the downloaded mark belongs to a single item: item 2
        // still shows the plain download label.
        again.scrollToPosition(2);
        TestServer.await(() -> again.findViewHolderForAdapterPosition(2) != null);
        assertEquals("下载", ((TextView) pageView(again, 2, R.id.tvDownload)).getText().toString());
    }
}
