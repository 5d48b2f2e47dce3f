package com.garralio.pyramid.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class RateYesListener implements DialogInterface.OnClickListener {
	
	/********************************************************************************
	 * 
	 * Opens the store page when the user chooses to rate, and stops asking.
	 *
	 ********************************************************************************/
	
	private AndroidLauncher launcher;

	RateYesListener(AndroidLauncher launcher) {
		this.launcher = launcher;
	}
	
	/**
	 * Stores "nonag" as Never does, then opens the store page of this package.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Runs before the store activity starts, so the same choice as Never is kept even if
		// starting that activity throws.
		new NeverRateListener(launcher).onClick(dialog, which);
		// The market URI names this app's own package.
		launcher.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + launcher.getPackageName())));
	}


}
