package com.weldeza.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.AppServer;

/** Starts the server stand-in in this process on a free port and points the app at it. */
public final class TestServer {
    private TestServer() {
    }

    public static AppServer start() throws IOException {
        AppServer server = AppServer.start(0);
        System.setProperty("server.url", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive from the network threads). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
