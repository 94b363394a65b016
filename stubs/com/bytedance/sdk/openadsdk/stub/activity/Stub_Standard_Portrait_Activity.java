package com.bytedance.sdk.openadsdk.stub.activity;

import android.app.Activity;

/** Stand-in for an ad SDK screen (the SDK is not rebuilt); App only tells these screens apart by type. */
public class Stub_Standard_Portrait_Activity extends Activity {
}
