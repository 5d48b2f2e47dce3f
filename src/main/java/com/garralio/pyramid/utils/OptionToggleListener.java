/*
 * On each click, after the base handling, flips settings.deck and calls stage.refreshBoard(false)
 * so the board shows the new value at once.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles the layout option and refreshes the board.
 */
final class OptionToggleListener extends ClickListener {
	private LayoutManager layout;

	OptionToggleListener(LayoutManager layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		layout.stage.getSettings().deck = !layout.stage.getSettings().deck;
		layout.stage.refreshBoard(false);
	}
}
