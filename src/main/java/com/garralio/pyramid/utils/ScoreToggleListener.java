/*
 * Flips settings.showScore and copies the new value to seven actors looked up by name on the
 * stage: the running score plus the win screen's score, best and weekly labels and their values.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Toggles the score setting and the visibility of the score actors.
 */
final class ScoreToggleListener extends ClickListener {
	private LayoutManager layout;
	
	ScoreToggleListener(LayoutManager layout) {
		super();
		this.layout = layout;
	}
	
	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		layout.stage.getSettings().showScore = !layout.stage.getSettings().showScore;
		// Every listed name must exist on the stage, since findActor returns null for an unknown
		// name and the setVisible call would then throw.
		layout.stage.findActor("score").setVisible(layout.stage.getSettings().showScore);
		layout.stage.findActor("winscore").setVisible(layout.stage.getSettings().showScore);
		layout.stage.findActor("winscoreval").setVisible(layout.stage.getSettings().showScore);
		layout.stage.findActor("winbest").setVisible(layout.stage.getSettings().showScore);
		layout.stage.findActor("winbestval").setVisible(layout.stage.getSettings().showScore);
		layout.stage.findActor("winweekly").setVisible(layout.stage.getSettings().showScore);
		layout.stage.findActor("winweeklyval").setVisible(layout.stage.getSettings().showScore);
	}
}
