/*
 * Holds the content URI of channel rows in the RSS feed provider, with the standard BaseColumns
 * column names.
 */
package com.JalreRex.app324579;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsContract
    implements BaseColumns
{

    public ChannelsContract()
    {
    }

    public static final Uri CHANNELS_URI = Uri.parse("content://com.JalreRex.app324579.provider.RSSFeed/channels");

}
