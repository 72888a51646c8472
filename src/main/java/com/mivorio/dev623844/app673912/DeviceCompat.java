/*
 * Builds the app's share intent and checks whether this device allows setting a wallpaper. Both
 * wallpaper checks reach WallpaperManager through MivorioApplication.getInstance(), so they need
 * the application's onCreate to have run first.
 */
package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * What this device allows, and the intent that shares the app.
 */
final class DeviceCompat {

    private DeviceCompat() {
    }

    /**
     * A chooser that shares the app's name and its store link as text.
     */
    static Intent createShareIntent(Activity activity) {
        // ACTION_SEND with a plain-text type lets any app that accepts shared text receive it.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text is the app's name, a space, and then the store page for this package name.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(intent, activity.getString(R.string.share_using));
    }

    static boolean isWallpaperUnsupported() {
        // isWallpaperSupported exists only from API 23, so older devices count as supported.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
    }

    static boolean isWallpaperRestricted() {
        // isSetWallpaperAllowed exists only from API 24, so older devices count as allowed.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}
