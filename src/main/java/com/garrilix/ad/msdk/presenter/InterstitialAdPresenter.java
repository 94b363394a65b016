package com.garrilix.ad.msdk.presenter;

import android.app.Activity;

import adsdk.AdSdk;
import unnamed.AdCacheManager;

/** Loads an interstitial into AdCacheManager and shows it from there. */
public class InterstitialAdPresenter {
    private static final String SLOT = "interstitial";

    public InterstitialAdPresenter(Activity activity) {
    }

    public void loadAd(Object listener) {
        AdSdk.Interstitial ad = AdSdk.loadInterstitial(SLOT);
        if (ad != null) {
            AdCacheManager.put(SLOT, ad);
        }
    }

    public void showAd(Activity activity, int type) {
        Object ad = AdCacheManager.take(SLOT);
        if (ad instanceof AdSdk.Interstitial) {
            ((AdSdk.Interstitial) ad).show(activity);
        }
    }
}
