/*
 * Plays the pyramid by simulated taps and drags and checks the rules a player meets: selecting
 * cards, pairs whose values add to 11, lone Kings, drawing and turning back the stock, undo, the
 * clock's score cost and the win screen. Each test starts from a fresh profile and game, then uses
 * Play.arrange and arrangeStockTop to place known values before acting, so the outcomes do not
 * depend on the shuffle. The scores seen here are 25 for a pair and 15 for a King, 5 off for the
 * draw made at 25 points, and 20 off for turning the waste back.
 */
package com.garralio.pyramid;

import static com.garralio.pyramid.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Base64Coder;
import com.garralio.pyramid.host.ScoresServer;
import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.utils.PlayerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	private GameScreen screen;
	private GameState state;

	@Before
	public void startGame() {
		GameState.profile = new PlayerData();
		GameHost.start();
		screen = GameHost.screen();
		state = screen.game.getState();
	}

	/** The removed pile: the top corner on the stock's side. */
	private void assertOnRemovedPile(Card card) {
		// The corner of the removed pile: x is a tenth of a card width from the left edge, and y
		// leaves a tenth of a card height above the card. One pixel of slack covers rounding.
		assertEquals(card.getWidth() * 0.1f, card.getX(), 1);
		assertEquals(screen.getHeight() - card.getHeight() * 1.1f, card.getY(), 1);
	}

	/** Taps the stock where it is seen: its cards lie on one another, face down. */
	private void tapStock() {
		Card top = state.deck.peek();
		// The face-down stock cards are stacked, so the tap goes to whatever actor the stage hits
		// at the middle of the top card, not to deck.peek() itself.
		Play.tap(screen.hit(top.getX() + top.getWidth() / 2, top.getY() + top.getHeight() / 2, true));
	}

	@Test
	public void tapsSelectDropAndPairCardsAddingUpToEleven() {
		// Values 4, 7 and 0: only 4 and 7 make 11.
		Card five = Play.arrange(6, 0, 4);
		Card eight = Play.arrange(6, 1, 7);
		Card ace = Play.arrange(6, 2, 0);

		Play.tap(five);
		assertTrue(five.highlighted);
		// A second tap on a selected card drops the selection.
		Play.tap(five);
		assertFalse(five.highlighted);

		Play.tap(five);
		// 4 + 0 is not 11, so both cards stay where they are.
		Play.tap(ace);
		assertSame(five, state.tableau[6][0]);
		assertSame(ace, state.tableau[6][2]);

		// The selected five pairs with the eight: both go to reserve and to the removed pile, for
		// 25 points and one move.
		Play.tap(eight);
		assertNull(state.tableau[6][0]);
		assertNull(state.tableau[6][1]);
		assertTrue(state.reserve.contains(five) && state.reserve.contains(eight));
		assertOnRemovedPile(five);
		assertOnRemovedPile(eight);
		assertEquals(25, state.score);
		assertEquals("1", text(screen, "moves"));
	}

	@Test
	public void dragMarksPartnersPairsOnDropAndSlidesBackElsewhere() {
		// Values 3, 8 and 1: only 3 and 8 make 11.
		Card four = Play.arrange(6, 3, 3);
		Card nine = Play.arrange(6, 4, 8);
		Card two = Play.arrange(6, 5, 1);
		float x = four.getX();
		float y = four.getY();

		// A drop on a card that does not pair slides the four back to within half a pixel of where
		// it started.
		Play.drag(four, two);
		assertSame(four, state.tableau[6][3]);
		assertEquals(x, four.getX(), 0.5f);
		assertEquals(y, four.getY(), 0.5f);

		// While the four is held over the nine, only the card it would pair with is marked
		// selected.
		Play.hold(four, nine);
		assertTrue(nine.selected);
		assertFalse(two.selected);
		Play.drag(four, nine);
		assertNull(state.tableau[6][3]);
		assertNull(state.tableau[6][4]);
		assertFalse(nine.selected);
		assertEquals(25, state.score);
	}

	@Test
	public void tappingAnUncoveredKingRemovesItAlone() {
		// Row 5 is covered by row 6, so only the King at row 6, column 6 is free. A tap on the
		// covered King makes no move.
		Card coveredKing = Play.arrange(5, 0, 12);
		Card king = Play.arrange(6, 6, 12);

		Play.tap(coveredKing);
		assertSame(coveredKing, state.tableau[5][0]);
		assertTrue(state.history.isEmpty());

		Play.tap(king);
		assertNull(state.tableau[6][6]);
		assertTrue(state.reserve.contains(king));
		assertEquals(15, state.score);
	}

	@Test
	public void drawTurnsTheStockTopOntoTheWasteWhichPairsEitherWay() {
		// 6 + 5 = 11; the 5 is put on top of the stock so the first draw turns it up.
		Card seven = Play.arrange(6, 0, 6);
		Card six = Play.arrangeStockTop(5);

		tapStock();
		assertSame(six, state.foundation.peek());
		assertFalse(six.faceDown);
		// A draw made with a score of 0 leaves the score at 0.
		assertEquals(0, state.score);
		assertEquals(23, state.deck.size());

		// Dragging the waste card onto the pyramid card pairs them and empties the waste.
		Play.drag(six, seven);
		assertNull(state.tableau[6][0]);
		assertTrue(state.foundation.isEmpty());
		assertEquals(25, state.score);

		Card nine = Play.arrange(6, 1, 8);
		Card four = Play.arrangeStockTop(3);
		// This draw costs 5 points, from 25 to 20. Dragging the pyramid 8 onto the waste 3 then
		// adds 25 for a total of 45, so a pair works whichever card is dragged.
		tapStock();
		assertEquals(20, state.score);
		Play.drag(nine, four);
		assertNull(state.tableau[6][1]);
		assertTrue(state.reserve.contains(four));
		assertEquals(45, state.score);
	}

	@Test
	public void tappingTheEmptyStockPlaceTurnsTheWasteBack() {
		// Every stock card but the top two goes to reserve, so two draws empty the stock.
		while (state.deck.size() > 2) {
			state.reserve.push(state.deck.remove(0));
		}
		screen.refreshBoard(false);
		Play.settle();
		state.score = 100;
		Card first = state.deck.peek();
		tapStock();
		Card second = state.deck.peek();
		tapStock();
		assertTrue(state.deck.isEmpty());

		// Turning the waste back restores the stock's order, with the first card on top again and
		// both cards face down, and it costs 20 of the 100 points.
		Play.tap(screen.findActor("stockPlace"));
		assertEquals(2, state.deck.size());
		assertSame(first, state.deck.peek());
		assertTrue(first.faceDown && second.faceDown);
		assertTrue(state.foundation.isEmpty());
		assertEquals(80, state.score);
	}

	@Test
	public void undoButtonReversesOnlyTheLastMove() {
		Card five = Play.arrange(6, 0, 4);
		Card eight = Play.arrange(6, 1, 7);
		Card king = Play.arrange(6, 6, 12);
		// The King's position is kept so the test can check that undo puts it back where it lay.
		float x = king.getX();
		float y = king.getY();
		Play.tap(five);
		Play.tap(eight);
		Play.tap(king);

		Play.tap(screen.findActor("undo"));
		assertSame(king, state.tableau[6][6]);
		assertEquals(x, king.getX(), 0.5f);
		assertEquals(y, king.getY(), 0.5f);
		assertNull(state.tableau[6][0]);
		// Only the King's removal is undone: the pair stays gone, and one move remains in the
		// history and on the counter.
		assertEquals(1, state.history.size());
		assertEquals("1", text(screen, "moves"));
	}

	/** Renders frames until the game's clock has ticked, or at most for five seconds. */
	private void untilTick() {
		// Built on Play.until, so while the clock is not running it returns after five seconds
		// with elapsed unchanged.
		int elapsed = state.elapsed;
		Play.until(() -> state.elapsed != elapsed);
	}

	@Test
	public void clockRunsFromTheFirstMoveAndEveryFifthSecondCostsAPoint() {
		// Before the first move the clock stays at 0, even after the full wait.
		untilTick();
		assertEquals(0, state.elapsed);
		Play.tap(Play.arrange(6, 6, 12));

		// With elapsed set to 6, the next tick shows 7 seconds as 0:07, and the King's 15 points
		// are kept.
		state.elapsed = 6;
		untilTick();
		assertEquals("0:07", text(screen, "time"));
		assertEquals(15, state.score);

		// 124 ticks to 125 seconds, shown as 2:05. 125 is a multiple of five, so the 15 points
		// drop to 14.
		state.elapsed = 124;
		untilTick();
		assertEquals("2:05", text(screen, "time"));
		assertEquals(14, state.score);
		assertEquals("14", text(screen, "score"));
		// save.dat holds reversed Base64 text; decoding it shows the tick's new elapsed value was
		// saved.
		String saved = Gdx.files.local("save.dat").readString();
		assertTrue(Base64Coder.decodeString(new StringBuilder(saved).reverse().toString()).contains("\"elapsed\":125"));
	}

	@Test
	public void clearingThePyramidShowsTheWinScreenThenNewGameHidesIt() throws Exception {
		ScoresServer scores = ScoresServer.start();
		try {
			// A profile with 40000000 level points sets up the level line checked after the win.
			GameState.profile.levelpoints = 40000000;
			Play.win();
			screen = GameHost.screen();
			state = screen.game.getState();
			// The weekly rank arrives from the server later, so the test waits until the
			// placeholder - is replaced.
			Play.until(() -> !text(screen, "winweeklyval").equals("-"));
			Actor newGame = screen.findActor("winnewgame");
			assertTrue(newGame.getY() >= 0 && newGame.getY() < screen.getHeight());
			assertEquals("1", text(screen, "winmovesval"));
			// 15 for the King, plus 123 for each second left of 180, plus 50000, the same bonus
			// RulesTest finds for a one-move game.
			assertEquals(15 + (180 - state.elapsed) * 123 + 50000, state.score);
			assertEquals(String.valueOf(state.score), text(screen, "winscoreval"));
			assertEquals(String.valueOf(state.score), text(screen, "winbestval"));
			assertEquals(1, GameState.profile.won);
			assertEquals(40000000 + state.score, GameState.profile.levelpoints);
			// The expected percentage adds 30000000 to the score and divides the product by
			// 40000000 in long arithmetic, so the multiplication by 100 cannot overflow an int.
			assertEquals("Master (" + (30000000 + state.score) * 100L / 40000000 + "% to next)", text(screen, "winlevelval"));
			assertEquals("1st", text(screen, "winweeklyval"));
			shadowOf(Looper.getMainLooper()).idle();
			assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

			// Undo on the win screen leaves the winning move in the history.
			Play.tap(screen.findActor("undo"));
			assertEquals(1, state.history.size());

			Play.tap(newGame);
			state = screen.game.getState();
			assertNotNull(state.tableau[0][0]);
			assertEquals(24, state.deck.size());
			// New Game deals again and moves the win screen's button to or above the screen's top
			// edge.
			assertTrue(newGame.getY() >= screen.getHeight());
		} finally {
			scores.stop();
		}
	}
}
