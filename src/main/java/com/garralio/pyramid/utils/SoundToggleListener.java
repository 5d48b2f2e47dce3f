package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles the sound setting.
 */
final class SoundToggleListener extends ClickListener {
	private LayoutManager screen;
	
	SoundToggleListener(LayoutManager screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// SoundManager reads this flag on every play, so the change takes effect at once.
		screen.stage.getSettings().soundEnabled = !screen.stage.getSettings().soundEnabled;
	}
}
