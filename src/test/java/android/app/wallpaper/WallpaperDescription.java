package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its method signatures.
 * SDK 35 lacks it, so WallpaperManager cannot load under Robolectric there. This empty class on the
 * test class path lets the shadow load; nothing uses it.
 */
public final class WallpaperDescription {
}
