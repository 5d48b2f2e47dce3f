package com.garralio.pyramid;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Gives the game a user's taps and drags as MotionEvents into the game view. */
final class Play {
	private Play() {
	}

	/** Taps the middle of an actor and lets the game settle. */
	static void tap(Actor actor) {
		Vector2 at = onScreen(actor);
		touch(MotionEvent.ACTION_DOWN, at);
		touch(MotionEvent.ACTION_UP, at);
		settle();
	}

	/** Drags the middle of one actor onto the middle of another and lets the game settle. */
	static void drag(Actor from, Actor to) {
		Vector2 start = onScreen(from);
		Vector2 end = onScreen(to);
		touch(MotionEvent.ACTION_DOWN, start);
		for (int step = 1; step <= 10; step++) {
			touch(MotionEvent.ACTION_MOVE, start.cpy().lerp(end, step / 10f));
		}
		touch(MotionEvent.ACTION_UP, end);
		settle();
	}

	/** Renders frames until no action runs, as the screen does on a device. */
	static void settle() {
		GameScreen screen = GameHost.screen();
		long end = System.currentTimeMillis() + 5000;
		do {
			GameHost.frame();
			SystemClock.sleep(5);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} while (!screen.isIdle() && System.currentTimeMillis() < end);
	}

	private static Vector2 onScreen(Actor actor) {
		Vector2 middle = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return GameHost.screen().stageToScreenCoordinates(middle);
	}

	private static void touch(int action, Vector2 at) {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at.x, at.y, 0));
		GameHost.frame();
	}
}
