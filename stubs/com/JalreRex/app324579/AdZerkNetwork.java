/*
 * Stand-in for the AdZerk ad SDK, which is not rebuilt here: the network is never available and
 * serves no ad.
 */
package com.JalreRex.app324579;

public final class AdZerkNetwork extends AdNetwork {

    @Override
    protected final boolean isAvailable() {
        return false;
    }
}
