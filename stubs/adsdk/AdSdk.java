package adsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the mediation ad SDK, which is not rebuilt: it initialises, "loads" an
 * interstitial or a reward video at once and shows it as a plain dialog that a tap closes; a
 * reward video that was shown rewards the user as it closes.
 */
public final class AdSdk {
    private static boolean initialized;
    private static int shownCount;

    private AdSdk() {
    }

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** How many interstitials have been shown in this process. */
    public static int getShownCount() {
        return shownCount;
    }

    public static Interstitial loadInterstitial(String slotId) {
        return initialized ? new Interstitial(slotId) : null;
    }

    public static final class Interstitial {
        private final String slotId;

        Interstitial(String slotId) {
            this.slotId = slotId;
        }

        public void show(Activity activity) {
            Dialog dialog = new Dialog(activity);
            TextView view = new TextView(activity);
            view.setText("Ad " + slotId);
            view.setGravity(Gravity.CENTER);
            view.setMinimumHeight(400);
            view.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            dialog.show();
            shownCount++;
        }
    }

    /** What a reward video tells its caller as it closes: first the reward, then the close. */
    public interface RewardListener {
        void onRewarded();

        void onClosed();
    }

    public static RewardVideo loadRewardVideo(String slotId) {
        return new RewardVideo(slotId);
    }

    public static final class RewardVideo {
        private final String slotId;

        RewardVideo(String slotId) {
            this.slotId = slotId;
        }

        public void show(Activity activity, RewardListener listener) {
            Dialog dialog = new Dialog(activity);
            TextView view = new TextView(activity);
            view.setText("Reward video " + slotId);
            view.setGravity(Gravity.CENTER);
            view.setMinimumHeight(400);
            view.setOnClickListener(v -> dialog.dismiss());
            dialog.setOnDismissListener(d -> {
                listener.onRewarded();
                listener.onClosed();
            });
            dialog.setContentView(view);
            dialog.show();
            shownCount++;
        }
    }
}
