/*
 * Reads the label of the TextButton this listener is attached to and hands it to
 * stage.handleAction, so the button text serves as the action name. Clicks on other actor types
 * only get the base click handling.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Passes the text of a clicked text button to the game and hides the open dialog, if any.
 */
final class MenuButtonListener extends ClickListener {
	private LayoutManager layout;

	MenuButtonListener(LayoutManager layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if (event.getListenerActor() instanceof TextButton) {
			String name = ((TextButton) event.getListenerActor()).getText().toString();
			Gdx.app.log("pressed", name);
			layout.stage.handleAction(name);
			if (layout.dialog != null) {
				// The dialog shrinks to zero height over 0.5 s, fades over 0.2 s, then removes
				// itself; the field is cleared at once so later clicks skip the hide.
				layout.dialog.hide(Actions.sequence(Actions.sizeTo(layout.dialog.getWidth(), 0, 0.5f,
						Interpolation.fade), Actions.fadeOut(0.2f), Actions.removeActor()));
				layout.dialog = null;
			}
		}
		super.clicked(event, x, y);
	}
}
