/*
 * Binds entry rows from a cursor to list item views showing a title rendered from HTML, a summary,
 * a relative date and a thumbnail. newView inflates the item layout and stores a ViewHolder as its
 * tag; bindView fills that holder, and loadThumbnail serves bitmaps from a process-wide cache of
 * soft references or starts a ThumbnailLoadTask that fills the cache. When the cursor content
 * changes, onContentChanged finds the entry that was at the top of listView and scrolls so that it
 * stays at the top. Column indexes are looked up once in the constructor, so any later cursor must
 * have the same column layout.
 */
package com.JalreRex.app324579;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public class RssEntryAdapter extends CursorAdapter
{

    /**
     * Needs a non-null cursor with _id, title, summary, link, content, pubdate, thumb and
     * media_link columns; a missing column throws IllegalArgumentException here.
     */
    public RssEntryAdapter(Context context, Cursor cursor, int layout)
    {
        // With autoRequery true the base onContentChanged, called on each change notification,
        // requeries the cursor; the override below relies on that before it searches for the old
        // top entry.
        super(context, cursor, true);
        useMediaLink = false;
        hasThumbnail = false;
        thumbWidth = 0;
        thumbHeight = 0;
        gravity = Gravity.CENTER;
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutResId = layout;
        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        summaryColumn = cursor.getColumnIndexOrThrow("summary");
        linkColumn = cursor.getColumnIndexOrThrow("link");
        contentColumn = cursor.getColumnIndexOrThrow("content");
        pubDateColumn = cursor.getColumnIndexOrThrow("pubdate");
        thumbColumn = cursor.getColumnIndexOrThrow("thumb");
        mediaLinkColumn = cursor.getColumnIndexOrThrow("media_link");
        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        thumbnailViewId = R.id.thumbnail;
        // This later assignment is the one that holds, so thumbnails are on once construction
        // ends.
        hasThumbnail = true;
        // listView stays null until set, and while it is null onContentChanged does not keep the
        // scroll position.
        listView = null;
        hasHeaderView = false;
        hideDate = false;
    }

    /**
     * Zero in either dimension keeps the layout's own thumbnail size; only views built by newView
     * after this call get the new size.
     */
    public final void setThumbnailSize(int thumbWidth, int thumbHeight)
    {
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
    }

    protected void loadThumbnail(ImageView imageview, Cursor cursor)
    {
        if(imageview == null || cursor == null)
            return;
        // Clearing the tag marks the view as waiting for no task, so a load started for the row
        // this view showed before will not write its bitmap here.
        imageview.setTag(null);
        try
        {
            // The cache key is ENTRIES_URI with the row's _id appended; ThumbnailLoadTask reads
            // the image from that same URI.
            Uri uri = ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, cursor.getInt(idColumn));
            if(uri == null)
                return;
            String key = uri.toString();
            // A soft reference whose bitmap was collected comes back empty; its stale entry is
            // removed and the image loads again.
            SoftReference reference = (SoftReference)imageCache.get(key);
            Bitmap bitmap;
            if(reference != null)
            {
                bitmap = (Bitmap)reference.get();
                if(bitmap == null)
                {
                    imageCache.remove(key);
                    bitmap = null;
                }
            } else
            {
                bitmap = null;
            }
            if(bitmap != null)
            {
                imageview.setImageBitmap(bitmap);
                imageview.setTag(null);
                return;
            }
            String thumbUrl = null;
            // With useMediaLink set, a non-empty media_link counts as the source before the thumb
            // column. The URL is only tested for presence; the task loads from the entry URI, not
            // from this string.
            if(useMediaLink)
            {
                String mediaLink = cursor.getString(mediaLinkColumn);
                if(mediaLink != null && !mediaLink.equals(""))
                    thumbUrl = mediaLink;
            }
            if(thumbUrl == null)
                thumbUrl = cursor.getString(thumbColumn);
            if(thumbUrl != null && !thumbUrl.equals(""))
            {
                // The view is blanked and tagged with its task before execute, so a recycled view
                // does not show the previous row's picture and onPostExecute can compare the tag
                // with itself.
                imageview.setImageBitmap(null);
                ThumbnailLoadTask task = new ThumbnailLoadTask(this, imageview);
                imageview.setTag(task);
                task.execute(new Uri[] {
                    uri
                });
                return;
            }
            // Rows with no thumbnail URL get the default feed icon at once.
            imageview.setImageResource(R.drawable.rss_feed_default);
        }
        catch(Exception exception) { }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor)
    {
        if(view == null || cursor == null)
            return;
        // A view without a holder (a null tag) is left unchanged.
        ViewHolder holder = (ViewHolder)view.getTag();
        if(holder == null)
            return;
        // The id is kept on the holder so that onContentChanged can tell which entry the top child
        // shows.
        holder.entryId = cursor.getInt(idColumn);
        if(hasThumbnail && holder.thumbnailView != null)
            loadThumbnail(holder.thumbnailView, cursor);
        if(holder.titleView != null)
        {
            String title = cursor.getString(titleColumn);
            // Titles go through Html.fromHtml with the placeholder image getter, so tags and
            // entities render and inline images get the transparent drawable.
            if(title != null)
                holder.titleView.setText(Html.fromHtml(title, imageGetter, null));
            else
                holder.titleView.setText("");
        }
        if(holder.descriptionView != null)
        {
            String summary = cursor.getString(summaryColumn);
            if(summary != null)
            {
                // A summary that is empty or equal to the title is hidden (GONE) rather than
                // shown twice.
                if(summary.equals(cursor.getString(titleColumn)) || summary.equals(""))
                {
                    holder.descriptionView.setVisibility(View.GONE);
                } else
                {
                    // Only leading whitespace is removed, so a newline and two spaces before the
                    // text disappear; the summary is set as plain text, not parsed as HTML.
                    holder.descriptionView.setText(summary.replaceAll("^\\s+", ""));
                    // A recycled view may have had its description hidden for an earlier row, so
                    // visibility is restored here.
                    if(holder.descriptionView.getVisibility() != View.VISIBLE)
                        holder.descriptionView.setVisibility(View.VISIBLE);
                }
            } else
            {
                holder.descriptionView.setVisibility(View.GONE);
            }
        }
        if(holder.dateView != null)
        {
            String strDate = cursor.getString(pubDateColumn);
            // A missing or unreadable date clears the text but leaves its visibility as it was;
            // only a parsed date sets the view VISIBLE.
            if(strDate != null && !strDate.equals(""))
            {
                Date date = DateFormatUtils.parseDate(strDate);
                Date dt = new Date();
                if(date != null)
                {
                    holder.dateView.setText(DateFormatUtils.formatRelativeDate(date, dt));
                    holder.dateView.setVisibility(View.VISIBLE);
                    return;
                } else
                {
                    holder.dateView.setText("");
                    return;
                }
            } else
            {
                holder.dateView.setText("");
                return;
            }
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup group)
    {
        // With attachToRoot false the list adds the row itself, while the parent still supplies
        // the layout params.
        View view = inflater.inflate(layoutResId, group, false);
        if(view != null)
        {
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView)view.findViewById(titleViewId);
            holder.descriptionView = (TextView)view.findViewById(descriptionViewId);
            holder.dateView = (TextView)view.findViewById(dateViewId);
            // With hideDate the date view is hidden once here and left out of the holder, so
            // bindView never writes to it or shows it.
            if(hideDate)
            {
                if(holder.dateView != null)
                    holder.dateView.setVisibility(View.GONE);
                holder.dateView = null;
            }
            // Views the layout lacks stay null in the holder, and bindView skips each null one.
            if(hasThumbnail)
                holder.thumbnailView = (ImageView)view.findViewById(thumbnailViewId);
            else
                holder.thumbnailView = null;
            // Both sizes must be non-zero; the thumbnail then gets centred FrameLayout params of
            // that size.
            if(thumbWidth != 0 && thumbHeight != 0 && holder.thumbnailView != null)
            {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER);
                holder.thumbnailView.setLayoutParams(params);
                // The optional thumbnail_selector view gets the same centred size as the
                // thumbnail.
                ImageView selector = (ImageView)view.findViewById(R.id.thumbnail_selector);
                if(selector != null)
                {
                    params = new FrameLayout.LayoutParams(thumbWidth, thumbHeight, Gravity.CENTER);
                    selector.setLayoutParams(params);
                }
            }
            view.setTag(holder);
        }
        return view;
    }

    @Override
    protected void onContentChanged()
    {
        // remember the top entry so the list keeps its place after the cursor changes
        int currentEntryId = -1;
        // topRow becomes the adapter row of the first visible child: the list position, less one
        // when a header view takes position 0.
        int topRow = 0;
        int topRowOffset = 0;
        if(listView != null)
        {
            topRow = listView.getFirstVisiblePosition();
            if(hasHeaderView)
                topRow--;
            // A negative topRow means the header itself is at the top, so no entry is tracked.
            if(topRow >= 0)
            {
                // getChildAt(0) is the first visible child, the one at getFirstVisiblePosition.
                View topView = listView.getChildAt(0);
                if(topView != null)
                {
                    ViewHolder viewHolder = (ViewHolder)topView.getTag();
                    if(viewHolder != null)
                        currentEntryId = viewHolder.entryId;
                    else
                        currentEntryId = -1;
                } else
                {
                    currentEntryId = -1;
                }
            } else
            {
                currentEntryId = -1;
            }
        }
        // The base call requeries the cursor, so the id is read before it and the new rows are
        // searched after it.
        super.onContentChanged();
        if(currentEntryId == -1)
            return;
        if(listView != null)
        {
            Cursor cursor = getCursor();
            // Rows are scanned from the start until the tracked id turns up; if it is gone, the
            // list stays where the requery left it.
            if(cursor != null && !cursor.isClosed() && cursor.moveToFirst())
            {
                int count = 0;
                do
                {
                    if(cursor.getInt(idColumn) == currentEntryId)
                    {
                        if(count != topRow)
                        {
                            // Example: the entry was at adapter row 5 with a header, so the first
                            // visible position was 6, and it is now at row 8; offset = 8 - 5 + 6 =
                            // 9, its new list position, and the old child's top keeps the pixel
                            // offset.
                            int offset = (count - topRow) + listView.getFirstVisiblePosition();
                            View topView = listView.getChildAt(0);
                            if(topView != null)
                                topRowOffset = topView.getTop();
                            listView.setSelectionFromTop(offset, topRowOffset);
                        }
                        return;
                    }
                    count++;
                } while(cursor.moveToNext());
            }
        }
    }

    /**
     * Shared by every instance; PlaceholderImageGetter returns it for each image in a title.
     */
    protected static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    /**
     * Maps entry URI strings to SoftReferences of bitmaps, shared by all adapters and written by
     * ThumbnailLoadTask in onPostExecute on the main thread; 15 is the initial capacity, not a
     * limit.
     */
    protected static final ConcurrentHashMap imageCache = new ConcurrentHashMap(15);
    static Html.ImageGetter imageGetter = new PlaceholderImageGetter();
    protected Context context;
    protected final LayoutInflater inflater;
    protected int layoutResId;
    protected int idColumn;
    protected int titleColumn;
    protected int summaryColumn;
    protected int linkColumn;
    protected int contentColumn;
    protected int pubDateColumn;
    protected int thumbColumn;
    protected int mediaLinkColumn;
    /**
     * False after construction; only subclasses or package code turn it on.
     */
    protected boolean useMediaLink;
    protected int titleViewId;
    protected int descriptionViewId;
    protected int dateViewId;
    protected int thumbnailViewId;
    protected boolean hasThumbnail;
    /**
     * A thumbWidth or thumbHeight of 0 means the layout's own size is kept.
     */
    protected int thumbWidth;
    protected int thumbHeight;
    protected int gravity;
    /**
     * Needed by onContentChanged to keep the top entry in place; null turns that off.
     */
    protected ListView listView;
    /**
     * Set when the list has one header view before the entries; it shifts positions by one.
     */
    protected boolean hasHeaderView;
    /**
     * Read only in newView, so it affects only views inflated after it is set.
     */
    protected boolean hideDate;
}
