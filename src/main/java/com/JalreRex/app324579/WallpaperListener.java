package com.JalreRex.app324579;

/**
 * WallpaperListener
 * A callback interface that must be implemented by classes that wish to be notified of
 * the results of a wallpaper set.
 */
public interface WallpaperListener {
    /**
     * Receives false when no bitmap, no context or an IOException stopped the set.
     */
    public void onWallpaperSet(boolean success);
}
