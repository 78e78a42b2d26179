/*
 * Exercises feed storage end to end under Robolectric: a feed file on disk is refreshed into the
 * content provider, then read back through resolver queries, entry image streams and the channel
 * row. The first test keeps one channel through several refreshes, so each step depends on the
 * rows the previous one left behind. The second checks the date parser and the relative formatter
 * on their own. The third drives the entry URIs directly with bulk insert, update, query and
 * delete, and watches the list URI for change notifications.
 */
package com.JalreRex.app324579;

import static com.JalreRex.app324579.FeedTestData.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RssDataTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Lists one channel's entries through the list URI. The assertions read rows in cursor order,
     * and the third test shows that order follows the position column, lowest first.
     */
    private Cursor entries(long channelId) {
        return resolver.query(EntriesContract.ENTRIES_LIST_URI, null, "channel_id=?", new String[] {String.valueOf(channelId)}, null);
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an unknown column instead of
     * returning -1, so a renamed column fails the test at once rather than reading a bad index.
     */
    private static String column(Cursor cursor, String name) {
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    @Test
    public void refreshStoresTheFeedReplacesItAndKeepsItWhenBroken() throws Exception {
        // The thumbnail is a local file behind a file: URI, so the refresh can fetch it without
        // any network.
        File thumb = png(folder.newFile("thumb.png"));
        String thumbUrl = thumb.toURI().toString();
        // The first item carries both date elements and both image sources, and the assertions
        // show which one wins. The second has only a dc:date and an image enclosure, so those
        // fallbacks fill its pubdate and thumb.
        File feed = write(folder.newFile("feed.xml"), feed(
                item("First", "<description>&lt;p&gt;Hello &lt;b&gt;world&lt;/b&gt;&lt;/p&gt;</description>"
                        + "<content:encoded><![CDATA[<p>Full story</p>]]></content:encoded>"
                        + "<pubDate>Tue, 10 Jun 2025 04:00:00 GMT</pubDate><dc:date>2001-01-01</dc:date>"
                        + "<media:thumbnail url=\"" + thumbUrl + "\"/>"
                        + "<enclosure url=\"http://news.test/a.mp3\" type=\"audio/mpeg\"/>"),
                item("Second", "<description>Plain</description><dc:date>2025-06-11T08:30:00Z</dc:date>"
                        + "<enclosure url=\"http://news.test/b.jpg\" type=\"image/jpeg\"/>")));
        long channelId = addChannel(resolver, feed.toURI().toString());
        RssFeedUtils.refreshChannel(resolver, channelId);

        Cursor cursor = entries(channelId);
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("First", column(cursor, "title"));
        assertEquals("http://news.test/First", column(cursor, "link"));
        // The description's escaped entities are decoded and its tags stripped, so "&lt;p&gt;Hello
        // &lt;b&gt;world..." ends up as plain "Hello world".
        assertEquals("Hello world", column(cursor, "summary"));
        assertEquals("<p>Full story</p>", column(cursor, "content"));
        // pubDate takes precedence over dc:date, and the stored value is the raw feed text, not a
        // normalised date.
        assertEquals("Tue, 10 Jun 2025 04:00:00 GMT", column(cursor, "pubdate"));
        // media:thumbnail is chosen over the enclosure, and the audio enclosure becomes media_link
        // instead.
        assertEquals(thumbUrl, column(cursor, "thumb"));
        assertEquals("http://news.test/a.mp3", column(cursor, "media_link"));
        long firstId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        cursor.moveToNext();
        assertEquals("Second", column(cursor, "title"));
        // With no content:encoded, the content falls back to the description text.
        assertEquals("Plain", column(cursor, "content"));
        assertEquals("2025-06-11T08:30:00Z", column(cursor, "pubdate"));
        // Without a media:thumbnail, an image/jpeg enclosure serves as the thumb.
        assertEquals("http://news.test/b.jpg", column(cursor, "thumb"));
        cursor.close();
        Cursor channel = resolver.query(ContentUris.withAppendedId(ChannelsContract.CHANNELS_URI, channelId), null, null, null, null);
        channel.moveToFirst();
        assertEquals("Test News", column(channel, "title"));
        channel.close();

        // The thumbnail is fetched once, then served from the cache.
        Uri entryUri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, firstId);
        byte[] image = readAll(resolver.openInputStream(entryUri));
        // Decoding as ISO-8859-1 maps each byte to exactly one char, so the PNG header prefix
        // compares byte for byte.
        assertTrue(new String(image, "ISO-8859-1").startsWith(PNG_HEAD));
        // Once the source file is deleted, the second, identical read can only come from the
        // cache.
        assertTrue(thumb.delete());
        assertArrayEquals(image, readAll(resolver.openInputStream(entryUri)));

        // A refresh replaces the channel's entries rather than merging them: First and Second
        // disappear and only Third is left.
        write(feed, feed(item("Third", "")));
        RssFeedUtils.refreshChannel(resolver, channelId);
        cursor = entries(channelId);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Third", column(cursor, "title"));
        cursor.close();

        // A truncated document must make the refresh throw, and so must a missing file. Neither
        // failure touches the stored Third row, as the final count shows.
        write(feed, "<rss><channel><item><title>Broken");
        try {
            RssFeedUtils.refreshChannel(resolver, channelId);
            fail();
        } catch (Exception expected) {
        }
        assertTrue(feed.delete());
        try {
            RssFeedUtils.refreshChannel(resolver, channelId);
            fail();
        } catch (Exception expected) {
        }
        assertEquals(1, entries(channelId).getCount());
    }

    private static byte[] readAll(InputStream in) throws Exception {
        byte[] bytes = in.readAllBytes();
        in.close();
        return bytes;
    }

    @Test
    public void datesInBothFeedFormatsParseAndOthersDoNot() {
        // The same instant is written four ways below: RSS pubDate style with GMT and with an
        // offset, and ISO 8601 with Z and with milliseconds plus an offset. Each must parse to
        // this value.
        long expected = 1749528000000L;
        assertEquals(expected, DateFormatUtils.parseDate("Tue, 10 Jun 2025 04:00:00 GMT").getTime());
        assertEquals(expected, DateFormatUtils.parseDate("Tue, 10 Jun 2025 06:00:00 +0200").getTime());
        assertEquals(expected, DateFormatUtils.parseDate("2025-06-10T04:00:00Z").getTime());
        assertEquals(expected, DateFormatUtils.parseDate("2025-06-10T06:00:00.000+02:00").getTime());
        // Free text gives null, and so does a valid date followed by trailing text. The whole
        // string must match; a prefix does not count.
        assertNull(DateFormatUtils.parseDate("yesterday"));
        assertNull(DateFormatUtils.parseDate("2025-06-10T04:00:00Z trailing"));
        // "now" is exactly 7,200,000 ms after the date, which must read as "2 hours ago".
        Date now = new Date(expected + TimeUnit.HOURS.toMillis(2));
        assertEquals("2 hours ago", DateFormatUtils.formatRelativeDate(new Date(expected), now));
    }

    @Test
    public void providerAnswersEachUriAndNotifiesTheList() {
        // A one-element array lets the anonymous observer record the call, since a captured local
        // must be effectively final.
        final boolean[] notified = new boolean[1];
        // The observer is registered on the list URI with descendants included, so the insert into
        // ENTRIES_URI must produce a notification on it. The main looper is idled before the check
        // so that any posted delivery runs first.
        resolver.registerContentObserver(EntriesContract.ENTRIES_LIST_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                notified[0] = true;
            }
        });
        ContentValues[] rows = new ContentValues[3];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new ContentValues();
            rows[i].put("channel_id", 77);
            // Positions run 2, 1, 0, so row t2 gets position 0 and comes back first from the list
            // query.
            rows[i].put("position", 2 - i);
            rows[i].put("title", "t" + i);
        }
        assertEquals(3, resolver.bulkInsert(EntriesContract.ENTRIES_URI, rows));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notified[0]);

        Cursor list = entries(77);
        list.moveToFirst();
        assertEquals("t2", column(list, "title"));
        long id = list.getLong(list.getColumnIndexOrThrow("_id"));
        list.close();

        // On the single-entry URI, update, query and delete each touch exactly one row.
        Uri entry = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, id);
        ContentValues change = new ContentValues();
        change.put("title", "changed");
        assertEquals(1, resolver.update(entry, change, null, null));
        Cursor one = resolver.query(entry, null, null, null, null);
        assertEquals(1, one.getCount());
        one.moveToFirst();
        assertEquals("changed", column(one, "title"));
        one.close();
        assertEquals(1, resolver.delete(entry, null, null));
        assertEquals(2, entries(77).getCount());
        // A delete on the collection URI with a channel selection removes the two remaining rows
        // and returns that count.
        assertEquals(2, resolver.delete(EntriesContract.ENTRIES_URI, "channel_id=?", new String[] {"77"}));
        try {
            // Any path the provider does not match under its authority is rejected with
            // IllegalArgumentException.
            resolver.query(Uri.parse("content://com.JalreRex.app324579.provider.RSSFeed/other"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
