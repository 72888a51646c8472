/*
 * Reads the screen's size class and its pixel width from the context's resources.
 */
package com.mivorio.dev623844.app673912;

import android.content.Context;
import android.content.res.Configuration;

final class ScreenUtils {

    private ScreenUtils() {
    }

    static boolean isLargeScreen(Context context) {
        // Masking keeps only the size bits, and XLARGE is numerically above LARGE, so both of them
        // count as large.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    static int getScreenWidth(Context context) {
        // This is the width in the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
