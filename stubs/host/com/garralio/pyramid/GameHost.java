// The host run: Android and its renderer are stood in for by Robolectric and the stand-ins in
// stubs/host. It starts the scores server stand-in, starts AndroidLauncher, brings the game up
// through the libGDX backend's own surface callbacks at 1920x1080, renders frames, prints the
// game's log and once what the screen holds, and ends. Run it with the README's start command;
// tests start the game through start() and frame() the same way.
package com.garralio.pyramid;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garralio.pyramid.android.AndroidLauncher;
import com.garralio.pyramid.host.ScoresServer;
import com.garralio.pyramid.objects.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
	/** The GL10 that the surface callbacks are given: it only tells the GL version. */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString")
					? (args[0].equals(GL10.GL_VERSION) ? "OpenGL ES 2.0" : "") : null);

	/** Starts the launcher and brings the game up as a device's surface would. */
	public static ActivityController<AndroidLauncher> start() {
		ActivityController<AndroidLauncher> launcher = Robolectric.buildActivity(AndroidLauncher.class).setup();
		AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, 1920, 1080);
		frame();
		return launcher;
	}

	/** Renders one frame, which also runs posted runnables and queued input. */
	public static void frame() {
		((AndroidGraphics) Gdx.graphics).onDrawFrame(GL);
	}

	public static GameScreen screen() {
		return (GameScreen) ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ScoresServer scores = ScoresServer.start();
		start();
		for (int i = 0; i < 30; i++) {
			frame();
			Thread.sleep(20);
		}
		GameScreen screen = screen();
		System.out.println("time " + ((Label) screen.findActor("time")).getText()
				+ "  score " + ((Label) screen.findActor("score")).getText()
				+ "  moves " + ((Label) screen.findActor("moves")).getText());
		for (Card[] row : screen.game.getState().tableau) {
			StringBuilder line = new StringBuilder();
			for (Card card : row) {
				if (card != null) line.append(card).append(card.faceDown ? " down  " : " up  ");
			}
			System.out.println(line);
		}
		System.out.println("stock: " + screen.game.getState().deck.size() + " cards face "
				+ (screen.game.getState().deck.peek().faceDown ? "down" : "up"));
		scores.stop();
	}
}
