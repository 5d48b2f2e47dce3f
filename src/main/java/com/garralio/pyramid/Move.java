/*
 * One entry of the move history: a type code and from/to pairs, left null when not recorded.
 */
package com.garralio.pyramid;

public final class Move {
	public int type;
	public int[] from = null;
	public int[] to = null;
}
