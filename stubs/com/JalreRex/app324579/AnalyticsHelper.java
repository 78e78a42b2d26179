/*
 * Stand-in for the analytics service, which can't be had here: it logs each call and sends
 * nothing.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.util.Log;

public final class AnalyticsHelper {

    private static final String TAG = "AnalyticsHelper";

    private AnalyticsHelper() {}


    static void initialize(Activity activity) {
        Log.d(TAG, "initialize " + activity.getLocalClassName());
    }


    static void trackScreen(Activity activity, String screen) {
        Log.d(TAG, "trackScreen " + screen);
    }


    static void endSession(Activity activity) {
        Log.d(TAG, "endSession " + activity.getLocalClassName());
    }
}
