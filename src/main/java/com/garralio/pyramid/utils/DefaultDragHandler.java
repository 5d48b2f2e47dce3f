package com.garralio.pyramid.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.garralio.pyramid.objects.CardListener;

/**
 * Card listener that only reacts to taps, passing them to the game while it is idle.
 */
final class DefaultDragHandler implements CardListener {
	private LayoutManager layout;
	
	DefaultDragHandler(LayoutManager layout) {
		this.layout = layout;
	}

	@Override
	public final void onTap() {
		// Taps made during an animation are ignored.
		if (layout.stage.isIdle()) {
			layout.stage.recycleWaste();
		}
	}

	/**
	 * This handler does nothing for drags; only taps reach the game.
	 */
	@Override
	public final void onDragStart(InputEvent event) {
	}

	@Override
	public final void onDragStop(InputEvent event) {
	}

	@Override
	public final void onDrag(InputEvent event) {
	}
}
