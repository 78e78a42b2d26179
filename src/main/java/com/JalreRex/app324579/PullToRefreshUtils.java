package com.JalreRex.app324579;

/**
 * Has no members beyond the implicit public constructor.
 */
public final class PullToRefreshUtils
{
}
