package com.garralio.pyramid.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor e = launcher.prefs.edit();
		e.putBoolean("nonag", true);
		e.apply();
		launcher.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + launcher.getPackageName())));
	}


}
