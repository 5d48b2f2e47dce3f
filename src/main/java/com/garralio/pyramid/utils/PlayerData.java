/*
 * Plain mutable holder for one player's profile and statistics; each numeric field starts at zero
 * and both strings start as null.
 */
package com.garralio.pyramid.utils;

public class PlayerData {
	public String id;
	public String name;
	public int best = 0;
	public int last = 0;
	public int levelpoints = 0;
	public int level = 0;
	public int avatar = 0;
	public int lastRank = 0;
	public int weeklyBest = 0;
	public int started = 0;
	public int won = 0;
}
