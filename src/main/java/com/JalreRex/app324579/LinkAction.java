/*
 * The three ways an entry can be opened: its stored RSS content, its link inside the app, or its
 * link in the browser.
 */
package com.JalreRex.app324579;

public enum LinkAction
{
    SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER;

}
