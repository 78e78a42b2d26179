/*
 * A pull-to-refresh wrapper around a list. The list counts as at its top when it is empty, or when
 * its first row is shown with its top not above the padding. An empty view is moved into this
 * layout and handed to the list.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A PullToRefreshBase whose refreshable view is an InternalListView.
 */
public class PullToRefreshListView extends PullToRefreshBase
{

    public PullToRefreshListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attributeset)
    {
        InternalListView listView = new InternalListView(this, context, attributeset);
        // The attributes carry this layout's own id; the list takes the usual list id instead.
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected final boolean isReadyForPull()
    {
        InternalListView listView = (InternalListView)getRefreshableView();
        // An empty list can always be pulled, so a feed with no entries can still be refreshed.
        if(listView.getCount() == 0)
            return true;
        if(listView.getFirstVisiblePosition() != 0)
            return false;
        View first = listView.getChildAt(0);
        // A first row scrolled partly out of view has its top above the padding, so a pull waits
        // until the list is scrolled fully back.
        return first == null || first.getTop() >= listView.getPaddingTop();
    }

    /**
     * Moves the empty view under the header, in the list's place, and lets the list show it when
     * it has no rows.
     */
    public final void setEmptyView(View emptyView)
    {
        ViewParent parent = emptyView.getParent();
        if(parent != this)
        {
            if(parent instanceof ViewGroup)
                ((ViewGroup)parent).removeView(emptyView);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        }
        ((EmptyViewHost)getRefreshableView()).setEmptyViewInternal(emptyView);
    }
}
