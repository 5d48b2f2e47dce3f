package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the menu on click while the game is idle.
 */
final class ActivateClickListener extends ClickListener {
	private LayoutManager screen;

	ActivateClickListener(LayoutManager screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// Clicks made while the game is busy do nothing.
		if (screen.stage.isIdle()) {
			screen.stage.openMenu();
		}
		super.clicked(event, x, y);
	}
}
