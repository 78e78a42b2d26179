/*
 * A single callback, fired once a pull passes the threshold and is released.
 */
package com.JalreRex.app324579;

/**
 * The contract a pull-to-refresh view calls once the user has pulled far enough and let go.
 */
public interface PullRefreshConfig
{
    public void onRefresh();
}
