/*
 * Checks the game rules by calling GameScreen and GameManager directly rather than by touch: which
 * cards are uncovered, the undo of each move type, which cards pair, the win bonus and level, and
 * the suffixes of weekly ranks. Cards are still placed with Play's arrange helpers. The helper
 * over gives a card's middle in the same coordinates as its position, used as the drop point for
 * tryPlayAt.
 */
package com.garralio.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.utils.PlayerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private GameScreen screen;
	private GameState state;

	@Before
	public void startGame() {
		GameState.profile = new PlayerData();
		GameHost.start();
		screen = GameHost.screen();
		state = screen.game.getState();
	}

	private static Vector2 over(Card card) {
		return new Vector2(card.getX() + card.getWidth() / 2, card.getY() + card.getHeight() / 2);
	}

	/** Draws a card of the value onto the waste. */
	private Card drawn(int value) {
		// drawFromStock is called directly; settling lets the draw finish before the card is used.
		Card card = Play.arrangeStockTop(value);
		screen.drawFromStock();
		Play.settle();
		return card;
	}

	@Test
	public void aCardIsUncoveredOnlyWhenBothCardsBelowAreGoneAndItIsFaceUpInPlay() {
		// Row 5, column 0 lies over row 6, columns 0 and 1, and becomes free only once both are
		// null.
		Card card = state.tableau[5][0];
		assertFalse(screen.isUncovered(card));
		state.tableau[6][0] = null;
		assertFalse(screen.isUncovered(card));
		state.tableau[6][1] = null;
		assertTrue(screen.isUncovered(card));
		assertTrue(screen.isUncovered(state.tableau[6][6]));
		// The stock top is not uncovered, and neither is a card moved to reserve, even when
		// nothing covers it.
		assertFalse(screen.isUncovered(state.deck.peek()));
		state.reserve.push(card);
		assertFalse(screen.isUncovered(card));
	}

	@Test
	public void undoReversesEachOfTheFourMoveTypes() {
		// Undoing a draw puts the card back on the stock, face down.
		Card top = state.deck.peek();
		screen.drawFromStock();
		screen.undoLastMove();
		assertSame(top, state.deck.peek());
		assertTrue(top.faceDown && state.foundation.isEmpty());

		Card king = Play.arrange(6, 6, 12);
		screen.tryPlayKing(king, false);
		screen.undoLastMove();
		assertSame(king, state.tableau[6][6]);
		// A King played from the waste returns to the waste top on undo, not to reserve.
		Card wasteKing = drawn(12);
		screen.tryPlayKing(wasteKing, false);
		screen.undoLastMove();
		assertSame(wasteKing, state.foundation.peek());
		assertFalse(state.reserve.contains(wasteKing));

		Card five = Play.arrange(6, 0, 4);
		Card eight = Play.arrange(6, 1, 7);
		// Pairs are undone both for two pyramid cards and for the waste with a pyramid card,
		// whichever card is dropped on the other.
		screen.tryPlayAt(five, over(eight), false);
		screen.undoLastMove();
		assertSame(five, state.tableau[6][0]);
		assertSame(eight, state.tableau[6][1]);
		Card waste = drawn(3);
		Card nine = Play.arrange(6, 2, 8);
		screen.tryPlayAt(waste, over(nine), false);
		screen.undoLastMove();
		assertSame(nine, state.tableau[6][2]);
		assertSame(waste, state.foundation.peek());
		screen.tryPlayAt(nine, over(waste), false);
		screen.undoLastMove();
		assertSame(nine, state.tableau[6][2]);
		assertSame(waste, state.foundation.peek());

		// drawn counts the waste before the stock is drawn out and turned back. Undoing the turn
		// empties the stock again and puts the last drawn card back at the same index, face up.
		int drawn = state.foundation.size();
		Card lastDrawn = state.foundation.peek();
		while (!state.deck.isEmpty()) {
			screen.drawFromStock();
		}
		screen.recycleWaste();
		screen.undoLastMove();
		assertTrue(state.deck.isEmpty());
		assertSame(lastDrawn, state.foundation.get(drawn - 1));
		assertFalse(lastDrawn.faceDown);
	}

	@Test
	public void undoWithNoMovesChangesNothing() {
		screen.undoLastMove();
		// hints stays 0 and the stock keeps its 24 cards.
		assertEquals(0, state.hints);
		assertEquals(24, state.deck.size());
	}

	@Test
	public void theWasteTopPairsOnlyWithAnUncoveredPyramidCardMakingEleven() {
		// Waste 3 pairs with 8 but not with 9, which makes 12, and not with the 8 covered in row
		// 5. Pyramid cards 8 and 9 make 17 and fail.
		Card waste = drawn(3);
		Card nine = Play.arrange(6, 2, 8);
		Card ten = Play.arrange(6, 3, 9);
		Card covered = Play.arrange(5, 0, 8);
		assertTrue(screen.tryPlayAt(nine, over(waste), true));
		assertFalse(screen.tryPlayAt(ten, over(waste), true));
		assertFalse(screen.tryPlayAt(waste, over(covered), true));
		assertFalse(screen.tryPlayAt(nine, over(ten), true));

		// Drawing a 2 covers the old waste card, so it can no longer pair.
		drawn(2);
		assertFalse(screen.tryPlayAt(nine, over(waste), true));
	}

	@Test
	public void winBonusAddsTimeAndMovesAndLevelFollowsThresholds() {
		GameManager game = screen.game;
		// With 100 points, 60 seconds, 2 hints and 50 moves, the score becomes 100 + 120 * 123 +
		// 1000 - 22, where 120 is the seconds left out of 180.
		state.score = 100;
		state.elapsed = 60;
		state.hints = 2;
		for (int i = 0; i < 50; i++) {
			state.history.push(new Move());
		}
		game.finishGame();
		assertEquals(100 + 120 * 123 + 1000 - 22, state.score);
		assertEquals(state.score, GameState.profile.best);
		assertEquals(state.score, GameState.profile.last);
		assertEquals(0, GameState.profile.level);

		// At 200 seconds and one move the score is exactly 50000, so time past 180 costs nothing.
		// It is added to levelpoints, 50000 to 100000, which is still level 0.
		state.score = 0;
		state.elapsed = 200;
		state.hints = 0;
		state.history.setSize(1);
		GameState.profile.levelpoints = 50000;
		game.finishGame();
		assertEquals(50000, state.score);
		assertEquals(100000, GameState.profile.levelpoints);
		assertEquals(0, GameState.profile.level);

		// 50000 moves and one hint add nothing to the 1 point. 100001 level points give level 1,
		// and best keeps 50000 as the larger score.
		state.score = 1;
		state.history.setSize(50000);
		state.hints = 1;
		game.finishGame();
		assertEquals(1, state.score);
		assertEquals(100001, GameState.profile.levelpoints);
		assertEquals(1, GameState.profile.level);
		assertEquals(50000, GameState.profile.best);
	}

	@Test
	public void weeklyRankTakesItsEnglishSuffix() {
		WeeklyRankCallback callback = new WeeklyRankCallback(screen);
		String[] expected = { "1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "22nd", "103rd" };
		for (String rank : expected) {
			// The number is the text with its two-letter suffix cut off, so 103rd gives 103. The
			// ranks 11, 12 and 13 take th, while 22 and 103 take nd and rd.
			callback.onRankScore(Integer.parseInt(rank.substring(0, rank.length() - 2)), 0);
			assertEquals(rank, StartTest.text(screen, "winweeklyval"));
		}
	}
}
