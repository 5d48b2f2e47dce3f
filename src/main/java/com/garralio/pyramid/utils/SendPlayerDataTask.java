/*
 * Runs on a background thread started by sendPlayerData and submits the given data. It parses the
 * reply as rank and score separated by a space and stores both in the shared manager. It then
 * posts NotifySentScoreTask to the render thread.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;

final class SendPlayerDataTask implements Runnable {
	
	final LeaderboardManager manager;
	private String data;

	/*package*/SendPlayerDataTask(LeaderboardManager parent, String data) {
		manager = parent;
		this.data = data;
	}
	
	@Override
	public final void run() {
		final String response = LeaderboardManager.postPlayerData(data);
		Gdx.app.log("leaderboardManager", response);
		if (!response.equals("")) {
			try {
				// A reply "5 900" gives rank 5 and score 900. A missing or non-numeric token
				// throws and is only printed, and rank may already be set when score fails.
				final String[] tokens = response.split(" ");
				manager.rank = Integer.valueOf(tokens[0]);
				manager.score = Integer.valueOf(tokens[1]);

				if (manager.listener != null) {
					Gdx.app.postRunnable(new NotifySentScoreTask(this));
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
