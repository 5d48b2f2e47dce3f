package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldListener;

/**
 * Stores the text of the name field in the state.
 */
final class NameFieldListener implements TextFieldListener {
	private LayoutManager layout;

	NameFieldListener(LayoutManager layout) {
		this.layout = layout;
	}

	@Override
	public final void keyTyped(TextField field, char key) {
		// The state is rewritten on every key, so it always holds the field's full current text.
		layout.stage.getSettings().playerName = field.getText();
	}
}
