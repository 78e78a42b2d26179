/*
 * Shows one channel's entries in a pull-to-refresh list. On create it resolves the feed URL to a
 * channel row, adding one when needed, queries that channel's entries, and refreshes at once when
 * there are none. A refresh runs RssFeedUtils.refreshChannel off the main thread, then closes the
 * header and shows a message on failure. A tap either opens the entry's link in another app or
 * starts the content screen with the channel id, row position and LinkAction ordinal.
 */
package com.JalreRex.app324579;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Lists one feed's entries. Pulling the list down refreshes the feed; a tap follows the screen's
 * LinkAction.
 */
public class RSSClassicListActivity extends SherlockActivity implements PullListener, AdapterView.OnItemClickListener
{
    /**
     * Points the screen at another feed than its string resource names.
     */
    static final String EXTRA_FEED_URL = "com.JalreRex.app324579.FEED_URL";

    PullToRefreshListView pullList;
    RssEntryAdapter adapter;
    long channelId;
    LinkAction linkAction;

    @Override
    public void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        setContentView(R.layout.rss_list);
        // The integer resource is an ordinal into LinkAction, so its value must stay below the
        // number of constants.
        linkAction = LinkAction.values()[getResources().getInteger(R.integer.rss_link_action)];
        String url = getIntent().getStringExtra(EXTRA_FEED_URL);
        // A missing or empty extra falls back to the feed named in resources.
        if (url == null || url.equals(""))
            url = getString(R.string.rss_feed_url);
        channelId = findChannel(url);

        pullList = (PullToRefreshListView) findViewById(R.id.rss_list);
        pullList.setPullListener(this);
        pullList.setEmptyView(findViewById(R.id.rss_empty));
        ListView listView = (ListView) pullList.getRefreshableView();
        Cursor cursor = getContentResolver().query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=?",
                new String[] {String.valueOf(channelId)}, null);
        adapter = new RssEntryAdapter(this, cursor, R.layout.rss_entry_row);
        // The adapter keeps this list's top entry in place when a refresh changes the rows.
        adapter.listView = listView;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // With no stored entries the first fetch starts without a pull; the header never opens,
        // and onRefreshComplete then finds nothing to reset.
        if (cursor.getCount() == 0)
            onRefresh();
    }

    /**
     * The id of the channel stored for this URL, added the first time.
     */
    private long findChannel(String url)
    {
        Cursor cursor = getContentResolver().query(ChannelsContract.CHANNELS_URI, new String[] {"_id"}, "url=?", new String[] {url}, null);
        try
        {
            // A known URL returns its id, and the cursor is closed in every case before any
            // insert.
            if (cursor.moveToFirst())
                return cursor.getLong(0);
        }
        finally
        {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("url", url);
        Uri uri = getContentResolver().insert(ChannelsContract.CHANNELS_URI, values);
        // The provider's insert returns a URI with the new id appended, so the last segment of
        // that URI is the id.
        return Long.parseLong(uri.getLastPathSegment());
    }

    @Override
    public void onRefresh()
    {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params)
            {
                try
                {
                    RssFeedUtils.refreshChannel(getContentResolver(), channelId);
                    return true;
                }
                catch (Exception e)
                {
                    // Any exception becomes false, so onPostExecute always runs and closes the
                    // header.
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean success)
            {
                // Runs on the main thread and closes the header whether the fetch succeeded or
                // not.
                pullList.onRefreshComplete();
                if (!success)
                    Toast.makeText(RSSClassicListActivity.this, R.string.rss_refresh_failed, Toast.LENGTH_LONG).show();
            }
        }.execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (linkAction == LinkAction.OPEN_LINK_IN_BROWSER)
        {
            Cursor cursor = adapter.getCursor();
            // The adapter's cursor is moved to the tapped row so the link can be read from it.
            cursor.moveToPosition(position);
            LinkOpener.openUrl(this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
            return;
        }
        Intent intent = new Intent(this, RSSClassicContentActivity.class);
        intent.putExtra(RSSClassicContentActivity.EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(RSSClassicContentActivity.EXTRA_POSITION, position);
        // The content screen turns this ordinal back into a LinkAction.
        intent.putExtra(RSSClassicContentActivity.EXTRA_CONTENT_OPTIONS, linkAction.ordinal());
        startActivity(intent);
    }

    @Override
    protected void onDestroy()
    {
        // changeCursor closes the cursor it replaces, which releases the entry query.
        adapter.changeCursor(null);
        super.onDestroy();
    }
}
