package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles the timer setting and the visibility of the "time" actor.
 */
final class TimerToggleListener extends ClickListener {
	private LayoutManager screen;
	
	TimerToggleListener(LayoutManager screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// The visibility of "time" is set from the flag just toggled, so the two stay in step.
		screen.stage.getSettings().showTime = !screen.stage.getSettings().showTime;
		screen.stage.findActor("time").setVisible(screen.stage.getSettings().showTime);
	}
}
