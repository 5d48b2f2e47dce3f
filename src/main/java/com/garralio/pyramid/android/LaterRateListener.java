package com.garralio.pyramid.android;

import android.content.DialogInterface;

/**
 * Stores nothing, so the rating prompt can return on the next win.
 */
final class LaterRateListener implements DialogInterface.OnClickListener {
	
	/********************************************************************************
	 * 
	 * Does nothing when the user picks "later" in the rate dialog
	 *
	 ********************************************************************************/

	LaterRateListener(AndroidLauncher androidLauncher) {}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}


}
