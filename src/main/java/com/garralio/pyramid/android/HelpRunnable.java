/*
 * A Runnable posted to the launcher's handler by PlatformCallbacks.onMenu. It starts the PyHelp
 * activity from the launcher's context.
 */
package com.garralio.pyramid.android;

import android.content.Intent;

final class HelpRunnable implements Runnable {
	
	/********************************************************************************
	 * 
	 * Show in-game help on Android
	 *
	 ********************************************************************************/
	
	private PlatformCallbacks callbacks;
	
	HelpRunnable(final PlatformCallbacks	callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public final void run() {
        // This runs on the handler's thread, because startActivity is an activity call and the
        // game's render thread is not the place for it.
        Intent intent = new Intent(callbacks.launcher, PyHelp.class);
        callbacks.launcher.startActivity(intent);
	}

}
