/*
 * Base class for ad networks. showAd calls attachAd only when isAvailable is true, and attachAd by
 * default passes the work to attachToView, which subclasses override to place their ad. The
 * defaults attach and load nothing and report failure. AdNetworkManager sets fallbackCallback so
 * that a network whose load fails can pass control to the next network.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * AdNetwork
 * The base of every ad network that AdNetworkManager chooses from and falls back through.
 */
public abstract class AdNetwork {

    /**
     * Set by AdNetworkManager when it chooses this network; told when a load fails.
     */
    FallbackCallback fallbackCallback;

    boolean loaded;

    protected abstract boolean isAvailable();


    protected boolean attachToView(Activity activity, View view) {
        return false;
    }


    /**
     * Attaches this network's ad to the container, when the network is available.
     */
    public boolean showAd(Activity activity, ViewGroup viewgroup, AdPlacement adplacement) {
        // Short-circuits, so an unavailable network never has attachAd called and the result is
        // false.
        return isAvailable() && attachAd(activity, viewgroup, adplacement);
    }


    public boolean attachAd(Activity activity, ViewGroup adContainer, AdPlacement placement) {
        return attachToView(activity, adContainer);
    }


    protected int getNetworkType() {
        return 0;
    }


    protected boolean loadAd(Activity activity, View adView) {
        return false;
    }


    protected int getAdViewId() {
        return View.NO_ID;
    }


    void onActivityCreated(Activity activity) {}


    void onActivityPaused(Activity activity) {}


    void onActivityStopped(Activity activity) {}
}
