/*
 * Ties page loading to the screen: a load start sets progressPending and shows the spinner, and a
 * finish clears both.
 */
package com.JalreRex.app324579;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the action bar spinner while a page loads, and dialog 0 when one fails.
 */
final class Website239319WebClient extends WebViewClient
{

    Website239319WebClient(Website239319 website, byte atom)
    {
        activity = website;
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap favicon)
    {
        // Kept in progressPending too, so a menu created later shows the spinner.
        activity.progressPending = true;
        activity.showProgress();
    }

    @Override
    public final void onPageFinished(WebView webview, String url)
    {
        // Cleared before hiding, so a menu created after the load shows no spinner.
        activity.progressPending = false;
        activity.hideProgress();
    }

    @Override
    public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl)
    {
        // Every error, whatever its code, description or URL, opens the same dialog 0.
        activity.showDialog(0);
    }

    final Website239319 activity;
}
