/*
 * AsyncTask that sets the first given bitmap as the device wallpaper on a background thread and
 * reports success to a listener on the main thread. The context and listener are held weakly, so a
 * closed screen is not kept alive by the task. If the context is gone the result is false; if the
 * listener is gone, nothing is reported.
 */
package com.JalreRex.app324579;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * WallpaperSetTask
 * Performs the background processing of setting the wallpaper on the device.
 */
public final class WallpaperSetTask extends AsyncTask<Bitmap, Void, Boolean> {

    private WeakReference contextRef = null;
    private WeakReference listenerRef = null;


    public WallpaperSetTask(Context context, WallpaperListener listener) {
        this.contextRef = new WeakReference(context);
        this.listenerRef = new WeakReference(listener);
    }


    @Override
    protected final Boolean doInBackground(Bitmap[] params) {
        Boolean result = false;

        // A null array yields false; otherwise only the first bitmap is used.
        if (params == null) {
            result = false;
        }
        else {
            result = setWallpaper(params[0]);
        }

        return result;
    }


    private boolean setWallpaper(Bitmap bitmap) {
        boolean result = false;

        final WallpaperManager wm = getWallpaperManager();
        // A null bitmap or a collected context both end in false without touching the wallpaper.
        if ((bitmap == null) || (wm == null)) {
            return false;
        }

        try {
            // An IOException here leaves result false, which the listener receives.
            wm.setBitmap(bitmap);
            result = true;
        }
        catch (IOException e) {
            // ignore
        }

        return result;
    }


    @Override
    protected final void onPostExecute(Boolean result) {
        WallpaperListener listener = null;

        if (listenerRef != null) {
            listener = (WallpaperListener) listenerRef.get();
            if (listener != null) {
                // onPostExecute runs on the main thread, so the listener may update views
                // directly.
                listener.onWallpaperSet(result);
            }
        }
    }


    @Override
    protected final void onCancelled() {

        // A cancelled task does not get onPostExecute, and dropping the reference ensures the
        // listener is not reached.
        listenerRef = null;
    }


    private WallpaperManager getWallpaperManager() {
        WallpaperManager result = null;

        final Context context = (contextRef != null) ? (Context)contextRef.get() : null;
        if (context != null) {
            // A wallpaper manager is looked up only while the weakly held context still exists.
            result = WallpaperManager.getInstance(context);
        }

        return result;
    }
}
