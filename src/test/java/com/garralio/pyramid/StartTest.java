/*
 * Checks how a game starts: the first deal, saving and loading between starts, replacing a saved
 * game that has no apex card, and fetching the player's weekly rank. Each test resets the static
 * profile, so its started count shows whether a start dealt a new game. The static helpers send
 * and text are shared with the other tests: send posts a score to the scores server, and text
 * reads a Label by its actor name.
 */
package com.garralio.pyramid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.garralio.pyramid.host.ScoresServer;
import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.utils.PlayerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void newPlayer() {
		GameState.profile = new PlayerData();
	}

	@Test
	public void dealLaysPyramidFaceUpAndStockFaceDown() {
		GameHost.start();
		GameScreen screen = GameHost.screen();
		GameState state = screen.game.getState();
		// tableau is 7 by 7, but only the places with col <= row hold cards, 28 in all, each face
		// up and on the screen's stage.
		for (int row = 0; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				Card card = state.tableau[row][col];
				assertEquals(col <= row, card != null);
				if (card != null) {
					assertFalse(card.faceDown);
					assertSame(screen, card.getStage());
				}
			}
		}
		// The other 24 cards form the stock, face down.
		assertEquals(24, state.deck.size());
		for (Card card : state.deck) {
			assertTrue(card.faceDown);
			assertSame(screen, card.getStage());
		}
		assertEquals("0:00", text(screen, "time"));
		assertEquals("0", text(screen, "score"));
		assertEquals("0", text(screen, "moves"));
		assertEquals(1, GameState.profile.started);
	}

	@Test
	public void movesAreSavedAndTheNextStartLoadsThem() {
		GameHost.start();
		GameScreen screen = GameHost.screen();
		// Tapping the stock top draws a card, which is one saved move.
		Play.tap(screen.game.getState().deck.peek());
		for (String file : new String[] { "save.dat", "static.dat", "settings.dat" }) {
			String saved = Gdx.files.local(file).readString();
			// Each file holds reversed Base64 text; reversing and decoding it must give text that
			// starts with {.
			assertTrue(Base64Coder.decodeString(new StringBuilder(saved).reverse().toString()).startsWith("{"));
		}
		GameState played = screen.game.getState();
		// Tableau, waste and stock joined into one string, compared after the next start loads the
		// save.
		String deal = Arrays.deepToString(played.tableau) + played.foundation + played.deck;

		GameHost.start();
		GameState loaded = GameHost.screen().game.getState();
		assertEquals(deal, Arrays.deepToString(loaded.tableau) + loaded.foundation + loaded.deck);
		assertEquals(1, loaded.history.size());
		assertEquals(played.score, loaded.score);
		assertEquals("1", text(GameHost.screen(), "moves"));
		// Loading a saved game does not count as a start.
		assertEquals(1, GameState.profile.started);
	}

	@Test
	public void aSavedGameWithTheApexGoneIsReplacedByANewDeal() {
		GameHost.start();
		GameManager game = GameHost.screen().game;
		// With the apex card moved to reserve, the saved game is dropped by the next start for a
		// new deal, which counts as the second start.
		game.getState().reserve.add(game.getState().tableau[0][0]);
		game.getState().tableau[0][0] = null;
		game.saveGame();

		GameHost.start();
		GameState state = GameHost.screen().game.getState();
		assertNotNull(state.tableau[0][0]);
		assertEquals(24, state.deck.size());
		assertEquals(2, GameState.profile.started);
	}

	@Test
	public void startFetchesRankAndWeeklyBestOfThePlayer() throws Exception {
		ScoresServer scores = ScoresServer.start();
		try {
			// p1's 300 is below p2's 500, so p1 ranks 2nd with a weekly best of 300.
			send("p1", 300);
			send("p2", 500);
			GameState.profile.id = "p1";
			GameHost.start();
			Play.until(() -> GameState.profile.lastRank != 0);
			assertEquals(2, GameState.profile.lastRank);
			assertEquals(300, GameState.profile.weeklyBest);
		} finally {
			scores.stop();
		}
	}

	/**
	 * Builds a PlayerData with the id as both id and name and the given last score, turns it into
	 * JSON, encodes it as Base64, reverses the text and passes it in the d query parameter.
	 */
	static void send(String id, int last) throws Exception {
		PlayerData player = new PlayerData();
		player.id = id;
		player.name = id;
		player.last = last;
		String data = new StringBuilder(Base64Coder.encodeString(new Json().toJson(player))).reverse().toString();
		// Reading the whole reply makes the request finish before the caller goes on;
		// try-with-resources closes the stream.
		try (InputStream in = new URL("http://scores.example/cardgame/?g=1&d=" + data).openStream()) {
			in.readAllBytes();
		}
	}

	/**
	 * findActor gives null for an unknown name, which fails here with a NullPointerException; an
	 * actor that is not a Label fails the cast.
	 */
	static String text(GameScreen screen, String name) {
		return ((Label) screen.findActor(name)).getText().toString();
	}
}
