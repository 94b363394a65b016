/*
 * Posts tasks to one Handler bound to the main Looper, so they run on the main thread whatever
 * thread posts them.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs DelayedTasks on the main thread. */
public final class DelayHelper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private DelayHelper() {
    }

    public static void post(DelayedTask task) {
        HANDLER.post(task);
    }

    public static void postDelayed(DelayedTask task, long delayMillis) {
        // The delay counts device uptime, so time asleep does not count toward it.
        HANDLER.postDelayed(task, delayMillis);
    }
}
