package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.garrilix.ad.msdk.helper.ADHelper;

import adsdk.AdSdk;
import unnamed.AdCacheManager;
import unnamed.InterstitialAdListener;

/** Loads an interstitial into AdCacheManager and shows it from there; one listener hears its show, close or failure. */
public class InterstitialAdPresenter {
    private static final String SLOT = "interstitial";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;

    public InterstitialAdPresenter(Activity activity) {
    }

    /** The listener of the ads shown from now on; it replaces the one set before. */
    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad ahead of showAd; a non-null listener replaces the current one. */
    public void loadAd(InterstitialAdListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        AdSdk.Interstitial ad = AdSdk.loadInterstitial(SLOT);
        if (ad != null) {
            AdCacheManager.put(SLOT, ad);
        } else if (this.listener != null) {
            this.listener.onAdFail();
        }
    }

    /** Shows the ad that loadAd loaded; without one nothing shows. */
    public void showAd(Activity activity, int type) {
        Object ad = AdCacheManager.take(SLOT);
        if (ad instanceof AdSdk.Interstitial && activity != null && !activity.isFinishing()) {
            ((AdSdk.Interstitial) ad).show(activity, new AdSdk.InterstitialListener() {
                @Override
                public void onShown() {
                    if (listener != null) listener.onAdShow();
                }

                @Override
                public void onClosed() {
                    if (listener != null) listener.onAdClose();
                }
            });
        }
    }

    /**
     * Loads the interstitial of the position and shows it once loaded. Loading finishes on a later
     * turn of the main loop, so a listener set right after this call still hears the ad.
     */
    public void loadAndShow(Activity activity, int positionId) {
        handler.post(() -> ADHelper.show(activity, "inter_" + positionId, new InterstitialAdListener() {
            @Override
            public void onAdShow() {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onAdClose() {
                if (listener != null) listener.onAdClose();
            }

            @Override
            public void onAdFail() {
                if (listener != null) listener.onAdFail();
            }
        }));
    }
}
