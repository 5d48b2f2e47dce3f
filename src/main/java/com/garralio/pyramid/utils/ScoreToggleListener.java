package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles the score setting and the visibility of the score actors.
 */
final class ScoreToggleListener extends ClickListener {
	private LayoutManager screen;
	
	ScoreToggleListener(LayoutManager screen) {
		super();
		this.screen = screen;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		screen.stage.getSettings().showScore = !screen.stage.getSettings().showScore;
		// Every score label is set from the same flag, so they are shown or hidden together.
		screen.stage.findActor("score").setVisible(screen.stage.getSettings().showScore);
		screen.stage.findActor("winscore").setVisible(screen.stage.getSettings().showScore);
		screen.stage.findActor("winscoreval").setVisible(screen.stage.getSettings().showScore);
		screen.stage.findActor("winbest").setVisible(screen.stage.getSettings().showScore);
		screen.stage.findActor("winbestval").setVisible(screen.stage.getSettings().showScore);
		screen.stage.findActor("winweekly").setVisible(screen.stage.getSettings().showScore);
		screen.stage.findActor("winweeklyval").setVisible(screen.stage.getSettings().showScore);
	}
}
