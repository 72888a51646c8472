package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.content.Intent;

/**
 * How a photo is handed to the wallpaper.
 */
final class WallpaperCompat {

    private WallpaperCompat() {
    }

    /**
     * Whether the set-as chooser is used even on API levels below Gingerbread.
     */
    static boolean useSetAsDialog() {
        return true;
    }

    /**
     * Whether an activity here handles the wallpaper-settings intent.
     */
    static boolean canOpenWallpaperSettings() {
        return new Intent(Intent.ACTION_SET_WALLPAPER)
                .resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }

    static void openWallpaperSettings(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
