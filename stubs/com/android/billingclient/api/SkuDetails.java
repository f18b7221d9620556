package com.android.billingclient.api;

/** Stand-in for Play Billing's SkuDetails; the app's purchase flow takes product details only. */
public class SkuDetails {
}
