/*
 * Flips settings.showTime and sets the stage actor named "time" visible to match; that actor must
 * exist, because findActor returns null for an unknown name.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles the timer setting and the visibility of the "time" actor.
 */
final class TimerToggleListener extends ClickListener {
	private LayoutManager layout;
	
	TimerToggleListener(LayoutManager layout) {
		super();
		this.layout = layout;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		layout.stage.getSettings().showTime = !layout.stage.getSettings().showTime;
		layout.stage.findActor("time").setVisible(layout.stage.getSettings().showTime);
	}
}
