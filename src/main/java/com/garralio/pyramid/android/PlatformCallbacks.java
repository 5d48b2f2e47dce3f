package com.garralio.pyramid.android;

import com.garralio.pyramid.GameListener;

/**
 * The game calls these from its render thread; each action is posted to the launcher's handler so
 * it runs on the Android UI thread.
 */
final class PlatformCallbacks implements GameListener {
	
	/********************************************************************************
	 * 
	 * Game event listener on the Android platform.
	 * 
	 * Native Android features that need to be called from the main game logic
	 * are posted to the launcher's handler from here.
	 *
	 ********************************************************************************/
	
	final AndroidLauncher launcher;
	
	PlatformCallbacks(final AndroidLauncher launcher) {
		this.launcher = launcher;
	}
	
	/*
	 * Show help text
	 * 
	 * @see com.garralio.pyramid.GameListener#onMenu()
	 */
	
	@Override
	public final void onMenu() {
		// The help screen is a separate activity started from the UI thread.
		launcher.handler.post(new HelpRunnable(this));
	}

	/*
	 * Share score in a native compatible way.
	 * 
	 * @see com.garralio.pyramid.GameListener#onShare(int)
	 */	

	@Override
	public final void onShare(int score) {
		launcher.handler.post(new ShareRunnable(this, score));
	}

	/*
	 * Show the interstitial if it is loaded, otherwise quit the game
	 * 
	 * @see com.garralio.pyramid.GameListener#onBack()
	 */

	@Override
	public final void onBack() {
		// Same decision as the back key in the launcher: show a loaded interstitial, otherwise
		// finish.
		launcher.handler.post(new QuitRunnable(this));
	}

	/*
	 * Ask the user for a rating
	 * 
	 * @see com.garralio.pyramid.GameListener#onWin()
	 */
	
	@Override
	public final void onWin() {
		launcher.handler.post(new RateRunnable(this));		
	}

}
