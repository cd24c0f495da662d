package common.moreapp.manager;

import android.util.Log;

/** Replaces the sponsor-ads library's logging: writes to the Android log. */
public class Logging {

    public static void d(String message) {
        Log.d("MoreApp", message);
    }
}
