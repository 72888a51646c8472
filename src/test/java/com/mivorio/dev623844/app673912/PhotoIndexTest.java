/*
 * Drives the photo index activity Gallery104967 under Robolectric. Its grid lists three photos
 * with decoded thumbnails. A tap starts the viewer at the tapped position. The context menu's
 * share item sends the bundled asset through FileAssetProvider, and its set-as-wallpaper item asks
 * for storage permission before going on. Each test gets a new Glide and a freshly set-up activity
 * from openIndex. longPress lays out the grid and builds one item's context menu. read drains
 * streams so bytes can be compared, and PhotoViewerTest reuses it.
 */
package com.mivorio.dev623844.app673912;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoIndexTest {
    private Gallery104967 index;
    private RecyclerView grid;

    @Before
    public void openIndex() throws Exception {
        // Glide is replaced before the activity is built, so the thumbnail loads started during
        // setup run on the new instance.
        Screens.newGlide();
        index = Robolectric.buildActivity(Gallery104967.class).setup().get();
        grid = (RecyclerView) index.findViewById(R.id.recycler);
    }

    /**
     * Reads in 4096-byte chunks until read returns -1, then closes the stream; an empty stream
     * gives an empty array.
     */
    static byte[] read(InputStream in) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Context menu items are used by index: item 0 is set as wallpaper and item 1 is share, as the
     * tests below pick them.
     */
    private Menu longPress(int position) {
        return Screens.contextMenu(Screens.item(grid, position));
    }

    @Test
    public void listsEveryPhotoAndBindsARealThumbnail() throws Exception {
        assertEquals(3, grid.getAdapter().getItemCount());
        final ImageView thumbnail = (ImageView) Screens.item(grid, 1).findViewById(R.id.thumbnail);
        // Decoding runs off the main thread, so the drawable is polled for before its size is
        // read.
        Screens.awaitDrawable(thumbnail);
        assertEquals(160, thumbnail.getDrawable().getIntrinsicWidth());
        // After binding, the test expects no tag left on the thumbnail view.
        assertNull(thumbnail.getTag());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtThatPhoto() {
        Screens.item(grid, 2).performClick();
        // The click only records the intent; building the viewer from that same intent shows which
        // position it carried.
        final Intent intent = shadowOf(index).getNextStartedActivity();
        final Gallery104967_Content viewer = Robolectric.buildActivity(Gallery104967_Content.class, intent).setup().get();
        assertEquals(2, viewer.pager.getCurrentItem());
    }

    @Test
    public void shareHandsOutTheBundledPhotoThroughFileAssetProvider() throws Exception {
        // Share on the first photo; the started activity is a chooser wrapping the ACTION_SEND
        // intent in EXTRA_INTENT.
        index.onContextItemSelected(longPress(0).getItem(1));
        final Intent chooser = shadowOf(index).getNextStartedActivity();
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        final Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Position 0 maps to photo1.jpg, so grid position p names asset photo(p+1).
        assertEquals("content://com.mivorio.dev623844.app673912.provider.FileAssetProvider/Gallery104967/gallery_0/photo1.jpg",
                stream.toString());
        // The bytes served by the provider must equal the asset's bytes exactly.
        assertArrayEquals(read(index.getAssets().open("Gallery104967/gallery_0/photo1.jpg")),
                read(index.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void setAsWallpaperAsksForStoragePermissionAndGoesOnOnlyWhenGranted() {
        // Lets the later MediaStore insert be recorded instead of refused.
        Screens.useLegacyMediaStore();
        index.onContextItemSelected(longPress(1).getItem(0));
        final ShadowActivity.PermissionsRequest request = shadowOf(index).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission request as a started activity; taking it off the
        // queue here means the next check sees only what the result handler starts.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(index).getNextStartedActivity().getAction());

        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result must start nothing.
        assertNull(shadowOf(index).getNextStartedActivity());

        // The grant is recorded on the application before the granted result arrives, so the
        // permission state and the result agree.
        shadowOf(index.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        index.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Only after the grant does a chooser appear, wrapping ACTION_ATTACH_DATA.
        final Intent chooser = shadowOf(index).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
