/*
 * Banner ad listener that passes its first callback straight to the superclass. The second
 * callback reports an analytics event with category "ad" and action "banner" through the
 * application's shared tracker.
 */
package com.garralio.pyramid.android;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.analytics.Tracker;

final class BannerAdListener extends AdListener {

	/********************************************************************************
	 * 
	 * Listener for the banner ad.
	 *
	 ********************************************************************************/	
	
	private AndroidLauncher activity;
	
	BannerAdListener(AndroidLauncher androidLauncher) {
		activity = androidLauncher;
	}
	
	@Override
	public final void a() {
		super.a();
	}

	@Override
	public final void b() {
		super.b();
		// Report the banner event to analytics
		PyApplication application = (PyApplication)activity.getApplication();
		Tracker tracker = application.getTracker();
		tracker.a(new com.google.android.gms.analytics.HitBuilders$EventBuilder()
		.a("ad")
		.b("banner")
		.a());
	}
	
}
