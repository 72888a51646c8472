package com.mivorio.dev623844.app673912;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Records the canvas's maximum bitmap size into TextureLimits on its first hardware-accelerated
 * draw.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false); // Ensures we'll receive onDraw call.
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false); // Ensures we'll receive onDraw call.
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Canvas size limits exist from API 14; software canvases record nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && canvas.isHardwareAccelerated()) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
            // Drawing is switched off once the limits are read, so they are read only once.
            setWillNotDraw(true);
        }
    }
}
