package com.garralio.pyramid;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click handler for the win screen's share button. After the normal click handling, it passes the
 * current score to the host listener, if one is set.
 */
final class ShareClickListener extends ClickListener {
	ShareClickListener(GameScreen screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		if (this.screen.listener != null) {
			this.screen.listener.onShare(this.screen.game.getState().score);
		}
	}

	private GameScreen screen;
}
