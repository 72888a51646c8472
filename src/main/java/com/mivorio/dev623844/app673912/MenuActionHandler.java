package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Menu handling shared by the screens.
 */
final class MenuActionHandler {

    private MenuActionHandler() {
    }

    /**
     * The up arrow returns to the previous screen; any other item is left to the caller.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    /**
     * The position of the calling screen in its getClassNames(), or -1 when it is not listed.
     */
    static int getSelectedIndex(MivorioActivity activity) {
        final String name = activity.getClass().getName().substring(activity.getPackageName().length() + 1);
        return Arrays.asList(activity.getClassNames()).indexOf(name);
    }
}
