package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

/** Stand-in for an ad SDK screen (the SDK is not rebuilt); App only tells these screens apart by type. */
public class KsRewardVideoActivity extends Activity {
}
