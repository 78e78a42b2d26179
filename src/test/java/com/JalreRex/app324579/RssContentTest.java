/*
 * Drives RSSClassicContentActivity over three entries stored for one channel: paging, loading an
 * entry's link instead of its content, routing links tapped in a page, and the share submenu. Each
 * test inserts the entries, starts the screen at a position with a LinkAction passed as its
 * ordinal, and idles the main looper so pages are loaded before the checks. Pages are found by the
 * base URL they were loaded with, because the pager's children need not be in item order.
 */
package com.JalreRex.app324579;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.SubMenu;
import android.view.View;
import android.webkit.WebView;

import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.internal.view.menu.SubMenuWrapper;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RssContentTest {

    /**
     * All inserted entries belong to this channel id, the one the screen is started with.
     */
    private static final long CHANNEL = 9;

    private static void addEntry(int position, String title, String link) {
        ContentValues values = new ContentValues();
        values.put("channel_id", CHANNEL);
        values.put("position", position);
        values.put("title", title);
        values.put("link", link);
        values.put("content", "<p>Story of " + title + "</p>");
        // Position 1 gives day 02; only positions 0 to 8 keep a one-digit day valid.
        values.put("pubdate", "2020-01-0" + (position + 1));
        RuntimeEnvironment.getApplication().getContentResolver().insert(EntriesContract.ENTRIES_URI, values);
    }

    private static RSSClassicContentActivity start(int position, LinkAction options) {
        // Inserted out of order, so the screen must sort by position; the third entry has no link.
        addEntry(1, "Second", "http://news.test/2");
        addEntry(0, "First", "http://news.test/1");
        addEntry(2, "Third", null);
        Intent intent = new Intent().putExtra(RSSClassicContentActivity.EXTRA_CHANNEL_ID, CHANNEL)
                .putExtra(RSSClassicContentActivity.EXTRA_POSITION, position)
                .putExtra(RSSClassicContentActivity.EXTRA_CONTENT_OPTIONS, options.ordinal());
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The page at the given position, out of the frame the support library wraps it in.
     */
    private static ExtendedWebView web(RSSClassicContentActivity activity, int i) {
        return (ExtendedWebView) ((android.view.ViewGroup) activity.pager.getChildAt(i)).getChildAt(0);
    }

    private static ExtendedWebView page(RSSClassicContentActivity activity, String baseUrl) {
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            ExtendedWebView web = web(activity, i);
            ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
            // String.valueOf turns null into the text null, so a null baseUrl finds the page
            // loaded with no base URL, the linkless Third entry.
            if (data != null && String.valueOf(baseUrl).equals(String.valueOf(data.baseUrl))) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void showsTheEntryItWasStartedAtAndPages() {
        RSSClassicContentActivity activity = start(1, LinkAction.SHOW_RSS_CONTENT);
        assertEquals(1, activity.pager.getCurrentItem());
        String data = shadowOf(page(activity, "http://news.test/2")).getLastLoadDataWithBaseURL().data;
        // A page is the title as h2, then the relative date, then the entry's content.
        assertTrue(data, data.startsWith("<h2>Second</h2>"));
        // Worked out with the same utility against now, so it stays right on any day the test
        // runs.
        assertTrue(data, data.contains(DateFormatUtils.formatRelativeDate(DateFormatUtils.parseDate("2020-01-02"), new java.util.Date())));
        assertTrue(data, data.endsWith("<p>Story of Second</p>"));

        // Paging to 2 makes the pager build the Third page.
        activity.pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(page(activity, null)).getLastLoadDataWithBaseURL().data.contains("Story of Third"));
    }

    @Test
    public void linkOptionLoadsTheEntrysLink() {
        RSSClassicContentActivity activity = start(0, LinkAction.OPEN_LINK_IN_APP);
        // With OPEN_LINK_IN_APP the web view loads the entry's link itself.
        assertEquals("http://news.test/1", shadowOf(web(activity, 0)).getLastLoadedUrl());
        // Home goes up to the list screen, the parent the manifest declares.
        assertTrue(activity.onOptionsItemSelected(new com.actionbarsherlock.internal.view.menu.MenuItemWrapper(
                new org.robolectric.fakes.RoboMenuItem(android.R.id.home))));
        assertEquals(RSSClassicListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contentLinksFollowTheirRoutes() {
        RSSClassicContentActivity activity = start(0, LinkAction.SHOW_RSS_CONTENT);
        ExtendedWebView web = page(activity, "http://news.test/1");
        ShadowWebView shadow = shadowOf(web);
        android.webkit.WebViewClient client = shadow.getWebViewClient();

        // A tel link is handled here, returns true and starts a dial intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());
        // A mailto link is passed on with its URL as the intent data.
        client.shouldOverrideUrlLoading(web, "mailto:a@news.test");
        assertEquals("mailto:a@news.test", shadowOf(activity).getNextStartedActivity().getDataString());

        // A redirect stays in the view; a tapped link goes out, unless it is an asset.
        client.shouldOverrideUrlLoading(web, "http://news.test/moved");
        // With no hit test result the load counts as a redirect: it stays in the view and nothing
        // starts.
        assertEquals("http://news.test/moved", shadow.getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // An anchor hit test result marks the load as a tap on a link.
        shadow.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "http://news.test/x"));
        client.shouldOverrideUrlLoading(web, "http://news.test/x");
        // The view intent is started from the application, not the activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://news.test/x", opened.getDataString());
        assertEquals("http://news.test/moved", shadow.getLastLoadedUrl());
        client.shouldOverrideUrlLoading(web, "file:///android_asset/a.html");
        // An asset URL loads in the view even with the anchor hit test result still set.
        assertEquals("file:///android_asset/a.html", shadow.getLastLoadedUrl());

        View progress = activity.findViewById(R.id.content_progress);
        client.onPageStarted(web, "http://news.test/x", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, "http://news.test/x");
        assertEquals(View.GONE, progress.getVisibility());
    }

    private static ResolveInfo target(String packageName) {
        // A fake share target whose label is its package name and whose activity is the package
        // plus .Share.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = packageName;
        return info;
    }

    @Test
    public void shareMenuListsTargetsMostChosenFirstAndSendsTheLink() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Both are registered for the SEND text/plain intent, which the screen's share intent has
        // to match for them to be found.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target("app.alpha"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, target("app.beta"));
        RSSClassicContentActivity activity = start(1, LinkAction.SHOW_RSS_CONTENT);
        // A platform MenuBuilder wrapped for ActionBarSherlock, so the screen can add its share
        // item.
        MenuWrapper menu = new MenuWrapper(new MenuBuilder(activity));
        activity.onCreateOptionsMenu(menu);
        ShareActionProvider provider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();

        SubMenu items = new MenuBuilder(activity).addSubMenu("share");
        provider.onPrepareSubMenu(new SubMenuWrapper(items));
        // Both start at weight 0, so the stable sort keeps registration order and alpha comes
        // first.
        assertEquals(2, items.size());
        assertEquals("app.alpha", items.getItem(0).getTitle().toString());
        // Picking id 1 picks index 1, beta; the intent goes to its activity with the current
        // entry's link as text.
        items.performIdentifierAction(1, 0);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("app.beta", "app.beta.Share"), sent.getComponent());
        assertEquals("http://news.test/2", sent.getStringExtra(Intent.EXTRA_TEXT));

        provider.onPrepareSubMenu(new SubMenuWrapper(items));
        // Beta now has weight 1 and sorts ahead of alpha.
        assertEquals("app.beta", items.getItem(0).getTitle().toString());

        activity.pager.setCurrentItem(2);
        provider.onPrepareSubMenu(new SubMenuWrapper(items));
        // On the linkless Third entry the submenu is left empty.
        assertEquals(0, items.size());
        // Index 5 names no target, so createIntent gives null.
        assertNull(ShareIntentFactory.getInstance(activity, RSSClassicContentActivity.SHARE_KEY).createIntent(5));
    }
}
