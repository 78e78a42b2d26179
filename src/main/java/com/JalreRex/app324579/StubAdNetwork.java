/*
 * Ad network that never supplies an ad: attaching, loading and availability all return false, and
 * its ad view id is 0.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * StubAdNetwork
 * A placeholder ad network that never provides an ad.
 */
public final class StubAdNetwork extends AdNetwork {

    @Override
    public final boolean attachAd(Activity activity, ViewGroup adContainer, AdPlacement placement) {
        return false;
    }


    @Override
    protected final boolean loadAd(Activity activity, View adView) {
        return false;
    }


    @Override
    protected final boolean isAvailable() {
        return false;
    }


    @Override
    protected final int getAdViewId() {
        // An id of 0 is what callers that look up an ad view by this id receive.
        return 0;
    }
}
