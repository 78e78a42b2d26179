/*
 * Reads a channel's feed URL from the provider, downloads and parses the RSS XML into entry rows,
 * then writes the changes back in one applyBatch call. parseFeed walks the XML with a
 * namespace-aware pull parser, collecting for each item a title, link, summary, content, date,
 * media link and thumbnail, along with the channel title. refreshChannel matches parsed items to
 * stored rows by link, or by title when an item has no link; it updates matched rows, inserts new
 * items and deletes rows that are no longer in the feed, and each row's position records its place
 * in the feed.
 */
package com.JalreRex.app324579;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.Html;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The feed reader: fetches a channel's RSS 2.0 feed and replaces its entries with the feed's items.
 */
public final class RssFeedUtils
{

    /**
     * Namespace URIs of the RSS content, Dublin Core and Media RSS extensions; with namespace
     * processing on, elements match on URI plus local name, whatever prefix a feed uses.
     */
    private static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";
    private static final String DC_NS = "http://purl.org/dc/elements/1.1/";
    private static final String MEDIA_NS = "http://search.yahoo.com/mrss/";

    /**
     * Fetches the channel's feed (http, https or file URL) and replaces its entries in one
     * transaction. Blocks: call it off the main thread. A feed that can't be fetched or parsed
     * throws, and the stored entries stay as they were. One refresh runs at a time.
     */
    public static synchronized void refreshChannel(ContentResolver resolver, long channelId) throws Exception
    {
        String url;
        // Only the url column is read; an unknown id throws before any network access.
        Cursor cursor = resolver.query(ChannelsContract.CHANNELS_URI, new String[] {"url"}, "_id=?", new String[] {String.valueOf(channelId)}, null);
        try
        {
            if(!cursor.moveToFirst())
                throw new IllegalArgumentException("No channel " + channelId);
            url = cursor.getString(0);
        }
        finally
        {
            cursor.close();
        }
        ContentValues channel = new ContentValues();
        List<ContentValues> entries;
        // URL.openStream accepts the http, https or file URL; the stream is closed even when
        // parsing throws.
        InputStream in = new URL(url).openStream();
        try
        {
            entries = parseFeed(in, channel);
        }
        finally
        {
            in.close();
        }
        // The same one-element argument array serves the entries query and the channel update.
        String[] args = {String.valueOf(channelId)};
        // Items still in the feed keep their rows, and so their ids, so that the list can keep its
        // top entry in place; the rest are replaced.
        Map<String, Long> stored = new HashMap<String, Long>();
        // Stored rows are keyed the same way as parsed items, so a feed item finds the row it
        // wrote on an earlier refresh.
        cursor = resolver.query(EntriesContract.ENTRIES_URI, new String[] {"_id", "link", "title"}, "channel_id=?", args, null);
        try
        {
            // If two stored rows share a key, the later one replaces the earlier in the map, and
            // the earlier row is then neither updated nor deleted.
            while(cursor.moveToNext())
                stored.put(entryKey(cursor.getString(1), cursor.getString(2)), cursor.getLong(0));
        }
        finally
        {
            cursor.close();
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for(int i = 0; i < entries.size(); i++)
        {
            ContentValues values = entries.get(i);
            values.put("channel_id", channelId);
            // position is the item's 0-based index in the feed.
            values.put("position", i);
            // remove rather than get: a matched row leaves the map, so afterwards the map holds
            // exactly the stored rows that no parsed item matched. If two parsed items share a
            // key, the first updates the row and the second is inserted as a new one.
            Long id = stored.remove(entryKey(values.getAsString("link"), values.getAsString("title")));
            if(id != null)
                operations.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, id)).withValues(values).build());
            else
                operations.add(ContentProviderOperation.newInsert(EntriesContract.ENTRIES_URI).withValues(values).build());
        }
        // Rows still in the map are no longer in the feed and are deleted.
        for(Long id : stored.values())
            operations.add(ContentProviderOperation.newDelete(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, id)).build());
        // The channel row is updated only when parseFeed found a channel title; otherwise its
        // columns stay as they were.
        if(channel.size() > 0)
            operations.add(ContentProviderOperation.newUpdate(ChannelsContract.CHANNELS_URI).withSelection("_id=?", args).withValues(channel).build());
        // All operations go to the provider in one applyBatch call, in list order: updates and
        // inserts in feed order, then deletes, then the channel update.
        resolver.applyBatch(RSSFeedProvider.AUTHORITY, operations);
    }

    private static String entryKey(String link, String title)
    {
        // The link takes precedence: an item with link L is keyed "link:L", one without a link
        // "title:" plus its title, which reads "title:null" when both are missing, so all such
        // items share one key.
        return link != null ? "link:" + link : "title:" + title;
    }

    /**
     * The feed's items as entry rows, in the feed's order; the channel's own title goes into
     * channel.
     */
    static List<ContentValues> parseFeed(InputStream in, ContentValues channel) throws Exception
    {
        XmlPullParser parser = Xml.newPullParser();
        // Namespace processing has to be set before setInput; without it getNamespace returns ""
        // for every element and the extension tags would never match.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // A null encoding lets the parser detect it from the XML declaration or the bytes.
        parser.setInput(in, null);
        List<ContentValues> entries = new ArrayList<ContentValues>();
        ContentValues item = null;
        // Only a document with a channel element counts as RSS; see the check after the loop.
        boolean sawChannel = false;
        // Per-item holders, reset when each item starts; the choices between them are made at the
        // item's end tag.
        String description = null;
        String encoded = null;
        String pubDate = null;
        String dcDate = null;
        String mediaThumb = null;
        String enclosureImage = null;
        for(int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
        {
            // Both are null for text and other non-tag events, which is why they are only compared
            // inside the tag branches.
            String ns = parser.getNamespace();
            String name = parser.getName();
            if(event == XmlPullParser.START_TAG)
            {
                if(ns.equals("") && name.equals("channel"))
                {
                    sawChannel = true;
                } else
                if(ns.equals("") && name.equals("item"))
                {
                    item = new ContentValues();
                    description = encoded = pubDate = dcDate = mediaThumb = enclosureImage = null;
                } else
                if(item == null)
                {
                    // Outside any item, the first title after channel opens becomes the channel
                    // title; later ones, such as an image title, are skipped by the containsKey
                    // check.
                    if(sawChannel && ns.equals("") && name.equals("title") && !channel.containsKey("title"))
                        channel.put("title", parser.nextText().trim());
                } else
                if(ns.equals("") && (name.equals("title") || name.equals("link")))
                {
                    // Text is trimmed, and a repeated title or link in one item replaces the
                    // earlier value. nextText throws if the element has child elements, which
                    // fails the whole parse.
                    item.put(name, parser.nextText().trim());
                } else
                if(ns.equals("") && name.equals("description"))
                {
                    description = parser.nextText().trim();
                } else
                if(ns.equals(CONTENT_NS) && name.equals("encoded"))
                {
                    encoded = parser.nextText().trim();
                } else
                if(ns.equals("") && name.equals("pubDate"))
                {
                    pubDate = parser.nextText().trim();
                } else
                if(ns.equals(DC_NS) && name.equals("date"))
                {
                    dcDate = parser.nextText().trim();
                } else
                if(ns.equals(MEDIA_NS) && name.equals("thumbnail") && mediaThumb == null)
                {
                    // Only an item's first media:thumbnail is kept.
                    mediaThumb = parser.getAttributeValue(null, "url");
                } else
                if(ns.equals("") && name.equals("enclosure"))
                {
                    String enclosureUrl = parser.getAttributeValue(null, "url");
                    String type = parser.getAttributeValue(null, "type");
                    // media_link is set from every enclosure, so the last one wins, and it is null
                    // when that enclosure has no url attribute; only image types also count as a
                    // thumbnail.
                    item.put("media_link", enclosureUrl);
                    if(type != null && type.startsWith("image/"))
                        enclosureImage = enclosureUrl;
                }
            } else
            if(event == XmlPullParser.END_TAG && item != null && ns.equals("") && name.equals("item"))
            {
                // The summary is the description as plain text: Html.fromHtml drops tags and
                // decodes entities, so "<p>Hi &amp; bye</p>" becomes "Hi & bye".
                if(description != null)
                    item.put("summary", Html.fromHtml(description).toString().trim());
                // content prefers content:encoded, pubdate prefers pubDate over dc:date, and thumb
                // prefers media:thumbnail over an image enclosure; any of them may end up null.
                item.put("content", encoded != null ? encoded : description);
                item.put("pubdate", pubDate != null ? pubDate : dcDate);
                item.put("thumb", mediaThumb != null ? mediaThumb : enclosureImage);
                entries.add(item);
                // Clearing item makes later tags count as channel-level again until the next item
                // starts.
                item = null;
            }
        }
        // Checked after the whole document, so a non-RSS document is read to the end before it is
        // rejected, and a feed with no items returns an empty list, which makes refreshChannel
        // delete every stored entry.
        if(!sawChannel)
            throw new IllegalArgumentException("Not an RSS feed");
        return entries;
    }
}
