// Stand-in for the analytics service (analytics is a service not rebuilt here): hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	public Tracker newTracker(int configResId) {
		// configResId is ignored; the real tracker takes its settings from that resource.
		return new Tracker();
	}
}
