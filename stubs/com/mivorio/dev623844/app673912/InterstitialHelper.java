package com.mivorio.dev623844.app673912;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial, which is not rebuilt here: it never has an ad, so
 * showThen runs the action at once.
 */
final class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected int getState() {
        return AdSettings.RUN_ON_CLOSE_OR_FAIL;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected void load() {
    }
}
