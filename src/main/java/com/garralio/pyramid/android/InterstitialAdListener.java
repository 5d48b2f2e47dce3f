/*
 * Interstitial listener that logs "inter_opened" and "inter_closed" analytics events. On the
 * second of these callbacks it finishes the launcher, so closing the ad also ends the game.
 */
package com.garralio.pyramid.android;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.Tracker;

final class InterstitialAdListener extends AdListener {

	/********************************************************************************
	 * 
	 * Listener for the interstitial.
	 *
	 ********************************************************************************/	
	
	private AndroidLauncher activity;

	InterstitialAdListener(AndroidLauncher activity) {
		this.activity = activity;
	}
	
	@Override
	public final void b() {
		// The event is sent before super.b() is called.
		PyApplication application = (PyApplication)activity.getApplication();
		Tracker tracker = application.getTracker();
		tracker.a(new com.google.android.gms.analytics.HitBuilders$EventBuilder()
		.a("ad")
		.b("inter_opened")
		.a());
		super.b();
	}

	@Override
	public final void c() {
		super.c();

		PyApplication application = (PyApplication)activity.getApplication();
		Tracker tracker = application.getTracker();
		tracker.a(new com.google.android.gms.analytics.HitBuilders$EventBuilder()
		.a("ad")
		.b("inter_closed")
		.a());

		// Finishing here is the second half of the exit path: QuitRunnable and onKeyUp show the ad
		// instead of quitting, and the game ends once it closes.
		activity.finish();
	}
	
	
}
