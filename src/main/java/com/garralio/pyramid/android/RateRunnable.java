/*
 * Posted by PlatformCallbacks.onWin to the launcher's handler. It shows a rating dialog with Yes,
 * Later and Never buttons unless the user chose Never earlier. Each button has its own listener
 * class, and only NeverRateListener is shown saving anything.
 */
package com.garralio.pyramid.android;

import android.app.AlertDialog;

final class RateRunnable implements Runnable {
	
	/********************************************************************************
	 * 
	 * Ask user for rating on Android
	 *
	 ********************************************************************************/
	
	private PlatformCallbacks callbacks;
	
	RateRunnable(final PlatformCallbacks	callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final void run() {
		if (callbacks.launcher.random.nextInt(1) == 0) { 
			AndroidLauncher launcher = callbacks.launcher;
			// "nonag" is missing by default, so the dialog appears until NeverRateListener saves
			// true. Choosing Later saves nothing, so the next win asks again.
			if (launcher.prefs.getBoolean("nonag", false) == false) {
				new AlertDialog.Builder(launcher)
				.setTitle(launcher.getString(R.string.rate_us_title))
				.setMessage(launcher.getString(R.string.rate_us_message))
				.setPositiveButton("Yes", new RateYesListener(launcher))
				.setNeutralButton("Later", new LaterRateListener(launcher))
				.setNegativeButton("Never", new NeverRateListener(launcher))
				.show();
			}
		}
	}

}
