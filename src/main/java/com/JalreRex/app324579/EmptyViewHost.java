/*
 * Lets the pull-to-refresh wrapper hand an empty view to its inner list.
 */
package com.JalreRex.app324579;

import android.view.View;

/**
 * A refreshable view that shows an empty view through its own list handling.
 */
public interface EmptyViewHost
{
    public void setEmptyViewInternal(View view);
}
