package com.garralio.pyramid;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garralio.pyramid.android.AndroidLauncher;
import com.garralio.pyramid.objects.Card;

import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** Gives the game a user's taps and drags as MotionEvents into the game view. */
public final class Play {
	private Play() {
	}

	/** Taps an actor where it can be seen and lets the game settle. */
	public static void tap(Actor actor) {
		// Down and up at the same point make a tap, not a drag.
		Vector2 at = onScreen(actor);
		touch(MotionEvent.ACTION_DOWN, at);
		touch(MotionEvent.ACTION_UP, at);
		settle();
	}

	/** Drags one actor until its middle is over the middle of another, lets go and lets the game settle. */
	static void drag(Actor from, Actor to) {
		touch(MotionEvent.ACTION_UP, hold(from, to));
		settle();
	}

	/** Drags one actor until its middle is over the middle of another and keeps the finger down. */
	static Vector2 hold(Actor from, Actor to) {
		Vector2 start = onScreen(from);
		// Shifts the start by the gap between the two middles, so the dragged card's middle lands
		// on the target's middle wherever the finger started.
		Vector2 end = start.cpy().add(middle(to)).sub(middle(from));
		touch(MotionEvent.ACTION_DOWN, start);
		// At least 10 moves, one per 8 pixels. A 200-pixel drag takes 25 steps.
		int steps = (int) Math.max(10, start.dst(end) / 8);
		for (int step = 1; step <= steps; step++) {
			touch(MotionEvent.ACTION_MOVE, start.cpy().lerp(end, step / (float) steps));
		}
		return end;
	}

	/** Renders frames until no action runs, as the screen does on a device. */
	public static void settle() {
		until(GameHost.screen()::isIdle);
	}

	/** Renders frames, at least one, until the condition holds, or at most for five seconds. */
	public static void until(BooleanSupplier done) {
		// The cap keeps a condition that never holds from hanging the test. The do-while renders
		// at least one frame.
		long end = System.currentTimeMillis() + 5000;
		do {
			GameHost.frame();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// Restores the interrupt flag that sleep cleared.
				Thread.currentThread().interrupt();
			}
		} while (!done.getAsBoolean() && System.currentTimeMillis() < end);
	}

	/**
	 * Puts a card of the value at a place of the tableau, swapped in from the stock or a covered
	 * row, and lays the board out again.
	 */
	static Card arrange(int row, int col, int value) {
		GameState state = GameHost.screen().game.getState();
		// The displaced card goes where the chosen one was, so no card is lost or duplicated. The
		// place must hold a card.
		Card card = find(state, value, row, col);
		swapOut(state, card, state.tableau[row][col]);
		state.tableau[row][col] = card;
		card.faceDown = false;
		return relayout(card);
	}

	/** Puts a card of the value on top of the stock, swapped in from lower in the stock or a covered row. */
	static Card arrangeStockTop(int value) {
		GameState state = GameHost.screen().game.getState();
		Card card = find(state, value, -1, -1);
		swapOut(state, card, state.deck.peek());
		state.deck.set(state.deck.size() - 1, card);
		return relayout(card);
	}

	/** Starts a saved game whose pyramid holds only a King at its apex, and taps the King. */
	public static ActivityController<AndroidLauncher> win() {
		// Only the King at the apex is left in play. The stock goes to the removed pile, and the
		// game is saved and restarted so the loaded game has this layout.
		Card king = arrange(0, 0, 12);
		GameState state = GameHost.screen().game.getState();
		for (Card[] row : state.tableau) {
			for (int col = 0; col < row.length; col++) {
				if (row[col] != null && row[col] != king) {
					state.reserve.push(row[col]);
					row[col] = null;
				}
			}
		}
		state.reserve.addAll(state.deck);
		state.deck.clear();
		GameHost.screen().game.saveGame();
		ActivityController<AndroidLauncher> launcher = GameHost.start();
		tap(GameHost.screen().game.getState().tableau[0][0]);
		return launcher;
	}

	private static void swapOut(GameState state, Card card, Card replacement) {
		int inDeck = state.deck.indexOf(card);
		if (inDeck >= 0) state.deck.set(inDeck, replacement);
		for (Card[] cards : state.tableau) {
			for (int c = 0; c < cards.length; c++) {
				if (cards[c] == card) {
					cards[c] = replacement;
					// A card swapped into the pyramid from the stock must be turned face up.
					replacement.faceDown = false;
				}
			}
		}
	}

	private static Card relayout(Card card) {
		GameHost.screen().refreshBoard(false);
		settle();
		return card;
	}

	private static Card find(GameState state, int value, int row, int col) {
		if (row >= 0 && state.tableau[row][col].getValue() == value) return state.tableau[row][col];
		// Starts below the stock top and searches only rows 0 to 5, so no uncovered bottom-row
		// card is taken.
		for (int i = state.deck.size() - 2; i >= 0; i--) {
			if (state.deck.get(i).getValue() == value) return state.deck.get(i);
		}
		for (int r = 0; r < 6; r++) {
			for (int c = 0; c <= r; c++) {
				if (state.tableau[r][c] != null && state.tableau[r][c].getValue() == value) return state.tableau[r][c];
			}
		}
		throw new IllegalStateException("no card of value " + value + " to arrange");
	}

	/** A point of the actor that a user sees, as the stage finds it by hit, on the screen. */
	private static Vector2 onScreen(Actor actor) {
		// Tries the middle first, then points further out, so a partly covered actor is tapped
		// where it shows.
		float[] fractions = { 0.5f, 0.25f, 0.75f, 0.1f, 0.9f };
		for (float fy : fractions) {
			for (float fx : fractions) {
				Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
				Actor hit = GameHost.screen().hit(at.x, at.y, true);
				if (hit != null && hit.isDescendantOf(actor)) return GameHost.screen().stageToScreenCoordinates(at);
			}
		}
		throw new AssertionError(actor + " cannot be seen");
	}

	private static Vector2 middle(Actor actor) {
		return GameHost.screen().stageToScreenCoordinates(
				actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
	}

	private static void touch(int action, Vector2 at) {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0));
		// One frame per event lets the game handle each event before the next.
		GameHost.frame();
	}
}
