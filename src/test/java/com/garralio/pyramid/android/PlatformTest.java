/*
 * Drives AndroidLauncher and PyHelp under Robolectric through the game's Android-side behaviour:
 * Back unwinding open panels before finishing, five-minute spacing of interstitials, help links,
 * the share chooser, the rate dialog after a win, banner analytics and a large-screen first run.
 * Tests start the game through GameHost and drive it with Play. They then idle the main looper so
 * work posted to Android has run before asserting. GameState.profile and GameSettings.debugMode
 * are static and outlive a test, so they are reset around each one. Analytics events are read back
 * from the application tracker's hits.
 */
package com.garralio.pyramid.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.garralio.pyramid.GameHost;
import com.garralio.pyramid.GameScreen;
import com.garralio.pyramid.GameSettings;
import com.garralio.pyramid.GameState;
import com.garralio.pyramid.Play;
import com.garralio.pyramid.UiStrings;
import com.garralio.pyramid.host.ScoresServer;
import com.garralio.pyramid.utils.PlayerData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	@Before
	public void newPlayer() {
		// A fresh profile, so no earlier test's player record carries over.
		GameState.profile = new PlayerData();
	}

	@After
	public void newProcess() {
		// debugMode is static and one test turns it on; resetting keeps later tests starting with
		// it off.
		GameSettings.debugMode = false;
	}

	private static List<String> events(AndroidLauncher launcher) {
		List<String> events = new ArrayList<String>();
		for (Map<String, String> hit : ((PyApplication) launcher.getApplication()).getTracker().hits) {
			// Keeps only event hits, in the order sent, as category/action; e.g. &ec=ad,
			// &ea=banner gives "ad/banner". Screen views are skipped.
			if ("event".equals(hit.get("&t"))) events.add(hit.get("&ec") + "/" + hit.get("&ea"));
		}
		return events;
	}

	private static boolean menuOpen(GameScreen screen) {
		for (Actor actor : screen.getActors()) {
			// Any Dialog among the screen's actors counts as the menu being open.
			if (actor instanceof Dialog) return true;
		}
		return false;
	}

	/** A Back key pressed and let go, into the game view, as the device gives it. */
	private static void back() {
		// Sends the down and up pair a real press produces. Play.settle then lets the game react,
		// and idling the main looper runs what it posted to the Android side.
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			((AndroidGraphics) Gdx.graphics).getView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		}
		Play.settle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backClosesMenuThenSettingsThenLeaderboardsThenShowsTheInterstitialAndFinishes() throws Exception {
		ScoresServer scores = ScoresServer.start();
		try {
			AndroidLauncher launcher = GameHost.start().get();
			GameScreen screen = GameHost.screen();
			screen.handleAction(UiStrings.leaderboards);
			// The leaders panel appears only after frames have run, so the test waits for it
			// before stacking settings and the menu on top.
			Play.until(() -> screen.findActor("leaders") != null);
			screen.handleAction(UiStrings.settings);
			screen.openMenu();
			Play.settle();

			// Each Back removes only the top layer, in order menu, options, leaders; the activity
			// stays open until none is left.
			assertTrue(menuOpen(screen));
			back();
			assertFalse(menuOpen(screen));
			assertTrue(screen.findActor("options") != null && screen.findActor("leaders") != null);
			back();
			assertTrue(screen.findActor("options") == null && screen.findActor("leaders") != null);
			back();
			assertNull(screen.findActor("leaders"));
			assertFalse(launcher.isFinishing());

			back();
			assertTrue(launcher.isFinishing());
			assertEquals(List.of("ad/inter_opened", "ad/inter_closed"), events(launcher));
		} finally {
			scores.stop();
		}
	}

	@Test
	public void interstitialIsRequestedAtMostEveryFiveMinutesAndBackFinishesWithoutOne() {
		// The first start loads an interstitial and stores its time in lastinter.
		AndroidLauncher first = GameHost.start().get();
		assertTrue(first.interstitial.a());

		// A second start within five minutes gets no interstitial object at all, so Back finishes
		// with no ad events.
		AndroidLauncher second = GameHost.start().get();
		assertNull(second.interstitial);
		back();
		assertTrue(second.isFinishing());
		assertTrue(events(second).isEmpty());

		// Moving lastinter to five minutes and one second ago, just past the limit, lets the third
		// start request an interstitial again.
		second.prefs.edit().putLong("lastinter", System.currentTimeMillis() - 5 * 60 * 1000 - 1000).apply();
		AndroidLauncher third = GameHost.start().get();
		assertTrue(third.interstitial.a());
		// Calling onKeyUp directly reaches the same Back handling as a key dispatched into the
		// game view.
		third.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(third.isFinishing());
		assertEquals(List.of("ad/inter_opened", "ad/inter_closed"), events(third));
	}

	@Test
	public void helpShowsTheHelpTextWithTappableLinks() {
		// PyHelp needs no running game. Its text must hold URL spans and use LinkMovementMethod so
		// the links respond to taps.
		PyHelp help = Robolectric.buildActivity(PyHelp.class).setup().get();
		TextView text = help.findViewById(R.id.helpText);
		assertTrue(text.getText().toString().contains("How to play"));
		assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void shareButtonOnTheWinScreenOpensAChooserWithTheScore() {
		GameHost.start();
		AndroidLauncher launcher = Play.win().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Idling before the tap lets the win screen's posted work finish, so the winshare actor
		// exists.
		Play.tap(GameHost.screen().findActor("winshare"));
		shadowOf(Looper.getMainLooper()).idle();

		// The share intent is wrapped in a chooser titled share_via. The inner SEND carries plain
		// text with the profile's last score formatted into share_score_string.
		Intent chooser = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(launcher.getString(R.string.share_via), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(launcher.getString(R.string.my_score), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(launcher.getString(R.string.share_score_string, GameState.profile.last),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static void click(AlertDialog dialog, int button) {
		// Idling after the click makes sure the button's listener has run before the caller checks
		// prefs.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rateDialogAfterAWinYesOpensTheStoreLaterAsksAgainNeverStops() {
		GameHost.start();
		AndroidLauncher launcher = Play.win().get();
		shadowOf(Looper.getMainLooper()).idle();
		// A win opens the rate dialog; its positive button sets nonag and opens this package's
		// store page.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(launcher.getString(R.string.rate_us_title), shadowOf(dialog).getTitle().toString());
		assertEquals(launcher.getString(R.string.rate_us_message), shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(launcher.prefs.getBoolean("nonag", false));
		Intent store = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + launcher.getPackageName(), store.getDataString());

		// With nonag set, another onWin shows nothing, so the latest dialog is still the first
		// one.
		PlatformCallbacks platform = new PlatformCallbacks(launcher);
		platform.onWin();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// Clearing nonag brings the dialog back. The neutral button leaves nonag unset, so the
		// next win shows a new dialog; its negative button then sets nonag.
		launcher.prefs.edit().remove("nonag").apply();
		platform.onWin();
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(launcher.prefs.contains("nonag"));
		platform.onWin();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

		click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(launcher.prefs.getBoolean("nonag", false));
	}

	@Test
	public void bannerTapSendsItsEventToAnalytics() {
		AndroidLauncher launcher = GameHost.start().get();
		RelativeLayout layout = (RelativeLayout) launcher.findViewById(R.integer.view_id).getParent();
		layout.getChildAt(0).performClick();
		assertEquals(List.of("ad/banner"), events(launcher));
	}

	@Test
	@Config(qualifiers = "large")
	public void firstRunOnALargeScreenTurnsDebugModeOnForFaceSetThree() {
		// On a large screen the first run clears firstrun, turns debugMode on and sets difficulty
		// 3.
		AndroidLauncher launcher = GameHost.start().get();
		assertFalse(launcher.prefs.getBoolean("firstrun", true));
		assertTrue(GameSettings.debugMode);
		assertEquals(3, GameHost.screen().getSettings().difficulty);

		// A second start, with firstrun now false, must leave debugMode off.
		GameSettings.debugMode = false;
		GameHost.start();
		assertFalse(GameSettings.debugMode);
	}
}
