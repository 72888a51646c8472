package com.mivorio.dev623844.app673912;

/**
 * Styleables that the custom views read by index.
 */
final class StyleAttrs {

    private StyleAttrs() {
    }

    static final class AspectRatioAttrs {
        /**
         * 0 fit flags, 1 height ratio, 2 reference view id, 3 width ratio.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private AspectRatioAttrs() {
        }
    }
}
