package com.garralio.pyramid;

public class GameSettings {
	public boolean soundEffects = true;
	public boolean timedGame = true;
	public boolean scoredGame = true;
	public boolean stockOnRight = true;
	/**
	 * Volume is a fraction, defaulting to 0.4.
	 */
	public float soundVolume = 0.4f;
	public String playerName;
	public int difficulty = 2;
	public int speed = 1;

	public static boolean debugMode = false;
	public static String language = "EN";
	
	// level tresholds
	public int[] levelThresholds = {0, 100000, 500000, 1500000, 5000000, 10000000, 50000000, 1000000000};
}
