package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Undoes the last move on click while the game is idle.
 */
final class ClickActionListener extends ClickListener {
	private LayoutManager screen;
	
	ClickActionListener(LayoutManager screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The undo runs only when idle, so it cannot interfere with a move still animating.
		if (screen.stage.isIdle()) {
			screen.stage.undoLastMove();
		}
		super.clicked(event, x, y);
	}
}
