/*
 * Stand-in for the AdMob ad SDK, which is not rebuilt here: the network is never available and
 * serves no ad.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.view.View;

public final class AdMobNetwork extends AdNetwork {

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    /**
     * The ad view id that AdNetworkManager looks up in a container.
     */
    @Override
    protected final int getAdViewId() {
        return R.id.ad_view;
    }


    /**
     * Keeps the view it was handed to load into; no ad is fetched.
     */
    @Override
    protected final boolean loadAd(Activity activity, View view) {
        adView = view;
        return false;
    }


    @Override
    void onActivityCreated(Activity activity) {
        lastEvent = "created";
    }


    @Override
    void onActivityPaused(Activity activity) {
        lastEvent = "paused";
    }


    @Override
    void onActivityStopped(Activity activity) {
        lastEvent = "stopped";
    }

    View adView;
    String lastEvent;
}
