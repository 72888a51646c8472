package com.mivorio.dev623844.app673912;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets an arrived drawable on its view while the view's tag still names that path, that is, while
 * a recycled view is not yet waiting for another photo.
 */
final class ThumbnailCallback {
    private final ImageView imageView;
    private final String path;

    ThumbnailCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    void onDrawableLoaded(BitmapDrawable drawable) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
