/*
 * Checks how InterstitialHelperBase runs a deferred action, how screen starts wait for the
 * interstitial, and how the static audio receiver reacts to a paused broadcast. TestInterstitial
 * fixes the policy and readiness, and its lifecycle callbacks are called by hand. The interstitial
 * that ActivityLauncher holds is captured before each test and put back afterwards, so a test that
 * swaps it does not leak into the others.
 */
package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * This captures whatever ActivityLauncher held when the test instance was created, so that
     * restoreTheStandIn can put it back.
     */
    private final InterstitialHelperBase standIn = ActivityLauncher.interstitial;

    /** An interstitial whose policy and readiness a test picks. */
    static final class TestInterstitial extends InterstitialHelperBase {
        final int state;
        final boolean ready;

        TestInterstitial(int state, boolean ready) {
            this.state = state;
            this.ready = ready;
        }

        protected int getState() {
            return state;
        }

        protected boolean isLoaded() {
            return ready;
        }

        protected boolean canShow(Activity activity) {
            return ready;
        }

        protected boolean isReady() {
            return ready;
        }

        protected boolean isAvailable() {
            return ready;
        }

        /**
         * load does nothing, so no real ad request is made and only the test's calls drive the
         * callbacks.
         */
        protected void load() {
        }
    }

    /**
     * Counts how many times the action runs, so the tests can check that it runs exactly once.
     */
    static final class Counter implements Runnable {
        int runs;

        public void run() {
            runs++;
        }
    }

    @After
    public void restoreTheStandIn() {
        ActivityLauncher.interstitial = standIn;
    }

    @Test
    public void showThenRunsTheActionOnceAtTheMomentItsPolicySays() {
        // Covers all four policies, each with the ad not ready and ready, which makes eight cases.
        for (int state = AdSettings.RUN_BEFORE_SHOW; state <= AdSettings.RUN_ON_CLOSE_OR_FAIL; state++) {
            for (boolean ready : new boolean[]{false, true}) {
                final TestInterstitial ad = new TestInterstitial(state, ready);
                final Counter action = new Counter();
                final String policy = "state " + state + ", ready " + ready;
                // showThen is expected to return true exactly when the ad is ready.
                assertEquals(policy, ready, ad.showThen(action));
                // When the ad is not ready, the action runs at once under every policy; when it is
                // ready, only RUN_BEFORE_SHOW and RUN_AFTER_SHOW run it at once.
                final boolean atOnce = !ready || state == AdSettings.RUN_BEFORE_SHOW || state == AdSettings.RUN_AFTER_SHOW;
                assertEquals(policy, atOnce ? 1 : 0, action.runs);
                ad.onAdFailed();
                // For example, with RUN_ON_CLOSE_OR_FAIL and the ad ready, the count goes 0 after
                // showThen and 1 after onAdFailed. With RUN_ON_CLOSE it stays 0 until the close.
                assertEquals(policy, atOnce || state == AdSettings.RUN_ON_CLOSE_OR_FAIL ? 1 : 0, action.runs);
                ad.onAdClosed();
                // After the close every case sits at 1, which shows that a later callback never
                // runs the action a second time.
                assertEquals(policy, 1, action.runs);
            }
        }
    }

    @Test
    public void screensOpenThroughTheInterstitialOnce() {
        // RUN_ON_CLOSE with the ad ready holds each start back until onAdClosed is called.
        final TestInterstitial ad = new TestInterstitial(AdSettings.RUN_ON_CLOSE, true);
        ActivityLauncher.interstitial = ad;

        final MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        Screens.item((RecyclerView) dashboard.findViewById(R.id.recycler), 0).performClick();
        // Before the close, nothing has been started.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        ad.onAdClosed();
        assertEquals(Gallery104967.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        // A second null shows that the close started the screen only once.
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // The same deferral is expected from the index screen, which opens its first item.
        final Gallery104967 index = Robolectric.buildActivity(Gallery104967.class).setup().get();
        Screens.item((RecyclerView) index.findViewById(R.id.recycler), 0).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
        ad.onAdClosed();
        assertEquals(Gallery104967_Content.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void pausedPlaybackIsRecordedOnlyWhileAudioIsAwaited() {
        // A paused item that is already recorded, used to show whether the broadcast replaces it.
        final AudioItem earlier = AudioItem.CREATOR.createFromParcel(null);
        InterstitialHelperBase.pausedAudio = earlier;
        InterstitialHelperBase.awaitingAudio = false;
        // The intent uses the same action that MivorioApplication registered the receiver for,
        // with the state's name as its extra.
        final Intent paused = new Intent("").putExtra("", AudioService.PlaybackState.Paused.name());
        InterstitialHelperBase.localBroadcastManager.sendBroadcast(paused);
        // LocalBroadcastManager delivers sendBroadcast through a main-thread handler, so the
        // looper must be drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // While audio is not awaited, the broadcast leaves the recorded item untouched.
        assertSame(earlier, InterstitialHelperBase.pausedAudio);

        InterstitialHelperBase.awaitingAudio = true;
        InterstitialHelperBase.localBroadcastManager.sendBroadcast(paused);
        shadowOf(Looper.getMainLooper()).idle();
        // While audio is awaited, the broadcast clears the flag and sets the recorded item to
        // null.
        assertFalse(InterstitialHelperBase.awaitingAudio);
        assertNull(InterstitialHelperBase.pausedAudio);
    }
}
