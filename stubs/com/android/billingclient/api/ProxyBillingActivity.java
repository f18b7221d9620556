package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for Play Billing's ProxyBillingActivity, the screen that runs a buy intent. The
 * billing service stand-in never hands out a buy intent, so nothing starts it.
 */
public class ProxyBillingActivity extends Activity {
}
