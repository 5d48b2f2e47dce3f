/*
 * ClickListener that sends each completed click on a BaseCardActor to its CardListener as onTap,
 * when a listener is set.
 */
package com.garralio.pyramid.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ClickHandler extends ClickListener {

	private BaseCardActor actor;

	ClickHandler(BaseCardActor actor) {
		this.actor = actor;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// The check on the listener lets cards work with no listener attached.
		if (actor.listener != null) {
			actor.listener.onTap();
		}
		super.clicked(event, x, y);
	}

}
