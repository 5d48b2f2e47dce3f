// Stand-in for the ad service's listener (ads are a service not rebuilt here): the callbacks the
// game's listeners override, empty by default: a() loaded, b() opened or clicked, c() closed.
package com.google.android.gms.ads;

public class AdListener {
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}
}
