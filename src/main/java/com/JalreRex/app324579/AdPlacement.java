/*
 * The ad positions a screen can ask for; only NONE is defined, and it asks for no ad.
 */
package com.JalreRex.app324579;

/**
 * Where a screen asks for its ad; NONE asks for none.
 */
public enum AdPlacement
{
    NONE;
}
