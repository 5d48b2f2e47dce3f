/*
 * Callbacks that ClickHandler and DragHandler send to a card's owner when the card is tapped or
 * dragged.
 */
package com.garralio.pyramid.objects;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public interface CardListener {

	void onDrag(InputEvent event);

	void onDragStart(InputEvent event);

	void onDragStop(InputEvent event);

	void onTap();

}
