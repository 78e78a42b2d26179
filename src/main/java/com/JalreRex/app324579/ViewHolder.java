/*
 * Keeps a list row's title, description, date and thumbnail views and the id of the entry it
 * shows; RssEntryAdapter's newView fills the views and bindView sets the id.
 */
package com.JalreRex.app324579;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder
{

    protected ViewHolder()
    {
        titleView = null;
        descriptionView = null;
        dateView = null;
        thumbnailView = null;
        entryId = 0;
    }

    TextView titleView;
    TextView descriptionView;
    TextView dateView;
    ImageView thumbnailView;
    int entryId;
}
