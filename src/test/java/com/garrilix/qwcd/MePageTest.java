/*
 * Exercises the tool home's "me" page against the test server. The settings rows come from the
 * server, and each kind of row opens its own screen: a fragment host, a web page or the update
 * check. The update dialog closes on its close button, a newer installed version yields a toast
 * instead, and only an optional update lets back or an outside tap dismiss it. Cancelling the
 * account clears the uid locally and on the server. setUp starts the server with no uid saved and
 * marks the tool guide shown; tearDown stops the server.
 */
package com.garrilix.qwcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrilix.common.bean.UpdateInfoBean;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.qwcd.ui.fragment.LogOutFragment;
import com.garrilix.qwcd.ui.fragment.ToolAboutUsFragment;
import com.garrilix.qwcd.ui.fragment.ToolUserFragment;
import com.google.gson.Gson;
import com.weldeza.home.TestServer;
import com.weldeza.home.health.activity.ToolMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.AppServer;
import unnamed.ApiRequestHelper;
import unnamed.PrefsHelper;
import unnamed.UpdateDialog;
import unnamed.UserManager;

@RunWith(RobolectricTestRunner.class)
public class MePageTest {
    private AppServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // Each test starts with no saved uid; the account test saves one itself.
        UserManager.getInstance().clearUid();
        // The guide flag is set before any activity is built, so the tool home opens without
        // showing the guide first.
        PrefsHelper.putBoolean("KEY_TOOL_GUIDE_SHOWN", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ToolMainActivity openMePage(RecyclerView[] settings) {
        ToolMainActivity tool = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        ((ViewPager2) tool.findViewById(com.weldeza.home.R.id.viewPager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The list is handed back through the array parameter while the activity is returned.
        settings[0] = tool.findViewById(R.id.rvToolUser);
        TestServer.await(() -> settings[0].getAdapter().getItemCount() > 0);
        return tool;
    }

    private static void tap(RecyclerView list, String title) {
        shadowOf(Looper.getMainLooper()).idle();
        // A fixed 1080 by 3000 measure and layout binds a view holder for every row, because
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(3000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row's item view is itself the TextView carrying the title.
            TextView row = (TextView) list.findViewHolderForAdapterPosition(i).itemView;
            if (title.contentEquals(row.getText())) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row's text equals the title.
        throw new AssertionError("no " + title);
    }

    private static Fragment openedFragment(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Every fragment row must start BaseReplaceFragmentActivity; the fragment it hosts is then
        // looked up in the android.R.id.custom container.
        assertEquals(BaseReplaceFragmentActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, next).setup().get();
        return screen.getSupportFragmentManager().findFragmentById(android.R.id.custom);
    }

    @Test
    public void theSettingsComeFromTheServerAndEachKindOpensItsPage() {
        RecyclerView[] settings = new RecyclerView[1];
        ToolMainActivity tool = openMePage(settings);
        // 5 listed rows remain after the server's two notice entries are moved into prefs.
        assertEquals("the two notices go to prefs, the rest are listed", 5, settings[0].getAdapter().getItemCount());
        assertEquals(server.url() + "media/sdk.html", PrefsHelper.getString("第三方SDK列表"));

        tap(settings[0], "注销账号");
        assertTrue(openedFragment(tool) instanceof LogOutFragment);
        tap(settings[0], "关于我们");
        assertTrue(openedFragment(tool) instanceof ToolAboutUsFragment);
        tap(settings[0], "用户协议");
        // The agreement row opens the web page with its URL and its title as extras.
        Intent web = shadowOf(tool).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "media/agreement.html", web.getStringExtra("Url"));
        assertEquals("用户协议", web.getStringExtra("Title"));
    }

    @Test
    public void anOlderVersionShowsTheDialogAndTheNewestATellsSo() throws Exception {
        RecyclerView[] settings = new RecyclerView[1];
        ToolMainActivity tool = openMePage(settings);
        tap(settings[0], "版本更新");
        // The update check is asynchronous, so the test waits until the dialog is showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog update = ShadowDialog.getLatestDialog();
        TextView message = update.findViewById(R.id.exit_app_str2);
        assertEquals("修复已知问题，体验更流畅。", message.getText().toString());
        update.findViewById(R.id.closeIv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("× closes it", update.isShowing());

        tap(settings[0], "版本更新");
        // Waits for a dialog other than the first, so the old closed one cannot satisfy the check.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.ok_btn_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(again.isShowing());
        // Confirming opens the server's APK URL in WebViewActivity.
        Intent download = shadowOf(tool).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), download.getComponent().getClassName());
        assertEquals(server.url() + "media/home-1.1.0.apk", download.getStringExtra("Url"));

        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(tool.getPackageName(), 0);
        // Both the int and the long version code are set to 2, so either read sees the newer
        // version, and the package is reinstalled with them.
        info.versionCode = 2;
        info.setLongVersionCode(2);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        tap(settings[0], "版本更新");
        // With the installed version now current, the check shows a toast and no dialog.
        TestServer.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Shows the update dialog of a newer version, marked forced or not, and presses back or taps outside it. */
    private static Dialog backOrTapOutside(ToolMainActivity tool, int isForce, boolean back) {
        // The JSON sets is_force to 0 or 1 from the argument; 1 marks the update as forced.
        UpdateInfoBean info = new Gson().fromJson("{\"versionname\":\"1.1.0\",\"is_force\":" + isForce + "}", UpdateInfoBean.class);
        new UpdateDialog().show(tool, info);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        if (back) {
            // A down and an up event make one full back press.
            update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            // An ACTION_OUTSIDE touch stands in for a tap beyond the dialog's window.
            update.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return update;
    }

    @Test
    public void aForcedUpdateStaysOnBackAndOutsideTapsWhereAnOptionalOneCloses() {
        ToolMainActivity tool = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        // With is_force 0, back and an outside tap both close the dialog; the two lines after,
        // with 1, expect it to stay open.
        assertFalse(backOrTapOutside(tool, 0, true).isShowing());
        assertFalse(backOrTapOutside(tool, 0, false).isShowing());
        assertTrue("back leaves a forced update", backOrTapOutside(tool, 1, true).isShowing());
        assertTrue("a tap outside leaves a forced update", backOrTapOutside(tool, 1, false).isShowing());
    }

    @Test
    public void accountCancelClearsTheUserOnBothSides() {
        List<Object> replies = new ArrayList<>();
        // One recorder serves both requests: success adds the result map, failure adds the error
        // code.
        ApiRequestHelper.ResponseCallback<Object> recorder = new ApiRequestHelper.ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result, int status, String msg) {
                replies.add(result);
            }

            @Override
            public void onFailed(boolean isServerErr, int code, String err) {
                replies.add(code);
            }
        };
        new ApiRequestHelper().requestAccountInfo(recorder);
        TestServer.await(() -> !replies.isEmpty());
        // remove(0) empties the list again, so the second await waits for a new reply.
        String uid = (String) ((Map<?, ?>) replies.remove(0)).get("uid");
        UserManager.getInstance().saveUid(uid);

        Activity host = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        // Under Robolectric, startFragment only queues an intent, which is then built into the
        // host activity.
        BaseReplaceFragmentActivity.Companion.startFragment(new LogOutFragment(), host, null);
        Intent next = shadowOf(host).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, next).setup().get();
        screen.findViewById(R.id.btnLogOut).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the cancellation.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(screen::isFinishing);
        // The local uid becomes empty once the screen finishes.
        assertEquals("", UserManager.getInstance().getUid());
        assertNotNull("back to the launcher", shadowOf(screen).getNextStartedActivity());

        // The old uid is saved back locally, so the second account request asks the server about
        // the cancelled user.
        UserManager.getInstance().saveUid(uid);
        new ApiRequestHelper().requestAccountInfo(recorder);
        TestServer.await(() -> !replies.isEmpty());
        assertEquals("the server no longer knows the user", 401, replies.get(0));
    }
}
