/*
 * Base scene2d actor for card-shaped objects. Its constructor adds a click handler and a drag
 * handler that pass input to an optional CardListener. draw renders whatever texture region a
 * subclass has set.
 */
package com.garralio.pyramid.objects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class BaseCardActor extends Actor {

	public final Vector2 position = new Vector2();
	protected TextureRegion region;
	
	/**
	 * Can be null; both handlers check it on every event, so it can be set or changed at any time.
	 */
	public CardListener listener;
	
	public BaseCardActor() {
		addListener(new ClickHandler(this));
		addListener(new DragHandler(this));
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A null region draws nothing. The origin is (0,0), so scaling and rotation happen around
		// the bottom-left corner.
		if (region != null)
			batch.draw(region, getX(), getY(), 0, 0, getWidth(), getHeight(),
					getScaleX(), getScaleY(), getRotation());
	}
	
}
