/*
 * A content provider over one SQLite database that holds a channels table and an entries table.
 * URIs are matched to five codes. The id forms become an _id clause whose id is put in front of
 * the caller's arguments, and the entrieslist form reads the entries table ordered by position.
 * Every write notifies the URIs of the table it touched, and a batch runs inside one transaction.
 * openFile serves an entry's thumbnail, first downloading it to the cache folder under a name
 * taken from the URL's hash.
 */
package com.JalreRex.app324579;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The RSSFeed provider: channels and their entries in SQLite, and each entry's thumbnail image
 * through openFile, fetched once into the cache folder.
 */
public final class RSSFeedProvider extends ContentProvider
{

    static final String AUTHORITY = "com.JalreRex.app324579.provider.RSSFeed";
    private static final int CHANNELS = 1;
    private static final int CHANNEL_ID = 2;
    private static final int ENTRIES = 3;
    private static final int ENTRY_ID = 4;
    private static final int ENTRIES_LIST = 5;
    /**
     * With NO_MATCH as the root code, match rejects any unknown path.
     */
    private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        matcher.addURI(AUTHORITY, "channels", CHANNELS);
        // # matches only digits, so channels/abc is unknown.
        matcher.addURI(AUTHORITY, "channels/#", CHANNEL_ID);
        matcher.addURI(AUTHORITY, "entries", ENTRIES);
        matcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
        matcher.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
    }

    private static final class DatabaseHelper extends SQLiteOpenHelper
    {

        DatabaseHelper(Context context)
        {
            super(context, "rssfeed.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, title TEXT)");
            // position keeps the order the feed gave its items in.
            db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER NOT NULL, position INTEGER,"
                + " title TEXT, summary TEXT, link TEXT, content TEXT, pubdate TEXT, thumb TEXT, media_link TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
        }
    }

    private DatabaseHelper helper;

    @Override
    public boolean onCreate()
    {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    private static String table(int match)
    {
        // Every code other than the two channel codes maps to entries, ENTRIES_LIST included.
        return match == CHANNELS || match == CHANNEL_ID ? "channels" : "entries";
    }

    /**
     * Narrows the selection to the row that an id URI names; the id goes in as a parameter.
     */
    private static String selection(int match, String selection)
    {
        if(match != CHANNEL_ID && match != ENTRY_ID)
            return selection;
        // The caller's clause is wrapped in parentheses so an OR inside it cannot escape the id
        // check: a=? OR b=? becomes _id=? AND (a=? OR b=?).
        return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] selectionArgs(int match, Uri uri, String[] selectionArgs)
    {
        if(match != CHANNEL_ID && match != ENTRY_ID)
            return selectionArgs;
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        // The id goes first to match the _id=? placed first in the clause; entries/7 with args
        // {x}, for example, gives {7, x}.
        args[0] = uri.getLastPathSegment();
        if(count > 0)
            System.arraycopy(selectionArgs, 0, args, 1, count);
        return args;
    }

    private int match(Uri uri)
    {
        int match = matcher.match(uri);
        if(match == UriMatcher.NO_MATCH)
            throw new IllegalArgumentException("Unknown URI " + uri);
        return match;
    }

    private void notifyChange(int match)
    {
        if(match == CHANNELS || match == CHANNEL_ID)
        {
            getContext().getContentResolver().notifyChange(ChannelsContract.CHANNELS_URI, null);
        } else
        {
            getContext().getContentResolver().notifyChange(EntriesContract.ENTRIES_URI, null);
            getContext().getContentResolver().notifyChange(EntriesContract.ENTRIES_LIST_URI, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        int match = match(uri);
        // The list is the feed's own order.
        if(match == ENTRIES_LIST && sortOrder == null)
            sortOrder = "position ASC";
        Cursor cursor = helper.getReadableDatabase().query(table(match), projection, selection(match, selection),
            selectionArgs(match, uri, selectionArgs), null, null, sortOrder);
        // Watching the queried URI lets the cursor refresh when notifyChange names it; a write to
        // entries notifies both entry URIs.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri)
    {
        int match = match(uri);
        // For example, entries/7 gives the item type ending in .entry, and entrieslist gives the
        // dir type ending in .entry.
        String type = match == CHANNELS || match == CHANNEL_ID ? "channel" : "entry";
        return (match == CHANNEL_ID || match == ENTRY_ID ? "vnd.android.cursor.item/vnd." : "vnd.android.cursor.dir/vnd.") + AUTHORITY + "." + type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        int match = match(uri);
        // insertOrThrow throws when an insert fails, such as a second channel with the same url
        // under the UNIQUE constraint.
        long id = helper.getWritableDatabase().insertOrThrow(table(match), null, values);
        notifyChange(match);
        return ContentUris.withAppendedId(match == CHANNELS ? ChannelsContract.CHANNELS_URI : EntriesContract.ENTRIES_URI, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values)
    {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        // All rows go in one transaction: either every row is stored or, when one throws, none
        // are.
        db.beginTransaction();
        try
        {
            for(ContentValues value : values)
                db.insertOrThrow(table(match), null, value);
            db.setTransactionSuccessful();
        }
        finally
        {
            // If setTransactionSuccessful has not run, endTransaction rolls the rows back.
            db.endTransaction();
        }
        // One notification covers the whole batch, not one per row.
        notifyChange(match);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int match = match(uri);
        // A null selection on a table URI deletes every row in that table.
        int count = helper.getWritableDatabase().delete(table(match), selection(match, selection), selectionArgs(match, uri, selectionArgs));
        notifyChange(match);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        int match = match(uri);
        int count = helper.getWritableDatabase().update(table(match), values, selection(match, selection), selectionArgs(match, uri, selectionArgs));
        notifyChange(match);
        return count;
    }

    /**
     * Runs the whole batch in one transaction, so a feed's entries are replaced all at once.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try
        {
            // The base class calls this provider's insert, update and delete for each operation on
            // this thread, so they join the open transaction; notifications still go out per
            // operation.
            ContentProviderResult[] results = super.applyBatch(operations);
            // Reached only when every operation succeeded; an exception skips it, and
            // endTransaction then rolls everything back.
            db.setTransactionSuccessful();
            return results;
        }
        finally
        {
            db.endTransaction();
        }
    }

    /**
     * The entry's thumbnail: fetched from its thumb URL into the cache folder the first time, and
     * read from there after.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
    {
        // Only a single-entry URI has a thumbnail.
        if(match(uri) != ENTRY_ID)
            throw new FileNotFoundException(uri.toString());
        String thumbUrl = null;
        // Goes through query, so the id URI adds the _id clause.
        Cursor cursor = query(uri, new String[] {"thumb"}, null, null, null);
        try
        {
            if(cursor.moveToFirst())
                thumbUrl = cursor.getString(0);
        }
        finally
        {
            cursor.close();
        }
        if(thumbUrl == null || thumbUrl.equals(""))
            throw new FileNotFoundException(uri.toString());
        // The file name is the URL's hash in hex, so the same URL always maps to the same cached
        // file.
        File file = new File(getContext().getCacheDir(), "thumb_" + Integer.toHexString(thumbUrl.hashCode()));
        if(!file.exists())
        {
            // The download goes to a .part file first, so an interrupted fetch never leaves a
            // partial image under the final name.
            File partial = new File(file.getPath() + ".part");
            try
            {
                InputStream in = new URL(thumbUrl).openStream();
                OutputStream out = new FileOutputStream(partial);
                try
                {
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    for(int read; (read = in.read(buffer)) != -1;)
                        out.write(buffer, 0, read);
                }
                finally
                {
                    out.close();
                    in.close();
                }
            }
            catch(IOException e)
            {
                // A failed fetch deletes the partial file and reports not found, so the next call
                // tries the download again.
                partial.delete();
                throw new FileNotFoundException(thumbUrl + ": " + e);
            }
            partial.renameTo(file);
        }
        // Opened read-only, whatever mode the caller asked for.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
