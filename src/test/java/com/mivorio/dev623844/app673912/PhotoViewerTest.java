/*
 * Drives the full-screen viewer Gallery104967_Content. Its pages show a title and caption. The
 * captions menu item hides or shows the caption panel on every page, and that state survives
 * recreation. Share hands out a readable copy through the app's provider and starts nothing when
 * the copy cannot be written. Set as wallpaper copies the photo into Pictures, inserts it into
 * MediaStore and offers an ATTACH_DATA chooser. When nothing handles set-as, the wallpaper is set
 * directly and only that change is toasted. openViewer keeps the controller so a test can recreate
 * the activity. page reaches fragment views through the pager adapter's fragmentRefs.
 */
package com.mivorio.dev623844.app673912;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private ActivityController<Gallery104967_Content> controller;
    private Gallery104967_Content viewer;

    @Before
    public void openViewer() {
        // The controller is kept, not just the activity, so the captions test can call recreate on
        // it.
        controller = Robolectric.buildActivity(Gallery104967_Content.class).setup();
        viewer = controller.get();
    }

    private View page(Gallery104967_Content activity, int position) {
        // The tests read only pages 0 and 1, the ones built next to the starting page.
        return activity.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private byte[] photo(int position) throws Exception {
        // Position p maps to asset photo(p+1).jpg; for example, position 2 reads photo3.jpg.
        return PhotoIndexTest.read(viewer.getAssets().open("Gallery104967/gallery_0/photo" + (position + 1) + ".jpg"));
    }

    @Test
    public void pagesShowTheirTitleAndCaption() {
        // Page 1 is the second photo, whose title and caption come from the app's caption data.
        assertEquals("Blue Square", ((TextView) page(viewer, 1).findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue square on a pale sky.",
                ((TextView) page(viewer, 1).findViewById(R.id.photo_caption)).getText().toString());
    }

    @Test
    public void captionsItemTogglesEveryPageAndTheStateSurvivesRecreation() {
        // One click must change every page already built, not only the visible one.
        shadowOf(viewer).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page(viewer, 0).findViewById(R.id.caption_panel).getVisibility());
        assertEquals(View.GONE, page(viewer, 1).findViewById(R.id.caption_panel).getVisibility());

        // The recreated activity must start with captions still hidden; the second click then
        // shows them again.
        final Gallery104967_Content recreated = controller.recreate().get();
        assertEquals(View.GONE, page(recreated, 0).findViewById(R.id.caption_panel).getVisibility());
        shadowOf(recreated).clickMenuItem(R.id.captions);
        assertEquals(View.VISIBLE, page(recreated, 1).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void shareHandsOutAReadableCopy() throws Exception {
        // false skips the smooth scroll, so the current item is 2 before the menu click.
        viewer.pager.setCurrentItem(2, false);
        shadowOf(viewer).clickMenuItem(R.id.share);
        final Intent share = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        final Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // This authority differs from the FileAssetProvider one used by the index, since the
        // viewer shares a written copy rather than the bundled asset.
        assertEquals("com.mivorio.dev623844.app673912.provider", stream.getAuthority());
        assertArrayEquals(photo(2), PhotoIndexTest.read(viewer.getContentResolver().openInputStream(stream)));

        // A copy that cannot be written shares nothing and leaves the viewer running.
        final File filesDir = viewer.getFilesDir();
        for (File copy : filesDir.listFiles()) {
            copy.delete();
        }
        // File.delete removes only an empty directory, hence the loop above. Creating a plain file
        // at the same path then makes any copy under it fail.
        filesDir.delete();
        filesDir.createNewFile();
        shadowOf(viewer).clickMenuItem(R.id.share);
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    @Test
    public void setAsWallpaperCopiesIntoPicturesAddsToMediaStoreAndOffersTheChooser() throws Exception {
        Screens.useLegacyMediaStore();
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);

        // The first recorded insert is the one for the copy; its "_data" value is the copy's file
        // path.
        final ShadowContentResolver.InsertStatement insert =
                shadowOf(viewer.getContentResolver()).getInsertStatements().get(0);
        final File copy = new File(insert.getContentValues().getAsString("_data"));
        assertEquals("wallpaper.jpg", copy.getName());
        assertTrue(copy.getPath().startsWith(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        // The viewer opens at position 0, so the copy must hold photo1.jpg's bytes.
        assertArrayEquals(photo(0), PhotoIndexTest.read(new java.io.FileInputStream(copy)));

        final Intent attach = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The regex strips a trailing "/digits" segment, so ".../media/42" becomes ".../media" and
        // must equal the insert URI.
        assertEquals(insert.getUri().toString(), attach.getData().toString().replaceAll("/\\d+$", ""));
    }

    @Test
    public void withNoSetAsTargetTheWallpaperIsSetDirectlyAndOnlyThatChangeIsToasted() {
        Screens.useLegacyMediaStore();
        shadowOf(viewer.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, an intent that no activity resolves cannot be started, so
        // nothing handles set-as.
        shadowOf(viewer.getApplication()).checkActivities(true);
        // A change broadcast sent before the app has set anything must not produce a toast; idling
        // the main looper lets any receiver run first.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Item 0 of the photo's context menu is set as wallpaper, which here falls back to setting
        // it directly.
        viewer.onContextItemSelected(Screens.contextMenu(page(viewer, 0).findViewById(R.id.photo)).getItem(0));
        assertNotNull(shadowOf(WallpaperManager.getInstance(viewer)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the direct set, the same broadcast now does produce the toast.
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }
}
