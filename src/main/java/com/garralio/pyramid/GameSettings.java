package com.garralio.pyramid;

public class GameSettings {
	public boolean soundEnabled = true;
	public boolean showTime = true;
	public boolean showScore = true;
	// The stock on the right side, the removed pile on the left.
	public boolean deck = true;
	/**
	 * The time in seconds that a card takes to move, defaulting to 0.4.
	 */
	public float reserve = 0.4f;
	public String playerName;
	public int difficulty = 2;
	public int speed = 1;

	public static boolean debugMode = false;
	public static String language = "EN";
	
	// level tresholds
	public int[] levelThresholds = {0, 100000, 500000, 1500000, 5000000, 10000000, 50000000, 1000000000};
}
