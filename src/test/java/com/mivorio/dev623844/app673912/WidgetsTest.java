/*
 * Covers three custom widgets. AspectRatioImageView sizes itself from its photo's ratio according
 * to its fit attribute, and keeps that size when its reference ancestor is absent.
 * MaxTextureSizeLinearLayout copies a hardware canvas's maximum bitmap size into TextureLimits'
 * static fields, then stops drawing. DetachingRecyclerView drops its adapter once removed from the
 * window.
 */
package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The fit value is passed as its attribute string; the 200x100 bitmap gives a 2:1 ratio for
     * every case below.
     */
    private AspectRatioImageView sized(String fit, int widthSpec, int heightSpec) {
        final AspectRatioImageView view = new AspectRatioImageView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fit, fit).build());
        view.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        view.measure(widthSpec, heightSpec);
        return view;
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private static int atMost(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
    }

    @Test
    public void aspectRatioImageViewFollowsItsPhotosRatio() {
        // Width is exactly 400, so height follows as 400 * 100 / 200 = 200.
        final AspectRatioImageView byWidth = sized("width", exactly(400), atMost(1000));
        assertEquals(400, byWidth.getMeasuredWidth());
        assertEquals(200, byWidth.getMeasuredHeight());

        // Height is exactly 50, so width follows as 50 * 200 / 100 = 100.
        final AspectRatioImageView byHeight = sized("height", atMost(1000), exactly(50));
        assertEquals(100, byHeight.getMeasuredWidth());
        assertEquals(50, byHeight.getMeasuredHeight());

        // Both sides are bounded at 400x300. Fitting width gives 400x200, which fits. Fitting
        // height would need 600x300, over the 400 limit, so 400x200 is expected.
        final AspectRatioImageView both = sized("width|height", atMost(400), atMost(300));
        assertEquals(400, both.getMeasuredWidth());
        assertEquals(200, both.getMeasuredHeight());
    }

    @Test
    public void aspectRatioImageViewInAWindowWithoutItsReferenceAncestorKeepsItsSize() {
        // The parentId points at an id that is not an ancestor in this window, and widthRatio 0.5
        // is set. The height of 200 asserted below is what the full 400 width gives, the same as
        // with no reference.
        final AspectRatioImageView view = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fit, "width").addAttribute(R.attr.parentId, "@id/share")
                .addAttribute(R.attr.widthRatio, "0.5").build());
        view.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.measure(exactly(400), atMost(1000));
        assertEquals(200, view.getMeasuredHeight());
    }

    @Test
    public void maxTextureSizeLayoutRecordsOnAHardwareCanvasAndDrawsOnce() {
        // TextureLimits keeps its values in static fields shared by all tests, so they are zeroed
        // before and after this one.
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
        final MaxTextureSizeLinearLayout software = new MaxTextureSizeLinearLayout(activity, null);
        // A plain Canvas is not hardware accelerated, so nothing is recorded and the limits stay
        // 0.
        software.onDraw(new Canvas());
        assertEquals(0, TextureLimits.maxWidth);

        final MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(activity, null);
        // Drawing must start enabled, or onDraw would never be reached to record the limits.
        assertFalse(layout.willNotDraw());
        // This canvas reports hardware acceleration with a 4096x2048 maximum bitmap size, so both
        // values are recorded.
        layout.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
        // After recording, the layout turns drawing off, so later frames skip onDraw.
        assertTrue(layout.willNotDraw());
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapterOnDetach() {
        final DetachingRecyclerView recyclerView = new DetachingRecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Any adapter serves here; the test only checks that it is set and then cleared.
        recyclerView.setAdapter(new Gallery104967.PhotoAdapter(activity, 100, null));
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(recyclerView, new FrameLayout.LayoutParams(100, 100));
        assertNotNull(recyclerView.getAdapter());
        // Removing the view from its parent detaches it from the window, which must null the
        // adapter.
        content.removeView(recyclerView);
        assertNull(recyclerView.getAdapter());
    }
}
