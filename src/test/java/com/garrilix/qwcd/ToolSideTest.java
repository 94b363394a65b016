/*
 * Robolectric tests that drive the tool screens of ToolMainActivity against a test server started
 * fresh for each test. Fragment screens are reached the way the app reaches them: open asks
 * BaseReplaceFragmentActivity to start a fragment, follow takes the intent the host recorded,
 * builds that activity and drains the main looper, and shown reads the fragment placed in
 * android.R.id.custom. Each test then checks what the screen draws from the device, from its own
 * input or from the server, and where a tap leads.
 */
package com.garrilix.qwcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.webview.JsBridge;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;
import com.garrilix.qwcd.ui.fragment.ToolBirthdayPasswordFragment;
import com.garrilix.qwcd.ui.fragment.ToolBirthdaySecretFragment;
import com.garrilix.qwcd.ui.fragment.ToolBmiFragment;
import com.garrilix.qwcd.ui.fragment.ToolDecideFragment;
import com.garrilix.qwcd.widget.BirthdayPickerView;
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

import java.io.IOException;

import server.AppServer;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ToolSideTest {
    /**
     * Started in setUp and stopped in tearDown, so no test sees another test's server.
     */
    private AppServer server;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        // Written before any activity is built, so every screen created in the tests reads the
        // stored value.
        PrefsHelper.putBoolean("KEY_TOOL_GUIDE_SHOWN", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the fragment's screen the way the app does, and returns that screen. */
    private static FragmentActivity open(Activity from, Fragment fragment) {
        // Under Robolectric nothing is launched here; the start is only recorded on the host, and
        // follow picks it up.
        BaseReplaceFragmentActivity.Companion.startFragment(fragment, from, fragment.getArguments());
        return follow(from);
    }

    private static FragmentActivity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each recorded start can be
        // followed once only.
        Intent next = shadowOf(from).getNextStartedActivity();
        // A start aimed at another class fails here, before an activity is built from the wrong
        // intent.
        assertEquals(BaseReplaceFragmentActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity screen = Robolectric.buildActivity(BaseReplaceFragmentActivity.class, next).setup().get();
        // Fragment transactions and other posted work only run when the looper is idled, so the
        // fragment is in place on return.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static Fragment shown(FragmentActivity screen) {
        // Null when nothing has been placed in the container.
        return screen.getSupportFragmentManager().findFragmentById(android.R.id.custom);
    }

    @Test
    public void batteryHomeShowsTheDeviceAndTheServersTools() {
        // The level is 45 of a scale of 100, shown as "45%"; the temperature is in tenths of a
        // degree, so 315 reads as 31.5℃.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ToolMainActivity tool = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        RecyclerView tools = tool.findViewById(R.id.rvMain);
        // The four tool entries come from the server, so the test polls until the adapter holds
        // them.
        TestServer.await(() -> tools.getAdapter().getItemCount() == 4);
        TextView temperature = tool.findViewById(R.id.tv_battery_temperature_content);
        assertEquals("电池温度 31.5℃", temperature.getText().toString());
        assertTrue(textOnScreen(tool, "45%"));
        assertTrue(textOnScreen(tool, "充电中"));

        // Robolectric does not lay views out; without measure and layout no view holders are bound
        // and position 1 would have none.
        tools.measure(0, 0);
        tools.layout(0, 0, 1000, 2000);
        tools.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The entry at position 1 starts the BMI screen through the same replace activity.
        assertTrue(shown(follow(tool)) instanceof ToolBmiFragment);
    }

    private static boolean textOnScreen(Activity activity, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text that contains the query, without regard to case, and
        // hidden views are found too.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Types both fields, taps calculate, and returns the popup's value and category joined by one
     * space.
     */
    private static String bmiFor(FragmentActivity screen, String height, String weight) {
        ((EditText) screen.findViewById(R.id.etHeight)).setText(height);
        ((EditText) screen.findViewById(R.id.etWeight)).setText(weight);
        // Lets the field changes settle so the calculate button's enabled state is current before
        // the tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btnCalculate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        String text = ((TextView) popup.findViewById(R.id.tvBmiValue)).getText() + " "
                + ((TextView) popup.findViewById(R.id.tvBmiResult)).getText();
        // Closes the popup so the next call reads a dialog it opened itself.
        popup.findViewById(R.id.tvBmiOk).performClick();
        return text;
    }

    @Test
    public void bmiNeedsBothFieldsAndShowsValueAndCategory() {
        Activity host = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        FragmentActivity screen = open(host, new ToolBmiFragment());
        View calculate = screen.findViewById(R.id.btnCalculate);
        // With both fields empty the button starts disabled.
        assertFalse(calculate.isEnabled());
        ((EditText) screen.findViewById(R.id.etHeight)).setText("170");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("weight still empty", calculate.isEnabled());
        ((EditText) screen.findViewById(R.id.etWeight)).setText("65");
        // "." and "0" give no height to divide by, so the button stays off even with a weight
        // entered.
        for (String height : new String[] {".", "0"}) {
            ((EditText) screen.findViewById(R.id.etHeight)).setText(height);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("no height to divide by: " + height, calculate.isEnabled());
        }

        // 65 / (1.70 × 1.70) = 65 / 2.89 ≈ 22.49, shown as 22.5.
        assertEquals("22.5 正常", bmiFor(screen, "170", "65"));
        // With 100 cm the BMI is the weight: the category bounds are 18.5, 24 and 28.
        assertEquals("18.4 偏瘦", bmiFor(screen, "100", "18.4"));
        assertEquals("18.5 正常", bmiFor(screen, "100", "18.5"));
        assertEquals("24.0 超重", bmiFor(screen, "100", "24"));
        assertEquals("28.0 肥胖", bmiFor(screen, "100", "28"));
    }

    @Test
    public void decisionPageLoadsAndTheBridgeAnswers() throws Exception {
        Activity host = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        FragmentActivity screen = open(host, new ToolDecideFragment());
        android.webkit.WebView web = screen.findViewById(R.id.jlWebView);
        // The page comes from the app's assets, and the next line checks that file is there and
        // not empty.
        assertEquals("file:///android_asset/h5/index.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(screen.getAssets().open("h5/index.html").available() > 0);

        // The object the page reaches as "android" is the bridge.
        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("android");
        assertEquals(screen.getPackageName(), bridge.getAppId());
        // The bridge reports this test server's address as its current host.
        assertEquals(server.url(), bridge.getCurHost());
        bridge.close();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing through the bridge finishes the hosting screen once the looper has run.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void birthdayPasswordListsTheServersSections() {
        Activity host = Robolectric.buildActivity(ToolMainActivity.class).setup().get();
        FragmentActivity input = open(host, new ToolBirthdayPasswordFragment());
        // The picker is the first child of the picker container.
        BirthdayPickerView picker = (BirthdayPickerView) ((android.view.ViewGroup) input.findViewById(R.id.flPicker)).getChildAt(0);
        picker.setDate(3, 15);
        shadowOf(Looper.getMainLooper()).idle();
        // Month and day are zero-padded to two digits in the input field.
        assertEquals("03-15", ((TextView) input.findViewById(R.id.tvBirthdayInput)).getText().toString());

        input.findViewById(R.id.btnQuery).performClick();
        FragmentActivity result = follow(input);
        assertTrue(shown(result) instanceof ToolBirthdaySecretFragment);
        RecyclerView sections = result.findViewById(R.id.rvBirthdayPassword);
        // The eight sections come from the server; the title uses the unpadded month and day.
        TestServer.await(() -> sections.getAdapter().getItemCount() == 8);
        assertEquals("3月15日的生日密码", ((TextView) result.findViewById(R.id.tvBirthdayTitle)).getText().toString());
    }
}
