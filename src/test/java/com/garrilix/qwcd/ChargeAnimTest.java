/*
 * Checks the charge animation. With an animation file stored in prefs, connecting power starts
 * ChargeAnimActivity; with none stored, nothing starts. A discharging battery status then finishes
 * the open activity. setUp starts the test server and creates ChargeService before any broadcast
 * is sent, and tearDown stops the server.
 */
package com.garrilix.qwcd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.garrilix.qwcd.service.ChargeService;
import com.garrilix.qwcd.ui.activity.ChargeAnimActivity;
import com.weldeza.home.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import server.AppServer;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ChargeAnimTest {
    private AppServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The service is created before any broadcast is sent, so the power broadcasts below reach
        // it.
        Robolectric.buildService(ChargeService.class).create();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent powerConnected() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Idles the main looper half a second so delayed handling of the broadcast runs before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void powerOpensTheStoredAnimationAndDischargingClosesIt() {
        assertNull("nothing stored, nothing opens", powerConnected());
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));

        // Stores the URL of a server media file under the key, which the next power connection
        // reads.
        PrefsHelper.putString("KEY_BATTERY_CHARGE_ANIM_FILE", server.url() + "media/rain.wav");
        Intent open = powerConnected();
        assertEquals(ChargeAnimActivity.class.getName(), open.getComponent().getClassName());

        Activity anim = Robolectric.buildActivity(ChargeAnimActivity.class, open).setup().get();
        TestServer.await(() -> true);
        assertFalse(anim.isFinishing());
        // A sticky broadcast stays in the system after sending, so receivers registered later
        // still get the discharging status.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Finishing comes from the status change, so the test waits for it rather than checking at
        // once.
        TestServer.await(anim::isFinishing);
        assertTrue(anim.isFinishing());
    }
}
