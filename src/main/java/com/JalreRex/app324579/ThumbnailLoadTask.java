/*
 * Loads an entry's thumbnail off the main thread by reading the entry's content URI through the
 * adapter's ContentResolver, then caches the bitmap in RssEntryAdapter.imageCache and shows it if
 * the image view is still waiting for this task. The view is held weakly, and the tag that
 * loadThumbnail set on it tells whether the view still belongs to this load.
 */
package com.JalreRex.app324579;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask
{

    public ThumbnailLoadTask(RssEntryAdapter rssentryadapter, ImageView imageview)
    {
        adapter = rssentryadapter;
        // Weak, so a pending load does not keep a discarded view alive.
        imageViewRef = new WeakReference(imageview);
    }

    private Bitmap loadBitmap(Uri params[])
    {
        // Only the first URI is used; it is kept in a field to serve as the cache key in
        // onPostExecute.
        uri = params[0];
        Bitmap result = null;
        try
        {
            // The image bytes come from the content provider for the entry URI, not from a URL
            // fetched here.
            InputStream is = adapter.context.getContentResolver().openInputStream(uri);
            // Reads through a 4096-byte buffer.
            BufferedInputStream bis = new BufferedInputStream(is, 0x1000);
            // decodeStream returns null for data it cannot decode, and an exception while opening
            // or reading also leaves the result null.
            result = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        }
        catch(Exception exception) { }
        return result;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        return loadBitmap((Uri[])params);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // Only decoded bitmaps are cached, so a failed load is tried again the next time the row
        // is bound.
        if(obj != null)
            RssEntryAdapter.imageCache.put(uri.toString(), new SoftReference(obj));
        if(imageViewRef != null)
        {
            ImageView imageview = (ImageView)imageViewRef.get();
            // the view may have been recycled for another entry meanwhile
            if(imageview != null && this == imageview.getTag())
            {
                // A failed load shows the default feed icon instead of the blank that
                // loadThumbnail set.
                if(obj != null)
                    imageview.setImageBitmap((Bitmap)obj);
                else
                    imageview.setImageResource(R.drawable.rss_feed_default);
                // Clearing the tag marks the view as waiting for no load.
                imageview.setTag(null);
            }
        }
    }

    final RssEntryAdapter adapter;
    private final WeakReference imageViewRef;
    private Uri uri;
}
