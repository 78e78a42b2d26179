/*
 * Builds one page's web view from the fragment arguments. For OPEN_LINK_IN_APP it loads the
 * entry's link; otherwise it renders a heading with the escaped title and date, followed by the
 * raw content. Load start and finish, reported by the web view client, toggle the host activity's
 * progress view when that host is the content screen.
 */
package com.JalreRex.app324579;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One entry in an ExtendedWebView: its title, date and content, or its link page.
 */
public class RSSContentFragment extends Fragment
{

    /**
     * The values travel in the arguments bundle, so a recreated fragment rebuilds the same page.
     */
    static RSSContentFragment newInstance(String title, String link, String content, String dateString, LinkAction contentOptions)
    {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("link", link);
        args.putString("content", content);
        args.putString("date", dateString);
        args.putInt("options", contentOptions.ordinal());
        RSSContentFragment fragment = new RSSContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState)
    {
        Bundle args = getArguments();
        webView = new ExtendedWebView(getActivity());
        webView.setWebViewClient(new ContentWebViewClient(this, (byte) 0));
        webView.getSettings().setJavaScriptEnabled(true);
        String link = args.getString("link");
        if(args.getInt("options") == LinkAction.OPEN_LINK_IN_APP.ordinal())
        {
            webView.loadUrl(link);
        } else
        {
            String content = args.getString("content");
            // Title and date are escaped, but the content goes in as HTML unchanged, and a null
            // title prints as the text null.
            String html = "<h2>" + TextUtils.htmlEncode(String.valueOf(args.getString("title"))) + "</h2><p><small>"
                + TextUtils.htmlEncode(args.getString("date")) + "</small></p>" + (content == null ? "" : content);
            // Using the link as the base URL makes relative links and images in the content
            // resolve against the entry's page.
            webView.loadDataWithBaseURL(link, html, "text/html", "utf-8", null);
        }
        return webView;
    }

    void onLoadingStarted()
    {
        showLoading(true);
    }

    void onLoadingFinished()
    {
        showLoading(false);
    }

    private void showLoading(boolean loading)
    {
        FragmentActivity activity = getActivity();
        if(activity instanceof RSSClassicContentActivity)
            ((RSSClassicContentActivity) activity).setLoading(loading);
    }

    ExtendedWebView webView;
    boolean isLoading;
}
