/*
 * Exercises CaptionStore's drawable loading together with ThumbnailCallback. A first load returns
 * null and delivers the bitmap to the callback later, and a second call returns the same drawable
 * at once. A callback whose view is now tagged with another path leaves that view empty.
 */
package com.mivorio.dev623844.app673912;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoLoadingTest {
    private static final String PATH = "Gallery104967/gallery_0/photo2.jpg";

    @Test
    public void photosDecodeAsArgb8888AndAreHeldOnceArrived() throws Exception {
        Screens.newGlide();
        final CaptionStore store = CaptionStore.getInstance(RuntimeEnvironment.getApplication());
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The tag matches the requested path, so the callback accepts the result; the second test
        // sets a different tag to see it rejected.
        view.setTag(PATH);
        // Null means the photo is not held yet; the load carries on in the background and reaches
        // the view through the callback.
        assertNull(store.loadDrawable(PATH, new ThumbnailCallback(view, PATH)));
        Screens.awaitDrawable(view);
        final BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        assertEquals(Bitmap.Config.ARGB_8888, drawable.getBitmap().getConfig());
        // assertSame checks that the very object delivered earlier is returned, not a fresh
        // decode.
        assertSame(drawable, store.loadDrawable(PATH, new ThumbnailCallback(view, PATH)));
    }

    @Test
    public void aThumbnailIsNotSetOnAViewRecycledForAnotherPhoto() {
        final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag("Gallery104967/gallery_0/photo3.jpg");
        // The view is tagged for photo3 while the callback is for photo2, as when a recycled view
        // has moved on to another photo; the drawable must be dropped.
        new ThumbnailCallback(view, PATH).onDrawableLoaded(new BitmapDrawable(
                RuntimeEnvironment.getApplication().getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertNull(view.getDrawable());
    }
}
