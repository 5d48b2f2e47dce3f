package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Undoes the last move on click while the game is idle.
 */
final class ClickActionListener extends ClickListener {
	private LayoutManager layout;
	
	ClickActionListener(LayoutManager layout) {
		super();
		this.layout = layout;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The undo runs only when idle, so it cannot interfere with a move still animating.
		if (layout.stage.isIdle()) {
			layout.stage.undoLastMove();
		}
		super.clicked(event, x, y);
	}
}
