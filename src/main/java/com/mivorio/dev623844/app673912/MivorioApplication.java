package com.mivorio.dev623844.app673912;

import android.app.Application;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * The app's application: gives the running instance to code without a context, and at start fills
 * what InterstitialHelperBase keeps statically.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        InterstitialHelperBase.appContext = getApplicationContext();
        InterstitialHelperBase.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver checks for the same action that it is registered for here.
        InterstitialHelperBase.localBroadcastManager.registerReceiver(
                InterstitialHelperBase.audioReceiver, new IntentFilter(""));
    }
}
