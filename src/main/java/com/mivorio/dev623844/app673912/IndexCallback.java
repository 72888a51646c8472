package com.mivorio.dev623844.app673912;

/**
 * Told the position of the item tapped.
 */
public interface IndexCallback {
    void onIndex(int index);
}
