// Stand-in for the ad service's interstitial (ads are a service not rebuilt here): a load makes it
// loaded and calls the listener's a(); a() says whether it is loaded; b() shows it, calling the
// listener's b() then c(), as if it were opened and closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private AdListener listener = new AdListener();
	private boolean loaded;
	public String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		listener.a();
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		// Unlike the real ad, this shows even when not loaded.
		loaded = false;
		listener.b();
		listener.c();
	}
}
