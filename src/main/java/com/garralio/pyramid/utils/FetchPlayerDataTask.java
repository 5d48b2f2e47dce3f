/*
 * Runs on a background thread started by requestPlayerData and fetches one player's record. It
 * parses the reply as rank and score separated by a space and stores both in the shared manager.
 * It then posts NotifyFetchedScoreTask to the render thread, which reads those fields back.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;

final class FetchPlayerDataTask implements Runnable {
	private String playerId;
	final LeaderboardManager manager;
	
	FetchPlayerDataTask(LeaderboardManager parent, String id) {
		manager = parent;
		playerId = id;
	}

	@Override
	public final void run() {
		final String response = LeaderboardManager.fetchPlayerData(playerId);
		Gdx.app.log("leaderboardManager", response);
		if (!response.equals("")) {
			try {
				// A reply "12 340" sets rank 12 and score 340. Fewer than two tokens or a
				// non-number throws and is only printed, and rank may already be updated when
				// score fails.
				final String[] tokens = response.split(" ");
				manager.rank = Integer.valueOf(tokens[0]);
				manager.score = Integer.valueOf(tokens[1]);

				if (manager.listener != null) {
					Gdx.app.postRunnable(new NotifyFetchedScoreTask(this));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
