/*
 * Test stand-in: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which SDK 35 lacks,
 * so WallpaperManager can't be reached without it. Nothing uses it.
 */
package android.app.wallpaper;

/**
 * An empty final class: no fields, no methods, only the default constructor.
 */
public final class WallpaperDescription {
}
