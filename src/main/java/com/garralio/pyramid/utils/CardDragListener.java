/*
 * Handles tap-to-select and drag-to-drop for one card, with the selection shared through
 * layout.selectedCard. A tap can select an uncovered card, clear the selection, or try to play the
 * selected card onto this card's center. A drag first drops any selection, then moves the card by
 * each pointer delta while the stage highlights targets. On drag stop the card is played at its
 * center if possible, or else animated back to the spot saved at drag start. The dragging flag
 * links the three drag callbacks, so onDrag and onDragStop do nothing unless onDragStart accepted
 * the card.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.objects.CardListener;

/**
 * Handles taps and drags on a single card.
 */
final class CardDragListener implements CardListener {
	private LayoutManager layout;
	private Card card;
	private float startX;
	private float startY;
	private float lastX;
	private float lastY;
	/**
	 * True only between an accepted drag start and its stop; it also makes onTap ignore taps
	 * during a drag.
	 */
	private boolean dragging;
	
	CardDragListener(LayoutManager layout, Card card) {
		this.layout = layout;
		this.card = card;
		this.startX = 0.f;
		this.startY = 0.f;
		this.lastX = 0.f;
		this.lastY = 0.f;
		this.dragging = false;
	}

	@Override
	public final void onTap() {
		if (dragging || !layout.stage.isIdle())
			return;
		
		Gdx.app.log("dragListener", "click");
		if (layout.selectedCard == null) {
			// tryPlayKing is tried first with the card alone; only when it returns false and the
			// card is uncovered does the card become the selection.
			if (!layout.stage.tryPlayKing(card, false) && layout.stage.isUncovered(card)) {
				card.highlighted = true;
				layout.selectedCard = card;
			}
		} else {
			// A second tap on the highlighted selection deselects it; a tap on any other card
			// tries to play the selection at this card's center, and clears both highlights only
			// when that play succeeds.
			if (card.highlighted) {
				layout.selectedCard = null;
				card.highlighted = false;
			} else if (layout.stage.tryPlayAt(layout.selectedCard, new Vector2(card.getX() + card.getWidth() * 0.5f,
					card.getY() + card.getHeight() * 0.5f), false)) {
				card.highlighted = false;
				layout.selectedCard.highlighted = false;
				layout.selectedCard = null;
			}
		}

		// Runs after the selection logic, so a face-down card draws from stock and then drops
		// whatever selection is left.
		if (card.faceDown) {
			layout.stage.drawFromStock();
			layout.dropSelection();
		}
	}

	@Override
	public final void onDragStart(InputEvent event) {
		layout.dropSelection();
		Gdx.app.log("draglistener", "dragstart");
		this.dragging = false;
		if (!layout.stage.isIdle() || !layout.stage.isUncovered(card))
			return;

		// startX/startY hold the last pointer position for onDrag deltas, while lastX/lastY keep
		// the press point for the short-move test in onDragStop.
		lastX = startX = event.getStageX();
		lastY = startY = event.getStageY();
		card.position.x = card.getX();
		card.position.y = card.getY();
		this.dragging = true;
		card.setZIndex(layout.layerCount + 51);
		card.setColor(1.0f, 1.f, 1.f, 0.8f);
	}

	@Override
	public final void onDragStop(InputEvent event) {
		if (!this.dragging)
			return;

		Gdx.app.log("dragListener", "dragstop");

		Vector2 cardCenter = new Vector2(card.getX() + card.getWidth() * 0.5f, card.getY() + card.getHeight() * 0.5f);
		// A release more than cardSize.y / 15 from the press point goes straight back; a
		// near-still release first gets a tryPlayKing attempt, and returns only if that fails.
		if (!layout.stage.tryPlayAt(card, cardCenter, false)) {
			// move the card back to where the drag started
			if (Vector2.dst(event.getStageX(), event.getStageY(), lastX, lastY) > layout.cardSize.y / 15
					|| !layout.stage.tryPlayKing(card, false)) {
				// With reserve 0.4 and a distance of 150, delay = 0.2 * sqrt(0.25) = 0.1, so the
				// move lasts 0.2 s and the scale reset another 0.2 s.
				float dist = Vector2.dst(card.position.x, card.position.y, card.getX(), card.getY());
				// The return time grows with the square root of the distance; at 600 units the
				// move takes the full card move time.
				float delay = layout.stage.getSettings().reserve / 2 * (float)Math.sqrt(dist / 600.f);
				card.addAction(Actions.sequence(Actions.moveTo(card.position.x, card.position.y, 2 * delay,
						Interpolation.fade), Actions.scaleTo(1.0f, 1.0f, layout.stage.getSettings().reserve * 0.5f)));
			}
		}

		// Called with a null card and zero coordinates after every accepted drag, whether the card
		// was played or sent back.
		layout.stage.highlightDropTargets(null, 0.f, 0.f);
		card.setColor(1.f, 1.f, 1.f, 1.f);
		this.dragging = false;
	}

	@Override
	public final void onDrag(InputEvent event) {
		if (!this.dragging)
			return;

		float x = event.getStageX();
		float y = event.getStageY();

		// Each moveBy action adds only the distance since the previous drag event, because
		// startX/startY advance to the current point below.
		card.addAction(Actions.moveBy(x - startX, y - startY));

		layout.stage.highlightDropTargets(card, x, y);

		startX = x;
		startY = y;
	}
}
