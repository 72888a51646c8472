/*
 * Base for interstitial ads that hold back a caller's action until the ad flow allows it. showThen
 * stores the action, and depending on getState either runs it at once or leaves it for onAdClosed
 * or onAdFailed. runPendingAction clears the action after running it, so each stored action runs
 * at most once. Each of these paths tells AdBanner that the interstitial is done.
 */
package com.mivorio.dev623844.app673912;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	private Runnable pendingAction;
	boolean enabled = true;
	static android.support.v4.content.LocalBroadcastManager localBroadcastManager;
	static AudioItem pausedAudio;
	static boolean awaitingAudio;
	static Context appContext;
	static AudioServiceReceiver audioReceiver;

	protected abstract int getState();
	protected abstract boolean isLoaded();
	protected abstract boolean canShow(Activity activity);
	protected abstract boolean isReady();

	protected abstract boolean isAvailable();
	protected abstract void load();

	public String getPlacementKey() {
		return "developer_forgot_about_this_one";
	}

	protected final void onAdFailed() {
		if (getState() == AdSettings.RUN_ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdBanner.onInterstitialDone();
	}

	protected final void onAdClosed() {
		if (getState() == AdSettings.RUN_ON_CLOSE || getState() == AdSettings.RUN_ON_CLOSE_OR_FAIL) {
			runPendingAction();
		}
		AdBanner.onInterstitialDone();
	}


	private void runPendingAction() {
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * Example: RUN_AFTER_SHOW runs the action immediately even when the ad is ready, while
	 * RUN_ON_CLOSE with a ready ad leaves it for onAdClosed. The return value is the readiness
	 * that was checked.
	 */
	public final boolean showThen(Runnable action) {

		pendingAction = action;

		if (getState() == AdSettings.RUN_BEFORE_SHOW) {
			runPendingAction();
			AdBanner.onInterstitialDone();
		}

		boolean ready = isReady();
		if (getState() != AdSettings.RUN_BEFORE_SHOW && (!ready || getState() == AdSettings.RUN_AFTER_SHOW)) {
			runPendingAction();
			AdBanner.onInterstitialDone();
		}

		return ready;
	}

	/**
	 * On a Paused playback broadcast, stores the parcelable extra only while awaitingAudio is set,
	 * then clears that flag.
	 */
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null || !"".equals(intent.getAction())) {
				return;
			}
			String action = intent.getStringExtra("");
			switch (AudioService.PlaybackState.valueOf(action)) {
				case Paused:
					if (awaitingAudio) {
						pausedAudio = intent.getParcelableExtra("");
						awaitingAudio = false;
					}
					break;
			}
		}
	}

}
