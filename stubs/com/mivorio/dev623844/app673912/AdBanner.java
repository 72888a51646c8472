package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network, which is not rebuilt here: it serves no ad, so every banner and
 * content-ad slot stays empty and out of sight.
 */
final class AdBanner {

    private AdBanner() {
    }

    static void show(Activity activity, LinearLayout layout) {
        hide(layout);
    }

    static void load(Activity activity, LinearLayout layout, AdConfig.Placement placement) {
        hide(layout);
    }

    static void showContentAd(Activity activity, LinearLayout layout) {
        hide(layout);
    }

    static void onActivityCreated() {
    }

    static void onInterstitialDone() {
    }

    private static void hide(LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(View.GONE);
        }
    }
}
