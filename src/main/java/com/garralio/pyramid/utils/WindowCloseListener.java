package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Closes the window.
 */
final class WindowCloseListener extends ClickListener {
	private Window window;
	
	WindowCloseListener(LayoutManager layout, Window window) {
		// The layout argument is not stored; this listener only needs the window.
		this.window = window;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		window.remove();
	}	
}
