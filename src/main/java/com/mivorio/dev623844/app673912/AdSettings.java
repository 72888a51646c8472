package com.mivorio.dev623844.app673912;

/**
 * When InterstitialHelperBase.showThen runs its action.
 */
final class AdSettings {
    /** At once, before any ad. */
    static final int RUN_BEFORE_SHOW = 0;
    /** At once, while the ad shows. */
    static final int RUN_AFTER_SHOW = 1;
    /** When the ad is closed. */
    static final int RUN_ON_CLOSE = 2;
    /** When the ad is closed or fails. */
    static final int RUN_ON_CLOSE_OR_FAIL = 3;

    private AdSettings() {
    }
}
