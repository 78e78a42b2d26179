/*
 * A ListView owned by a PullToRefreshListView: setEmptyView calls are handed to that parent, which
 * installs the empty view on the list through setEmptyViewInternal.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class InternalListView extends ListView implements EmptyViewHost
{

    public InternalListView(PullToRefreshListView pulltorefreshlistview, Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        parent = pulltorefreshlistview;
    }

    @Override
    public final void setEmptyView(View view)
    {
        // The empty view goes through the parent, so the parent decides where it is placed.
        parent.setEmptyView(view);
    }

    @Override
    public final void setEmptyViewInternal(View view)
    {
        // Goes straight to ListView's own setEmptyView, skipping the delegation in setEmptyView
        // above.
        super.setEmptyView(view);
    }

    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo()
    {
        return super.getContextMenuInfo();
    }

    final PullToRefreshListView parent;
}
