/*
 * The dashboard that the app starts on: a root screen with the content ad that lists the screens
 * in activity_000_classes.
 */
package com.mivorio.dev623844.app673912;

/**
 * The root dashboard that the app starts on.
 */
public class MainDashboardActivity extends DashboardActivity {

    @Override
    protected boolean isRootScreen() {
        return true;
    }

    @Override
    protected boolean hasContentAd() {
        return true;
    }

    @Override
    protected String[] getActivityClassNames() {
        // Each entry is a class name relative to the package.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
}
