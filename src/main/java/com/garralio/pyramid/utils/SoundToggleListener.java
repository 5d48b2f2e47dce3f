/*
 * Flips settings.soundEnabled after the base click handling; SoundManager reads that flag on every
 * play call, so the change applies to the next sound.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles the sound setting.
 */
final class SoundToggleListener extends ClickListener {
	private LayoutManager layout;
	
	SoundToggleListener(LayoutManager layout) {
		super();
		this.layout = layout;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		layout.stage.getSettings().soundEnabled = !layout.stage.getSettings().soundEnabled;
	}
}
