package com.ads.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger: writes to the Android log under the tag "Ads".
 */
public class Logger {
    public static final String TAG = "Ads";

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
