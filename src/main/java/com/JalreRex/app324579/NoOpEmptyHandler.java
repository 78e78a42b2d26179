/*
 * An AdNetwork that does nothing: it reports itself unavailable, attaches to no view, shows no ad
 * and gives 0 as its network type, so each call reports failure.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoOpEmptyHandler extends AdNetwork
{

    public NoOpEmptyHandler()
    {
    }

    @Override
    protected final boolean isAvailable()
    {
        return false;
    }

    @Override
    protected final boolean attachToView(Activity activity, View view)
    {
        return false;
    }

    @Override
    public final boolean showAd(Activity activity, ViewGroup viewgroup, AdPlacement adplacement)
    {
        return false;
    }

    @Override
    protected final int getNetworkType()
    {
        return 0;
    }
}
