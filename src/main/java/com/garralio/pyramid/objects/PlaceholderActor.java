/*
 * Draws an empty card slot. It uses the place texture at 20% of the actor's own alpha, and
 * BaseCardActor wires in the same tap and drag forwarding that cards use.
 */
package com.garralio.pyramid.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.garralio.pyramid.utils.GameAssets;

public final class PlaceholderActor extends BaseCardActor {
	
	private final GameAssets textures;
	
	public PlaceholderActor(GameAssets textures) {
		setTouchable(Touchable.enabled);
		this.textures = textures;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		TextureRegion region = textures.getPlace();
		final Color color = getColor();
		// For example, with color alpha 1 and parentAlpha 1 the slot is drawn at 0.2 opacity. A
		// fading parent with parentAlpha 0.5 gives 0.1.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * 0.2f);
		// The region has to be set before super.draw, because the base draw skips drawing when the
		// region is null.
		this.region = region;
		super.draw(batch, parentAlpha);
	}

}
