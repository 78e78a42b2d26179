/*
 * Stand-in for the AdIQuity ad SDK, which is not rebuilt here: the network is never available and
 * serves no ad.
 */
package com.JalreRex.app324579;

public final class AdIQuityNetwork extends AdNetwork {

    @Override
    protected final boolean isAvailable() {
        return false;
    }
}
