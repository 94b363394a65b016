package com.qq.e.ads;

import android.app.Activity;

/** Stand-in for an ad SDK screen (the SDK is not rebuilt); App only tells these screens apart by type. */
public class PortraitADActivity extends Activity {
}
