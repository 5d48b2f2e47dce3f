/*
 * Runs on a background thread started by LeaderboardManager.requestLeaderboard, downloads the
 * leaderboard text and posts any non-empty reply to the render thread through NotifyStatusTask.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;

final class FetchLeaderboardTask implements Runnable {
	
	final LeaderboardManager manager;

	/*package*/FetchLeaderboardTask(LeaderboardManager self) {
		this.manager = self;
	}
	
	@Override
	public final void run() {
		final String response = LeaderboardManager.fetchLeaderboard();
		
		// An empty string means the request or body read failed, so nothing is posted.
		if (!response.equals("")) {
			if (manager.listener != null) {
				Gdx.app.postRunnable(new NotifyStatusTask(this, response));
			}
		}
	}
}
