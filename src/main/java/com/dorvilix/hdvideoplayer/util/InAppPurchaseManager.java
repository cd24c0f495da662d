/*
 * Runs a purchase through one shared billing client. When the client reports success, it records
 * ads as removed and broadcasts that fact.
 */
package com.dorvilix.hdvideoplayer.util;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.dorvilix.hdvideoplayer.Utils.Constants;

public class InAppPurchaseManager {

    private static InAppPurchaseManager instance = new InAppPurchaseManager();
    /**
     * The field is not final: AppTest replaces it with a client whose purchase succeeds.
     */
    BillingClient billingClient = new BillingClient();

    public static InAppPurchaseManager getInstance() {
        return instance;
    }

    public void startPurchaseFlow(Activity activity, String productId) {
        if (billingClient.purchase(activity, productId)) {
            // The flag is written before the broadcast, so a receiver that calls
            // isBannerAdsNeedToShow already gets false.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(Constants.PREF_ADS_REMOVED, true).apply();
            activity.sendBroadcast(new Intent("android.action.ACTION_REMOVE_ADS_PURCHASED"));
        }
    }
}
