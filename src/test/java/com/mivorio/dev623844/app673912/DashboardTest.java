/*
 * Tests the dashboard screens under Robolectric: what the launcher screen lists, a tap that opens
 * a screen, the share menu item, the menu index of a listed or unlisted screen, the settings
 * guard, and the column count on a large screen. Most tests start the app through launch(), which
 * follows the manifest's launcher intent just as the device would. Listed and Unlisted are small
 * dashboards whose class-name lists place their own screen in the list or leave it out.
 */
package com.mivorio.dev623844.app673912;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The second entry is this class's own name relative to the package, nested name included, so
     * its expected menu index is 1.
     */
    public static class Listed extends DashboardActivity {
        @Override
        protected boolean isRootScreen() {
            return false;
        }

        @Override
        protected boolean hasContentAd() {
            return false;
        }

        @Override
        protected String[] getActivityClassNames() {
            // The entries are relative to the package, the same form that getActivityClassNames
            // returns elsewhere.
            return new String[]{"Gallery104967", "DashboardTest$Listed"};
        }
    }

    /**
     * Unlisted inherits Listed's list, but its own name "DashboardTest$Unlisted" is not in it, so
     * its expected index is -1.
     */
    public static class Unlisted extends Listed {
    }

    /**
     * Resolves the manifest's launcher activity and requires it to be a MainDashboardActivity;
     * asSubclass throws otherwise.
     */
    private static MainDashboardActivity launch() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (MainDashboardActivity) Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(MainDashboardActivity.class), launcher).setup().get();
    }

    @Test
    public void startsOnTheDashboardListingThePhotoIndex() throws Exception {
        final RecyclerView list = (RecyclerView) launch().findViewById(R.id.recycler);
        // The dashboard's class-name array is expected to hold exactly one screen.
        assertEquals(1, list.getAdapter().getItemCount());
        // The row text is the label that the adapter loads from the manifest entry for that
        // screen, not its class name.
        assertEquals("Photo Index", ((TextView) Screens.item(list, 0)).getText().toString());
    }

    @Test
    public void tappingThePhotoIndexOpensItOnce() throws Exception {
        final MainDashboardActivity dashboard = launch();
        // With the interstitial that ActivityLauncher starts with, the tap is expected to start
        // the screen straight away.
        Screens.item((RecyclerView) dashboard.findViewById(R.id.recycler), 0).performClick();
        final Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Gallery104967.class.getName(), started.getComponent().getClassName());
        // The second read returning null shows that one tap started exactly one activity.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void shareItemStartsTheShareChooser() throws Exception {
        final MainDashboardActivity dashboard = launch();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        final Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT extra.
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text holds the store address, which ends in the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(dashboard.getPackageName()));
    }

    @Test
    public void menuIndexIsThePositionOfAListedScreen() {
        assertEquals(1, Robolectric.buildActivity(Listed.class).setup().get().menuIndex);
        assertEquals(-1, Robolectric.buildActivity(Unlisted.class).setup().get().menuIndex);
    }

    @Test
    public void settingsCheckerReadsTheScreensPreference() {
        final Application app = RuntimeEnvironment.getApplication();
        // Storing false under "none" shows that this key bypasses the stored preferences, while
        // "photos" is read from them.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("none", false).putBoolean("photos", false).apply();
        final MivorioActivity.SettingsChecker checker = new MivorioActivity.SettingsChecker();
        assertTrue(checker.isEnabled(app, "none"));
        assertFalse(checker.isEnabled(app, "photos"));
    }

    @Test
    @Config(qualifiers = "w600dp-h960dp-xlarge-mdpi")
    public void columnGridPicksColumnsCloseToTheScreensWidthOnALargeScreen() {
        final MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        final RecyclerView list = new RecyclerView(dashboard);
        // Laying the list out first gives it a 1000 px width before the layout manager is
        // attached.
        list.layout(0, 0, 1000, 100);
        final ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(dashboard, 3);
        // Attaching by hand is the point at which the layout manager is expected to work out its
        // span count from the list's width.
        layoutManager.onAttachedToWindow(list);
        // A 200 px target column (600 / 3) fits five times in 1000 px.
        assertEquals(5, layoutManager.getSpanCount());
    }
}
