/*
 * Static lookup of a network's ad view by id inside its container.
 */
package com.JalreRex.app324579;

import android.view.View;

/**
 * AdViewLocator
 * Finds a network's ad view inside the container that holds it.
 */
final class AdViewLocator {

    private AdViewLocator() {}


    /**
     * The view with the given id inside the container, or null when there is none.
     */
    static View findAdView(View container, int id) {
        // Searches the container and all its descendants, and returns the first match.
        return container.findViewById(id);
    }
}
