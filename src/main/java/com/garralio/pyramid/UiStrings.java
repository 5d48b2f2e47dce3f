/*
 * Holds the English labels shown in the interface as static fields; none is final, so other code
 * may replace them at run time. levelNames has eight entries, as many as
 * GameSettings.levelThresholds, whose indices 0 to 7 are the levels finishGame can set.
 */
package com.garralio.pyramid;

public final class UiStrings {
	public static String newGame = "New Game";
	public static String settings = "Settings";
	public static String restart = "Restart";
	public static String leaderboards = "Leaderboards";
	public static String help = "Help";
	public static String menu = "Menu";
	
	// Basic statistics
	public static String scoreLabel = "Score";
	public static String movesLabel = "Moves";
	
	public static String bestScore = "Best Score";
	public static String weeklyRank = "Weekly Rank";
	public static String level = "Level";
	// level names
	public static String[] levelNames = { "Beginner", "Novice", "Intermediary", "Advanced",
			"Expert", "Master", "Grandmaster", "Sage" };
	
	public static String soundEffects = "Sound effects";
	public static String timedGame = "Timed game";
	public static String scoredGame = "Scored game";
	public static String stockOnRight = "Stock on right side";
	
	public static String nameLabel = "Name:";
	public static String winRatio = "Win ratio:";
	public static String toNext = "to next";
	
	public static String close = "Close";
}
