/*
 * Shows a channel's entries as swipeable pages, one fragment per row of the entry list cursor,
 * starting at the position the list screen passed. The same cursor feeds both the pager and the
 * share data. On every page change the share intent is rebuilt from the current row's title and
 * link and stored under SHARE_KEY. The share action in the menu reaches that intent through the
 * same key and asks isEnabled whether to offer targets.
 */
package com.JalreRex.app324579;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Pages through a feed's entries, in the list screen's order, from the one it was started at.
 */
public class RSSClassicContentActivity extends SherlockFragmentActivity implements EnabledCheck
{
    static final String EXTRA_CHANNEL_ID = "com.JalreRex.app324579.CHANNEL_ID";
    static final String EXTRA_POSITION = "com.JalreRex.app324579.POSITION";
    static final String EXTRA_CONTENT_OPTIONS = "com.JalreRex.app324579.CONTENT_OPTIONS";
    static final String SHARE_KEY = "rss_content";

    /**
     * What the list screen asked for: SHOW_RSS_CONTENT shows the content, OPEN_LINK_IN_APP the
     * link page.
     */
    LinkAction contentOptions;
    Cursor cursor;
    WebViewPager pager;
    ShareActionProvider shareProvider;

    @Override
    public void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        setContentView(R.layout.rss_content);
        Intent intent = getIntent();
        // The option arrives as an ordinal. A missing extra gives 0, the first LinkAction, and a
        // number past the last constant throws.
        contentOptions = LinkAction.values()[intent.getIntExtra(EXTRA_CONTENT_OPTIONS, 0)];
        // Uses the same URI, selection and order as the list screen, so the position of a tapped
        // row names the same entry here.
        cursor = getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=?",
                new String[] {String.valueOf(intent.getLongExtra(EXTRA_CHANNEL_ID, -1L))}, null);
        pager = (WebViewPager) findViewById(R.id.pager);
        pager.setAdapter(new RssContentPagerAdapter(this, this, getSupportFragmentManager(), cursor));
        // Set before the listener is attached, so the first share intent comes from the explicit
        // call below.
        pager.setCurrentItem(intent.getIntExtra(EXTRA_POSITION, 0));
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position)
            {
                updateShareIntent();
            }
        });
        updateShareIntent();
    }

    static String getContent(Cursor cursor)
    {
        return cursor.getString(cursor.getColumnIndexOrThrow("content"));
    }

    /**
     * The current entry's value in the given column, or null.
     */
    private String currentEntry(String column)
    {
        // Moves the shared cursor to the page on screen; a position with no row gives null.
        if (cursor == null || !cursor.moveToPosition(pager.getCurrentItem()))
            return null;
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Shares the entry on screen: its title and link.
     */
    void updateShareIntent()
    {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, currentEntry("title"));
        share.putExtra(Intent.EXTRA_TEXT, currentEntry("link"));
        ShareIntentFactory.getInstance(this, SHARE_KEY).setShareIntent(share);
    }

    /**
     * Sharing is on while the current entry has a link.
     */
    @Override
    public boolean isEnabled()
    {
        String link = currentEntry("link");
        // An empty link counts the same as a missing one.
        return link != null && !link.equals("");
    }

    void setLoading(boolean loading)
    {
        findViewById(R.id.content_progress).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getSupportMenuInflater().inflate(R.menu.rss_content_menu, menu);
        shareProvider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
        // This must be the same key that updateShareIntent stores the intent under.
        shareProvider.factoryKey = SHARE_KEY;
        shareProvider.enabledCheck = this;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        cursor.close();
        super.onDestroy();
    }
}
