package com.garralio.pyramid.android;

final class QuitRunnable implements Runnable {
	
	/********************************************************************************
	 * 
	 * Show the interstitial if it is loaded, otherwise close the game on Android
	 *
	 ********************************************************************************/
	
	private PlatformCallbacks callbacks;
	
	QuitRunnable(final PlatformCallbacks	callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final void run() {
		// A null interstitial means no request was made in this session, so the game just closes.
		if (callbacks.launcher.interstitial != null && 
				callbacks.launcher.interstitial.a()) {
			callbacks.launcher.interstitial.b();
		} else { 
			callbacks.launcher.finish();
		}
	}

}
