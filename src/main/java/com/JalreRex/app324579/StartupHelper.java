/*
 * Calls AdNetworkManager.initHooks on the first run only; the static flag, set under the class
 * lock, makes every later call do nothing.
 */
package com.JalreRex.app324579;

import android.app.Activity;

/**
 * StartupHelper
 * The app's start-up work, done once per process by the first screen that starts.
 */
public final class StartupHelper {

    private static boolean started = false;

    private StartupHelper() {}


    static synchronized void run(Activity activity) {
        if (!started) {
            started = true;
            AdNetworkManager.initHooks();
        }
    }
}
