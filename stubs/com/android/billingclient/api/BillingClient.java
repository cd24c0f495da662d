package com.android.billingclient.api;

import android.app.Activity;

/** Stand-in for Google Play billing, which cannot be had here: every purchase stays unpaid. */
public class BillingClient {

    /**
     * This always returns false, whereas real Play Billing reports purchases through a listener
     * after launchBillingFlow, not as a return value.
     */
    public boolean purchase(Activity activity, String productId) {
        return false;
    }
}
