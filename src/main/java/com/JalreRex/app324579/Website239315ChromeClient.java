/*
 * Grants or refuses every page's location request by the screen's geolocationEnabled, read at the
 * moment the prompt comes.
 */
package com.JalreRex.app324579;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers a page's geolocation prompt with the screen's geolocationEnabled.
 */
final class Website239315ChromeClient extends WebChromeClient
{

    Website239315ChromeClient(Website239315 website, byte atom)
    {
        activity = website;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
    {
        // The final false keeps the answer from being remembered, so each request asks again.
        callback.invoke(origin, activity.geolocationEnabled, false);
    }

    final Website239315 activity;
}
