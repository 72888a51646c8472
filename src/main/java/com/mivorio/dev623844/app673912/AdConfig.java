package com.mivorio.dev623844.app673912;

final class AdConfig {

    private AdConfig() {
    }

    /**
     * Where an ad is shown.
     */
    enum Placement {
        CONTENT
    }
}
