/*
 * Opens screens only through the shared interstitial: start passes the startActivity call to
 * showThen, so the screen opens when the interstitial's policy says. Because the field is static
 * and not final, tests can replace it.
 */
package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen through the interstitial.
 */
final class ActivityLauncher {
    static InterstitialHelperBase interstitial = new InterstitialHelper();

    private ActivityLauncher() {
    }

    static void start(final Activity activity, final Intent intent) {
        interstitial.showThen(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
