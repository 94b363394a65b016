package com.baidu.mobads.sdk.api;

import android.app.Activity;

/** Stand-in for an ad SDK screen (the SDK is not rebuilt); App only tells these screens apart by type. */
public class MobRewardVideoActivity extends Activity {
}
