/*
 * Keeps only the LayoutManager and reaches the game through its stage field on each click, so the
 * stage is read when the click happens.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Opens the menu on click while the game is idle.
 */
final class ActivateClickListener extends ClickListener {
	private LayoutManager layout;

	ActivateClickListener(LayoutManager layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (layout.stage.isIdle()) {
			layout.stage.openMenu();
		}
		// The base ClickListener handling runs after the idle check, whether or not the menu was
		// opened.
		super.clicked(event, x, y);
	}
}
