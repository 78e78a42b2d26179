/*
 * Declares no members; it serves only as a type to implement or check against.
 */
package com.JalreRex.app324579;

public interface PullFooterMarker
{
}
