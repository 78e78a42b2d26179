/*
 * Stand-in for the Amazon ad SDK, which is not rebuilt here: the network is never available and
 * serves no ad.
 */
package com.JalreRex.app324579;

public final class AmazonNetwork extends AdNetwork {

    @Override
    protected final boolean isAvailable() {
        return false;
    }
}
