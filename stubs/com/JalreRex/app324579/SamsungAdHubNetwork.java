/*
 * Stand-in for the SamsungAdHub ad SDK, which is not rebuilt here: the network is never available and
 * serves no ad.
 */
package com.JalreRex.app324579;

public final class SamsungAdHubNetwork extends AdNetwork {

    @Override
    protected final boolean isAvailable() {
        return false;
    }
}
