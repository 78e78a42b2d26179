/*
 * Holds the RSS feed provider's two entry URIs; the shown code appends row ids to ENTRIES_URI and
 * queries it by channel.
 */
package com.JalreRex.app324579;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesContract
    implements BaseColumns
{

    public EntriesContract()
    {
    }

    public static final Uri ENTRIES_URI = Uri.parse("content://com.JalreRex.app324579.provider.RSSFeed/entries");
    public static final Uri ENTRIES_LIST_URI = Uri.parse("content://com.JalreRex.app324579.provider.RSSFeed/entrieslist");

}
