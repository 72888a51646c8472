/*
 * Base activity for dashboard screens, which sets up the action bar, an optional content ad and
 * the options menu for its subclasses. Subclasses choose the behaviour through isRootScreen and
 * hasContentAd, which onCreate calls after the parent's onCreate. A screen that is not the root
 * records its position among getActivityClassNames by matching its own class name. Menu taps go
 * first to the share action, then to MenuActionHandler, and then to the parent.
 */
package com.mivorio.dev623844.app673912;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    int menuIndex = -1;
    private ImageView logoView;

    abstract protected boolean isRootScreen();

    abstract protected boolean hasContentAd();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Root screens turn off the Up arrow; the action bar may be null when the theme provides
        // none.
        if (isRootScreen()) {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        } else if (menuIndex == -1) {
            // Each entry is compared as the package name plus "." plus the entry, so an entry
            // "a.B" matches only the class named that way. With no match, menuIndex stays -1.
            String[] items = getActivityClassNames();
            String activityName = getClass().getName();
            String packagePrefix = getPackageName() + ".";
            final int N = items.length;

            for (int i = 0; i < N; i++) {
                if (activityName.equals(packagePrefix + items[i])) {
                    menuIndex = i;
                    break;
                }
            }
        }

        if (hasContentAd()) {
            AdBanner.showContentAd(this,
                    (LinearLayout) findViewById(R.id.contentAdLayout));
        }
        // Runs on every creation, whether or not this screen shows a content ad.
        AdBanner.onActivityCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        final MenuInflater menuInflater = getMenuInflater();
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.dashboard_options_menu, menu);
        }
        // Share is added in code after inflating, with the id that onOptionsItemSelected checks
        // first, and it is always shown in the action bar.
        final MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareItem != null) {
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareItem.setIcon(R.drawable.ic_share_black_24dp);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the logo's drawables and the field, so the view no longer holds them once the
        // activity is destroyed.
        if (logoView != null) {
            logoView.setImageDrawable(null);
            logoView.setBackgroundDrawable(null);
            logoView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            startActivity(DeviceCompat.createShareIntent(this));
            return true;
        }

        return MenuActionHandler.handleMenuItem(this, item)
                || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
