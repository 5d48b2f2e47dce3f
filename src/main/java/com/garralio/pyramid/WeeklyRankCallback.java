package com.garralio.pyramid;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garralio.pyramid.utils.LeaderboardListener;

/**
 * Stores the rank and weekly best reported after a win in the profile, then shows the rank on the
 * win screen with an English ordinal suffix.
 */
final class WeeklyRankCallback implements LeaderboardListener {
	WeeklyRankCallback(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void onRankScore(int lastRank, int weeklyBest) {
		GameState.profile.lastRank = lastRank;
		GameState.profile.weeklyBest = weeklyBest;
		// The teens take "th" even when they end in 1 to 3: 22 gives "22nd", 111 gives "111th" and
		// 13 gives "13th".
		String suffix = lastRank % 10 == 1 && lastRank % 100 != 11 ? "st"
				: lastRank % 10 == 2 && lastRank % 100 != 12 ? "nd"
						: lastRank % 10 == 3 && lastRank % 100 != 13 ? "rd" : "th";
		((Label) this.screen.findActor("winweeklyval"))
				.setText(String.valueOf(lastRank) + suffix);
	}

	@Override
	public final void onStatus(String json) {
		// unused
	}

	private GameScreen screen;
}
