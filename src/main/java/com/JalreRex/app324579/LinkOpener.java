/*
 * Starts an ACTION_VIEW intent for a URL string, so the system picks the app that handles that
 * link's scheme.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a link in whatever app views it. ActivityNotFoundException reaches the caller.
 */
public final class LinkOpener
{

    private LinkOpener()
    {
    }

    public static void openUrl(Context context, String url)
    {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
