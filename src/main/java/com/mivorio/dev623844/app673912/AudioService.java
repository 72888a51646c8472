/*
 * Names of playback states; AdsTest sends Paused's name in its audio broadcast.
 */
package com.mivorio.dev623844.app673912;

final class AudioService {

    private AudioService() {
    }

    enum PlaybackState {
        Paused
    }
}
