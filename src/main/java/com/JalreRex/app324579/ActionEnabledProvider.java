/*
 * A single check that a share action makes before it offers its targets.
 */
package com.JalreRex.app324579;

/**
 * Tells whether the share action may offer its targets now.
 */
public interface ActionEnabledProvider {

    public boolean isShareEnabled();
}
