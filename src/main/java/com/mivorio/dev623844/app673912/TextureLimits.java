package com.mivorio.dev623844.app673912;

/**
 * The largest bitmap that the hardware canvas draws, as MaxTextureSizeLinearLayout records it;
 * 0 until then.
 */
final class TextureLimits {
    static int maxWidth;
    static int maxHeight;

    private TextureLimits() {
    }
}
