package adsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the mediation ad SDK, which is not rebuilt: it initialises, "loads" an
 * interstitial or a reward video at once and shows it as a plain dialog that a tap closes; a
 * reward video that was shown rewards the user as it closes. A feed (or banner) ad is a plain view
 * put into its container, which a tap takes away again.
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
            show(activity, null);
        }

        /** Shows the ad; the listener (if any) hears it show and, after the tap, close. */
        public void show(Activity activity, InterstitialListener listener) {
            Dialog dialog = new Dialog(activity);
            TextView view = new TextView(activity);
            view.setText("Ad " + slotId);
            view.setGravity(Gravity.CENTER);
            view.setMinimumHeight(400);
            view.setOnClickListener(v -> dialog.dismiss());
            if (listener != null) {
                dialog.setOnDismissListener(d -> listener.onClosed());
            }
            dialog.setContentView(view);
            dialog.show();
            shownCount++;
            if (listener != null) {
                listener.onShown();
            }
        }
    }

    /** What an interstitial tells its caller: that it shows, then that it was closed. */
    public interface InterstitialListener {
        void onShown();

        void onClosed();
    }

    /** A feed or banner ad for the slot, or null while the SDK is not initialised. */
    public static FeedAd loadFeed(String slotId) {
        return initialized ? new FeedAd(slotId) : null;
    }

    public static final class FeedAd {
        private final String slotId;

        FeedAd(String slotId) {
            this.slotId = slotId;
        }

        /** Puts the ad into the container in place of what it held; a tap on it removes it. */
        public void showIn(ViewGroup container) {
            TextView view = new TextView(container.getContext());
            view.setText("Ad " + slotId);
            view.setGravity(Gravity.CENTER);
            view.setMinimumHeight(150);
            view.setOnClickListener(v -> container.removeView(v));
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
