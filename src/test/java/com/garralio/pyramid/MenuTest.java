/*
 * Drives the game's menu with simulated taps under Robolectric and checks what each entry does:
 * the menu dialog and its five entries, New Game against Restart, undo after a restart, the
 * settings window and its saving, the leaderboards read from a ScoresServer the test starts, and
 * the Help screen. Each test begins with a fresh PlayerData profile and a newly started game, so
 * counters such as profile.started start from the first deal. The helpers all and named search the
 * stage's actor tree for widgets by type and label text. The helper menu chains the two taps that
 * open the menu and pick an entry.
 */
package com.garralio.pyramid;

import static com.garralio.pyramid.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garralio.pyramid.android.AndroidLauncher;
import com.garralio.pyramid.android.PyHelp;
import com.garralio.pyramid.host.ScoresServer;
import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.utils.PlayerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private ActivityController<AndroidLauncher> launcher;
	private GameScreen screen;

	@Before
	public void startGame() {
		// The profile is static, so it is replaced before each start; otherwise counters such as
		// started and won would carry over from one test to the next.
		GameState.profile = new PlayerData();
		launcher = GameHost.start();
		screen = GameHost.screen();
	}

	/** Every actor of the type inside the group, in order. */
	private static <T extends Actor> List<T> all(Group group, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth first: a matching actor is added before its own children, so the list follows the
		// order in which the stage holds its actors, and a group of the wanted type is both
		// collected and searched.
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) found.add(type.cast(actor));
			if (actor instanceof Group) found.addAll(all((Group) actor, type));
		}
		return found;
	}

	private static <T extends TextButton> T named(List<T> buttons, String text) {
		for (T button : buttons) {
			if (button.getText().toString().equals(text)) return button;
		}
		// A missing entry fails the test with the text that was looked for, rather than with a
		// null pointer further on.
		throw new AssertionError("no " + text);
	}

	/**
	 * The dialog is looked up only after the first tap, since layout.dialog holds the open menu
	 * and is null again once an entry is chosen.
	 */
	private void menu(String entry) {
		Play.tap(screen.findActor("menu"));
		Play.tap(named(all(screen.layout.dialog, TextButton.class), entry));
	}

	@Test
	public void menuButtonOpensTheMenuAndAnEntryClosesIt() {
		Play.tap(screen.findActor("menu"));
		List<String> entries = new ArrayList<String>();
		for (TextButton button : all(screen.layout.dialog, TextButton.class)) {
			entries.add(button.getText().toString());
		}
		// The expected order is the order in which all finds the buttons, so moving an entry
		// within the menu fails this assertion.
		assertEquals(Arrays.asList("New Game", "Restart", "Settings", "Leaderboards", "Help"), entries);
		assertTrue(screen.getActors().contains(screen.layout.dialog, true));

		// Kept so the test can show that the closed dialog is gone from the stage, not merely
		// unset in layout.
		Actor dialog = screen.layout.dialog;
		Play.tap(named(all(screen.layout.dialog, TextButton.class), "Settings"));
		assertNull(screen.layout.dialog);
		assertFalse(screen.getActors().contains(dialog, true));
		// The settings window opened by the entry is removed, so only the menu is in play when it
		// is reopened.
		screen.findActor("options").remove();

		Play.tap(screen.findActor("menu"));
		assertTrue(screen.getActors().contains(screen.layout.dialog, true));
	}

	@Test
	public void newGameShufflesANewDealAndRestartDealsTheSameAgain() {
		// Tapping the stock top is one move, so this deal has been played on before New Game
		// replaces it.
		Play.tap(screen.game.getState().deck.peek());
		String deal = Arrays.deepToString(screen.game.getState().tableau);

		menu("New Game");
		GameState state = screen.game.getState();
		assertNotEquals(deal, Arrays.deepToString(state.tableau));
		// New Game counts as a second start on top of the first deal.
		assertEquals(2, GameState.profile.started);
		assertEquals(24, state.deck.size());
		assertTrue(state.foundation.isEmpty());
		assertEquals("0", text(screen, "moves"));
		for (Actor card : state.stock) {
			assertTrue(screen.getActors().contains(card, true));
		}

		deal = Arrays.deepToString(state.tableau);
		// arrange(6, 6, 12) puts a value-12 card in the bottom-right corner; tapping it makes one
		// move, as the moves label shows.
		Play.tap(Play.arrange(6, 6, 12));
		assertEquals("1", text(screen, "moves"));
		// A card left selected lets the test check that Restart clears highlights.
		Card five = Play.arrange(6, 0, 4);
		Play.tap(five);
		assertTrue(five.highlighted);
		menu("Restart");
		state = screen.game.getState();
		assertEquals(deal, Arrays.deepToString(state.tableau));
		for (Card card : state.stock) {
			assertFalse(card.highlighted);
		}
		// A new tap after Restart still selects a card, so the restarted board takes input.
		Card seven = Play.arrange(6, 1, 7);
		Play.tap(seven);
		assertTrue(seven.highlighted);
		assertTrue(state.history.isEmpty());
		// Restart does not count as a start, so started stays at 2.
		assertEquals(2, GameState.profile.started);
		assertEquals(0, state.score);
		assertTrue(state.reserve.isEmpty());
		assertEquals("0", text(screen, "score"));
		assertEquals("0", text(screen, "moves"));
		assertEquals("0:00", text(screen, "time"));
	}

	@Test
	public void afterARestartOneUndoTapTakesBackOneMoveOnly() {
		// Restart runs before any move, so the history checked below holds only moves made after
		// it.
		menu("Restart");
		GameState state = screen.game.getState();
		// Values 4 and 7 add to 11, so these two taps make one pairing move.
		Play.tap(Play.arrange(6, 0, 4));
		Play.tap(Play.arrange(6, 1, 7));
		// Emptying the stock into reserve leaves stockPlace as the visible, empty stock, and its
		// tap adds the second move to the history.
		state.reserve.addAll(state.deck);
		state.deck.clear();
		screen.refreshBoard(false);
		Play.settle();
		Play.tap(screen.findActor("stockPlace"));
		assertEquals(2, state.history.size());

		// One undo leaves one move: the pair stays off the board, so tableau[6][0] is still null.
		Play.tap(screen.findActor("undo"));
		assertEquals(1, state.history.size());
		assertNull(state.tableau[6][0]);
	}

	/**
	 * Sends the whole string as a single KeyEvent built from characters, the multi-character form
	 * of the Android constructor, to the game's view, then lets the game settle.
	 */
	private static void type(String text) {
		((AndroidGraphics) Gdx.graphics).getView().dispatchKeyEvent(
				new KeyEvent(SystemClock.uptimeMillis(), text, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
		Play.settle();
	}

	@Test
	public void settingsWindowShowsAndChangesEverySettingAndCloseSavesThem() {
		// One game won out of two started, so the statistics label must read 50% (1/2).
		GameState.profile.won = 1;
		GameState.profile.started = 2;
		menu("Settings");
		Group options = (Group) screen.findActor("options");
		List<CheckBox> boxes = all(options, CheckBox.class);
		// With a new profile, every check box starts checked.
		for (CheckBox box : boxes) {
			assertTrue(box.isChecked());
		}
		List<Image> images = all(options, Image.class);
		// Only the images named face or back are choosable pictures; the window's other images are
		// skipped.
		List<Image> pictures = new ArrayList<Image>();
		for (Image image : images) {
			if ("face".equals(image.getName()) || "back".equals(image.getName())) pictures.add(image);
		}
		// White marks a chosen picture and dark gray an unchosen one; with this profile, pictures
		// 1 and 3 start white.
		Color[] shades = { Color.DARK_GRAY, Color.WHITE, Color.DARK_GRAY, Color.WHITE, Color.DARK_GRAY, Color.DARK_GRAY,
				Color.DARK_GRAY };
		for (int i = 0; i < shades.length; i++) {
			assertEquals(shades[i], pictures.get(i).getColor());
		}
		List<String> texts = new ArrayList<String>();
		for (Label label : all(options, Label.class)) {
			texts.add(label.getText().toString());
		}
		assertTrue(texts.contains("Win ratio: 50% (1/2)"));

		TextField name = all(options, TextField.class).get(0);
		assertEquals(screen.getSettings().playerName, name.getText());
		// The field takes focus from a tap before typing. Typed text is appended, so only its end
		// is checked, and the setting follows the field at once.
		Play.tap(name);
		type("Ann");
		assertTrue(name.getText().endsWith("Ann"));
		assertEquals(name.getText(), screen.getSettings().playerName);

		// Read before the Stock on right side box is cleared, while the stock still lies in the
		// right half of the screen.
		float stockX = screen.game.getState().deck.peek().getX();
		// Each tap clears one box; the assertions below tie the four boxes to soundEnabled,
		// showScore, showTime and deck.
		for (String box : new String[] { "Sound effects", "Scored game", "Timed game", "Stock on right side" }) {
			Play.tap(named(boxes, box));
		}
		GameSettings settings = screen.getSettings();
		assertFalse(settings.soundEnabled || settings.showScore || settings.showTime || settings.deck);
		assertFalse(screen.findActor("score").isVisible());
		assertFalse(screen.findActor("time").isVisible());
		assertTrue(screen.game.getState().deck.peek().getX() < screen.getWidth() / 2 && stockX > screen.getWidth() / 2);

		// Picture 2 takes over from picture 1 as the chosen one, and picture 6 is tapped as well.
		// The card region and card back that the assets now return must come from the matching
		// drawables, compared by their region x.
		Play.tap(pictures.get(2));
		Play.tap(pictures.get(6));
		assertEquals(Color.WHITE, pictures.get(2).getColor());
		assertEquals(Color.DARK_GRAY, pictures.get(1).getColor());
		assertEquals(((TextureRegionDrawable) screen.assets.getDrawable("cards3/s0")).getRegion().getRegionX(),
				screen.assets.getCardRegion(2, 0).getRegionX());
		assertEquals(((TextureRegionDrawable) screen.assets.getDrawable("cardback4")).getRegion().getRegionX(),
				screen.assets.getCardBack().getRegionX());

		// After Close removes the window, a new start reads the settings back: the typed name, the
		// cleared boxes, difficulty 3 and speed 4.
		Play.tap(named(all(options, TextButton.class), "Close"));
		assertNull(screen.findActor("options"));
		String typed = name.getText();
		GameHost.start();
		settings = GameHost.screen().getSettings();
		assertEquals(typed, settings.playerName);
		assertFalse(settings.soundEnabled || settings.showScore || settings.showTime || settings.deck);
		assertEquals(3, settings.difficulty);
		assertEquals(4, settings.speed);
	}

	@Test
	public void leaderboardsShowsTheWeekWithThePlayersRowInRed() throws Exception {
		// The server is stopped in the finally block even when an assertion fails.
		ScoresServer scores = ScoresServer.start();
		try {
			// Three weekly scores, with the player's 300 in second place.
			StartTest.send("p1", 500);
			StartTest.send("me", 300);
			StartTest.send("p3", 100);
			GameState.profile.id = "me";
			// Saving and starting again makes the new start fetch the rank for id me; the wait
			// ends once lastRank has been set.
			screen.game.saveGame();
			GameHost.start();
			screen = GameHost.screen();
			Play.until(() -> GameState.profile.lastRank != 0);

			menu("Leaderboards");
			Group leaders = awaitLeaders();
			// rows.subList(1, 13) skips the first label and takes three rows of four labels each:
			// rank, name, level and score.
			List<String> rows = new ArrayList<String>();
			List<String> red = new ArrayList<String>();
			for (Label label : all(leaders, Label.class)) {
				rows.add(label.getText().toString());
				if (label.getStyle().fontColor == Color.RED) red.add(label.getText().toString());
			}
			// The player's row shows the name from the settings, not the id that was sent.
			assertEquals(Arrays.asList("1", "p1", " (Beginner)", "500", "2", screen.getSettings().playerName, " (Beginner)",
					"300", "3", "p3", " (Beginner)", "100"), rows.subList(1, 13));
			assertEquals(Arrays.asList("2", screen.getSettings().playerName, " (Beginner)", "300"), red);
			Play.tap(named(all(leaders, TextButton.class), "Close"));
			assertNull(screen.findActor("leaders"));

			// With lastRank back at 0, the player's red row begins with ?. instead of a number.
			GameState.profile.lastRank = 0;
			menu("Leaderboards");
			red.clear();
			for (Label label : all(awaitLeaders(), Label.class)) {
				if (label.getStyle().fontColor == Color.RED) red.add(label.getText().toString());
			}
			assertEquals("?. ", red.get(0));
			screen.findActor("leaders").remove();
		} finally {
			scores.stop();
		}
		// With the server stopped, the entry is tried again; fifty frames about 10 ms apart, about
		// half a second, pass without a leaders window appearing.
		menu("Leaderboards");
		for (int i = 0; i < 50; i++) {
			GameHost.frame();
			Thread.sleep(10);
		}
		assertNull(screen.findActor("leaders"));
	}

	/**
	 * Waits for the window, which appears only after the scores arrive, then for its actions to
	 * finish before it is read.
	 */
	private Group awaitLeaders() {
		Play.until(() -> screen.findActor("leaders") != null);
		Play.settle();
		return (Group) screen.findActor("leaders");
	}

	@Test
	public void helpEntryOpensTheHelpScreen() {
		menu("Help");
		// The activity start for the Help entry becomes visible only after the main looper runs
		// its queued work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PyHelp.class.getName(),
				shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
