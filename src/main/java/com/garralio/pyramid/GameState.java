/*
 * Holds one deal: stock lists all cards in dealt order, deck those not yet dealt, tableau the
 * pyramid in a 7 by 7 array whose row y uses places 0 to y, plus score, hints, elapsed ticks and
 * the move history; the static profile outlives each new GameState.
 */
package com.garralio.pyramid;

import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.utils.PlayerData;

import java.util.Stack;

public class GameState {
	/** Player profile, shared by all game states */
	public static PlayerData profile = new PlayerData();

	public Stack<Card> stock;
	public Card[][] tableau;

	public Stack<Card> deck;
	public Stack<Card> foundation;
	public Stack<Card> reserve;

	public int score;
	public Stack<Move> history;
	public int elapsed;
	public int hints;

	public GameState() {
		stock = new Stack<Card>();
		tableau = new Card[7][7];
		deck = new Stack<Card>();
		foundation = new Stack<Card>();
		reserve = new Stack<Card>();
		score = 0;
		history = new Stack<Move>();
		elapsed = 0;
		hints = 0;
	}
}
