/*
 * Callback contract for leaderboard results, called on the render thread by the notify tasks.
 */
package com.garralio.pyramid.utils;

public interface LeaderboardListener {
	public void onRankScore(int rank, int score);
	public void onStatus(String text);

}
