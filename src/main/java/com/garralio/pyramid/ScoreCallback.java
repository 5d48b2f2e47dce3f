/*
 * Copies the rank and score from a leaderboard reply into the shared static profile, which the
 * next saveGame writes to static.dat; status text is ignored.
 */
package com.garralio.pyramid;

import com.garralio.pyramid.utils.LeaderboardListener;

final class ScoreCallback implements LeaderboardListener {
	ScoreCallback(GameManager manager) {}

	@Override
	public final void onStatus(String status) {
	}

	@Override
	public final void onRankScore(int ranking, int score) {
		GameState.profile.lastRank = ranking;
		GameState.profile.weeklyBest = score;
	}
}
