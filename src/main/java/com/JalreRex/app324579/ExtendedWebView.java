/*
 * A WebView whose one addition reports whether its content can still scroll sideways in a given
 * direction.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells WebViewPager whether its page can still scroll sideways.
 */
public class ExtendedWebView extends WebView
{

    public ExtendedWebView(Context context)
    {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * True while the page can scroll further in the given direction: negative left, positive
     * right.
     */
    public boolean scrollBy(int direction)
    {
        // This only asks and scrolls nothing; -1, for example, asks whether content lies to the
        // left.
        return canScrollHorizontally(direction);
    }
}
