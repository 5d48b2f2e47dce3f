package com.garralio.pyramid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer.Task;

/**
 * Timer task that requests one frame whenever continuous rendering is off; it ignores its screen
 * argument.
 */
final class RepaintTask extends Task {
	RepaintTask(GameScreen screen) {
	}

	@Override
	public final void run() {
		if (!Gdx.graphics.isContinuousRendering()) Gdx.graphics.requestRendering();
	}
}
