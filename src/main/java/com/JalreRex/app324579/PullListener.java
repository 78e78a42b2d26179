/*
 * Adds nothing to PullRefreshConfig; implementing it means implementing that interface alone.
 */
package com.JalreRex.app324579;

public interface PullListener extends PullRefreshConfig
{
}
