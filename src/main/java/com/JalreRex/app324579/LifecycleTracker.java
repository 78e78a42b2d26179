/*
 * Static hooks that each screen calls from its lifecycle. setupAds picks a network and shows its
 * ad. The create, pause and stop hooks forward to AdNetworkManager, while the resume, destroy and
 * back-press hooks do nothing.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * LifecycleTracker
 * Forwards each screen's lifecycle to the ad networks.
 */
public final class LifecycleTracker {

    private LifecycleTracker() {}


    /**
     * Does nothing while ads are off or the placement is NONE; otherwise attaches the chosen
     * network's ad to the layout.
     */
    static void setupAds(Activity activity, LinearLayout layout, AdPlacement placement, boolean top) {
        // Both checks run before a manager is built, so with ads off no network is chosen.
        if (!AdFlags.isEnabled() || placement == AdPlacement.NONE) {
            return;
        }
        // A new manager is built on every call, and a null choice leaves the layout without an ad.
        AdNetwork network = new AdNetworkManager().chooseNetwork();
        if (network != null) {
            network.showAd(activity, layout, placement);
        }
    }


    static void trackStart(Activity activity) {
        AdNetworkManager.onActivityCreated(activity);
    }


    static void trackResume(Activity activity) {}


    static void trackPause(Activity activity) {
        AdNetworkManager.onActivityPaused(activity);
    }


    static void trackStop(Activity activity) {
        AdNetworkManager.onActivityStopped(activity);
    }


    static void trackDestroy(Activity activity) {}


    static void trackBackPress(Activity activity) {}
}
