/*
 * Passes a download's URL to LinkOpener.openUrl and ignores its user agent, disposition, type and
 * length.
 */
package com.JalreRex.app324579;

import android.content.ActivityNotFoundException;
import android.webkit.DownloadListener;

/**
 * Hands a download to whatever app views its URL; with none, the screen stays as it is.
 */
final class Website239319DownloadListener implements DownloadListener
{

    Website239319DownloadListener(Website239319 website)
    {
        activity = website;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        // The catch keeps a URL that no app can open from throwing out of this callback.
        try
        {
            LinkOpener.openUrl(activity, url);
        }
        catch(ActivityNotFoundException activitynotfoundexception) { }
    }

    final Website239319 activity;
}
