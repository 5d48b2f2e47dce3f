package com.garralio.pyramid;

import com.badlogic.gdx.utils.Json;
import com.garralio.pyramid.utils.LeaderboardListener;

/**
 * Receives leaderboard JSON requested by handleAction, parses it as rows of strings, and shows it
 * with the player's last rank. Rows are shown only when parsing yields non-null.
 */
final class LeaderboardCallback implements LeaderboardListener {
	private GameScreen screen;

	LeaderboardCallback(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onRankScore(int lastRank, int weeklyBest) {
		// unused
	}

	@Override
	public final void onStatus(String json) {
		String[][] leaderboard = new Json().fromJson(String[][].class, json);
		if (leaderboard != null)
		this.screen.layout.showLeaderboard(leaderboard, GameState.profile.lastRank,
				this.screen.game);
	}
}
