/*
 * DragListener that sends drag start, movement and stop events to the actor's CardListener when
 * one is set. The raw InputEvent is passed on, so the listener can read its position.
 */
package com.garralio.pyramid.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

final class DragHandler extends DragListener {

	private BaseCardActor actor;

	DragHandler(BaseCardActor actor) {
		this.actor = actor;
	}

	@Override
	public final void drag(InputEvent event, float x, float y, int pointer) {
		// The listener is called before the superclass, so it sees each event first.
		if (actor.listener != null) actor.listener.onDrag(event);
		super.drag(event, x, y, pointer);

	}

	@Override
	public final void dragStart(InputEvent event, float x, float y, int pointer) {
		if (actor.listener != null) actor.listener.onDragStart(event);
		super.dragStart(event, x, y, pointer);

	}

	@Override
	public final void dragStop(InputEvent event, float x, float y, int pointer) {
		if (actor.listener != null) actor.listener.onDragStop(event);
		super.dragStop(event, x, y, pointer);
	}

}
