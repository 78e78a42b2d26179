/*
 * Decides where each link followed in an RSSContentFragment's web view is loaded, and reports page
 * starts and finishes back to that fragment. Dial, mail, map and store links are handed to other
 * apps by intent, and links the user tapped go to LinkOpener; any other load, and every hand-off
 * that throws, loads in the same view. The fragment's isLoading flag and loading callbacks follow
 * the page's start and finish events.
 */
package com.JalreRex.app324579;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient
{

    private ContentWebViewClient(RSSContentFragment rsscontentfragment)
    {
        super();
        fragment = rsscontentfragment;
    }

    ContentWebViewClient(RSSContentFragment rsscontentfragment, byte atom)
    {
        this(rsscontentfragment);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url)
    {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call; if
        // no app can take it, the view tries the URL itself.
        if(url.startsWith("tel:"))
        {
            try
            {
                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                fragment.startActivity(dialIntent);
            }
            catch(Exception exception)
            {
                webview.loadUrl(url);
            }
        } else
        if(url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://"))
        {
            try
            {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                fragment.startActivity(viewIntent);
            }
            catch(Exception exception)
            {
                webview.loadUrl(url);
            }
        } else
        {
            // only links the user actually tapped leave the web view
            WebView.HitTestResult ht = webview.getHitTestResult();
            // Redirects and script-driven loads have no hit target (UNKNOWN_TYPE), so they stay in
            // the view.
            if(ht != null && ht.getType() != WebView.HitTestResult.UNKNOWN_TYPE)
            {
                try
                {
                    if(URLUtil.isAssetUrl(url))
                        webview.loadUrl(url);
                    else
                    {
                        try
                        {
                            // LinkOpener gets the view's context; an ActivityNotFoundException
                            // falls back to loading here, and the outer catch handles any other
                            // failure the same way.
                            LinkOpener.openUrl(webview.getContext(), url);
                        }
                        catch(ActivityNotFoundException activitynotfoundexception)
                        {
                            webview.loadUrl(url);
                        }
                    }
                }
                catch(Exception exception)
                {
                    webview.loadUrl(url);
                }
            } else
            {
                webview.loadUrl(url);
            }
        }
        // Returning true tells WebView that this method handled the URL, so every branch that
        // keeps the page in the view has to call loadUrl itself.
        return true;
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        // The flag is set before the callback, so isLoading already reads true while
        // onLoadingStarted runs.
        fragment.isLoading = true;
        fragment.onLoadingStarted();
    }

    @Override
    public final void onPageFinished(WebView webview, String s)
    {
        fragment.isLoading = false;
        fragment.onLoadingFinished();
    }

    final RSSContentFragment fragment;
}
