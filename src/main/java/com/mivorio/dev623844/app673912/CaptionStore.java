package com.mivorio.dev623844.app673912;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the bundled photos through Glide and holds each one once it has arrived. One per app.
 */
final class CaptionStore {
    private static CaptionStore instance;

    private final Context context;
    private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();

    private CaptionStore(Context context) {
        this.context = context;
    }

    static synchronized CaptionStore getInstance(Context context) {
        final Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new CaptionStore(app);
        }
        return instance;
    }

    /**
     * Returns the drawable for the asset at path when this store holds it already; else returns
     * null and hands it to the callback on the main thread once it has arrived. Decoding keeps
     * within TextureLimits once a size is recorded there.
     */
    BitmapDrawable loadDrawable(final String path, final ThumbnailCallback callback) {
        final BitmapDrawable held = drawables.get(path);
        if (held != null) {
            return held;
        }
        final int width = TextureLimits.maxWidth > 0 ? TextureLimits.maxWidth : Target.SIZE_ORIGINAL;
        final int height = TextureLimits.maxHeight > 0 ? TextureLimits.maxHeight : Target.SIZE_ORIGINAL;
        Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).asBitmap().atMost()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        drawables.put(path, drawable);
                        callback.onDrawableLoaded(drawable);
                    }
                });
        return null;
    }
}
