/*
 * Builds RSS 2.0 text from item strings, writes it or a PNG image to files, adds channel rows
 * through the content resolver and waits on the main looper. Tests compose items into a feed and
 * write the result to a file.
 */
package com.JalreRex.app324579;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Feeds written to files on this machine, for the feed reader and the list screen to fetch.
 */
final class FeedTestData {

    static final String PNG_HEAD = "\u0089PNG";

    private FeedTestData() {}

    static String item(String title, String extra) {
        // For the title Big News the link path ends in Big-News; title and extra go in unescaped,
        // so they must be well-formed XML text.
        return "<item><title>" + title + "</title><link>http://news.test/" + title.replace(' ', '-') + "</link>" + extra + "</item>";
    }

    static String feed(String... items) {
        // Declares the content, dc and media namespaces, so extra can hold elements with those
        // prefixes.
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
                + "<channel><title>Test News</title><link>http://news.test/</link>");
        for (String item : items) {
            out.append(item);
        }
        return out.append("</channel></rss>").toString();
    }

    static File write(File file, String text) throws IOException {
        // Writes UTF-8 bytes, matching the declared encoding; an existing file is overwritten.
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return file;
    }

    /**
     * A real 2x2 PNG image, written to the file.
     */
    static File png(File file) throws IOException {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    static long addChannel(ContentResolver resolver, String url) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        Uri uri = resolver.insert(ChannelsContract.CHANNELS_URI, values);
        // The row id is the URI's last segment, so an insert ending in /3 gives 3.
        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Idles the main looper until the condition holds, for at most ten seconds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds, each advancing the looper clock by 20 ms and sleeping 5 ms of real
        // time so background threads can move on.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        // One last idle runs what the final round posted before the condition is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
