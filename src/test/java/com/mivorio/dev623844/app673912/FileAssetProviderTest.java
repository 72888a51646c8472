/*
 * Checks, through the app's content resolver, how the provider maps content URIs onto bundled
 * assets. A query returns display name, size, MIME type and data columns. The size column appears
 * only when the asset can be opened. Opening a missing asset fails with a message that names the
 * full URI.
 */
package com.mivorio.dev623844.app673912;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * The path after the authority is the asset path itself, so "photo3.jpg" here is the asset
     * "Gallery104967/gallery_0/photo3.jpg" opened with openFd below.
     */
    private static final String BASE = "content://com.mivorio.dev623844.app673912.provider.FileAssetProvider/Gallery104967/gallery_0/";

    /**
     * Projection, selection, arguments and sort order are all null, so the columns checked are the
     * provider's default set.
     */
    private static Cursor query(String file) {
        return RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse(BASE + file), null, null, null, null);
    }

    @Test
    public void queryListsTheSizeOnlyForAnAssetThatOpens() throws Exception {
        final Cursor photo = query("photo3.jpg");
        // The order matters: the reads below take name from index 0, size from 1 and MIME type
        // from 2.
        assertArrayEquals(new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATA}, photo.getColumnNames());
        photo.moveToFirst();
        assertEquals("photo3.jpg", photo.getString(0));
        assertEquals(RuntimeEnvironment.getApplication().getAssets().openFd("Gallery104967/gallery_0/photo3.jpg").getLength(),
                photo.getLong(1));
        assertEquals("image/jpeg", photo.getString(2));

        // For an asset that cannot be opened, only SIZE is dropped and the other three columns
        // keep their order.
        assertArrayEquals(new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATA}, query("missing.jpg").getColumnNames());
    }

    @Test
    public void openingAMissingAssetNamesItsUri() throws Exception {
        try {
            RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(BASE + "missing.jpg"));
            // Reached only if openInputStream returns instead of throwing FileNotFoundException.
            fail();
        } catch (FileNotFoundException e) {
            assertEquals("Unable to open " + BASE + "missing.jpg", e.getMessage());
        }
    }
}
