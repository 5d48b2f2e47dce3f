/*
 * On each click, after the base handling, removes the window from the stage and then calls
 * stage.saveGame; the LayoutManager is kept only to reach that stage.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the window and saves the game with its settings.
 */
final class WindowRestartListener extends ClickListener {
	private LayoutManager layout;
	private Window window;

	WindowRestartListener(LayoutManager layout, Window window) {
		this.layout = layout;
		this.window = window;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		window.remove();
		layout.stage.saveGame();
	}
}
