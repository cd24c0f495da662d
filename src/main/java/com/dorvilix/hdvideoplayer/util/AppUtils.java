/*
 * Static helpers for the drawer's extra actions: they start the sponsor-apps screen, a mail draft,
 * a link or an about dialog, and tell whether ads should show. The ads check reads the same
 * default-preference flag that InAppPurchaseManager sets after a successful purchase.
 */
package com.dorvilix.hdvideoplayer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.dorvilix.hdvideoplayer.Activities.MoreAppActivity;
import com.dorvilix.hdvideoplayer.BuildConfig;
import com.dorvilix.hdvideoplayer.R;
import com.dorvilix.hdvideoplayer.Utils.Constants;

public class AppUtils {

    public static boolean isBannerAdsNeedToShow(Context context) {
        // The flag defaults to false when it was never written, so ads show until a purchase
        // succeeds.
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Constants.PREF_ADS_REMOVED, false);
    }

    public static void moreAppClicked(Activity activity) {
        activity.startActivity(new Intent(activity, MoreAppActivity.class));
    }

    public static void sendFeedbackByEmail(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getNameAndVersion(activity) + " feedback");
        activity.startActivity(intent);
    }

    public static void showAbout(Activity activity) {
        new AlertDialog.Builder(activity).setMessage(getNameAndVersion(activity)).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void launchUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private static String getNameAndVersion(Context context) {
        // Gives text such as HD Video Player 1.0, used as the feedback subject prefix and as the
        // about message.
        return context.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME;
    }
}
