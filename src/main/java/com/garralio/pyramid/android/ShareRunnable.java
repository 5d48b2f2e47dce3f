/*
 * Posted by PlatformCallbacks.onShare with the current score. It builds a plain-text ACTION_SEND
 * intent and opens the system app chooser, so the user picks the target app.
 */
package com.garralio.pyramid.android;

import android.content.Intent;

final class ShareRunnable implements Runnable {
	
	/********************************************************************************
	 * 
	 * Show the Share dialog for the score on Android
	 *
	 ********************************************************************************/
	
	private PlatformCallbacks callbacks;
	/**
	 * The score is captured when the runnable is made, so it shares the score from the moment of
	 * the request even if the game changes afterwards.
	 */
	private int score;
	
	ShareRunnable(final PlatformCallbacks	callbacks, int score) {
		this.callbacks = callbacks;
		this.score = score;
	}

	@Override
	public final void run() {
		// The share_score_string resource is used as a format template with the score as its only
		// argument, so it needs a specifier that accepts an int.
		String scoreText = String.format(
				callbacks.launcher.getString(R.string.share_score_string), 
				score);
		
		Intent shareIntent = new Intent (Intent.ACTION_SEND);
		shareIntent.setType ("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, callbacks.launcher.getString(R.string.my_score));
		shareIntent.putExtra(Intent.EXTRA_TEXT, scoreText);
		// createChooser opens the picker each time instead of going straight to a default app,
		// with share_via as its title.
		callbacks.launcher.startActivity(Intent.createChooser(shareIntent, callbacks.launcher.getString(R.string.share_via)));                     
		
	}

}
