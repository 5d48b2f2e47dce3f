/*
 * Negative-button handler for the rating dialog. It saves "nonag" = true in the launcher's
 * preferences, and RateRunnable checks that key to stop asking.
 */
package com.garralio.pyramid.android;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class NeverRateListener implements DialogInterface.OnClickListener {
	
	/********************************************************************************
	 * 
	 * Save decision to not ask when the user chooses so.
	 *
	 ********************************************************************************/
	
	private AndroidLauncher launcher;

	NeverRateListener(AndroidLauncher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// It uses launcher.prefs, which is only set once AndroidLauncher.onCreate has run. apply()
		// writes to disk in the background.
		SharedPreferences.Editor e = launcher.prefs.edit();
		e.putBoolean("nonag", true);
		e.apply();
	}


}
