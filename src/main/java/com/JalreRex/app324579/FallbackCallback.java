/*
 * Lets a failing ad network reset the fallback order or move on to the next network for a
 * container.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.view.View;

/**
 * FallbackCallback
 * Lets a network that could not serve hand over to the next one in the fallback order.
 */
public interface FallbackCallback {

    public void resetFallbackIndex();

    public void loadNextFallback(Activity activity, View container);
}
