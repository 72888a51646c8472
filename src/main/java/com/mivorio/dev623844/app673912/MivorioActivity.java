package com.mivorio.dev623844.app673912;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, closes a screen whose setting is off, and sets up
 * the content layout, title, up arrow and banner ad.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    protected abstract boolean isAdsEnabled();

    /**
     * The screens listed beside this one, as class names relative to the package.
     */
    public abstract String[] getClassNames();

    protected abstract String getTitleText();

    protected abstract String getActivityTitle();

    protected abstract boolean isSettingEnabled();

    protected abstract void setContentLayout();

    /**
     * Applied before the window is made.
     */
    public int getThemeResId() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Called by setupActivity when ads are enabled.
     */
    public void loadBannerAd() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        if (!isSettingEnabled()) {
            finish();
        }
    }

    protected void setupActivity() {
        setContentLayout();
        setTitle(getActivityTitle());
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isAdsEnabled()) {
            loadBannerAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return MenuActionHandler.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether the setting that guards a screen is on.
     */
    public static class SettingsChecker {
        /**
         * The key "none" means that no setting guards the screen.
         */
        public boolean isEnabled(Context context, String key) {
            return "none".equals(key)
                    || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
        }
    }
}
