/*
 * Passes the application and the debug flag straight to the ad SDK's init.
 */
package com.garrilix.ad.msdk;

import android.app.Application;

import adsdk.AdSdk;

/** Starts the ad SDK. */
public final class MSdkInit {
    private MSdkInit() {
    }

    public static void init(Application application, boolean debug) {
        AdSdk.init(application, debug);
    }
}
