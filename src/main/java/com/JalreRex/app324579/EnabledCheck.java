package com.JalreRex.app324579;

/**
 * EnabledCheck
 * A simple check that tells whether something is enabled.
 */
public interface EnabledCheck {
    /**
     * Queried on each call, so the answer may change over time.
     */
    public boolean isEnabled();
}
