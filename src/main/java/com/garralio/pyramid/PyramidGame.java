/*
 * Creates the assets, the game manager and the single screen in that order, since each needs the
 * ones before it, and disposes that screen when the game ends.
 */
package com.garralio.pyramid;

import com.badlogic.gdx.Game;
import com.garralio.pyramid.utils.GameAssets;

public final class PyramidGame extends Game {
	
	private GameAssets assets;
	private GameManager manager;
	private GameScreen screen;
	public GameListener resolver;
	
	@Override
	public final void create() {
		assets = new GameAssets();
		manager = new GameManager(assets);
        screen = new GameScreen(assets, manager, this);
        // resolver must be set before create runs to reach the screen.
        if (resolver != null) {
        	screen.listener = resolver;
        }
        setScreen(screen);
    }

	@Override
	public final void dispose() {
		// Game.dispose only hides the screen; the screen's batches are released here.
		super.dispose();
		screen.dispose();
	}
}
