package com.garralio.pyramid.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.garralio.pyramid.utils.GameAssets;

/**
 * Only suit and value are serialized; the faceDown, selected and highlighted flags and the
 * textures are not saved.
 */
public class Card extends BaseCardActor implements Json.Serializable {

	/********************************************************************************
	 * 
	 * Class holding card data. 
	 * 
	 * Specifically, it has state data on:
	 *    - Is the card flipped?
	 *    - Is the card selected?
	 *    - Is the card highlighted?
	 * 
	 * It can also be serialized, saving its suit and value.
	 * 
	 ********************************************************************************/

	private int suit;
	private int value;

	public boolean faceDown = false;
	public boolean selected = false;
	public boolean highlighted = false;

	private GameAssets textures;

	/*
	 * Empty constructor for serialization
	 */

	public Card() {
		// A card made by this constructor has no textures until setTextures is called, and draw
		// needs them.
		setTouchable(Touchable.enabled);
	}

	/*
	 * Creator for normal use
	 * 
	 * @param suit
	 * 
	 * @param value
	 * 
	 * @param textures
	 */

	public Card(int suit, int value, GameAssets textures) {
		setTouchable(Touchable.enabled);
		this.suit = suit;
		this.value = value;
		this.textures = textures;
	}

	/*
	 * Getter for card value
	 * 
	 * @return the card's value
	 */

	public final int getValue() {
		return value;
	}
	
	/*
	 * Setting various textures
	 * 
	 * @param textures
	 */

	public final void setTextures(GameAssets textures) {
		this.textures = textures;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Reads textures on every draw, so textures must be non-null by then.
		TextureRegion region = textures.getCardRegion(this.suit, this.value);
		if (faceDown) {
			region = textures.getCardBack();
		}
		
		final Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		// Highlight is checked after selection, so a card that is both selected and highlighted is
		// drawn yellow; both tints replace the actor's alpha.
		if (selected) batch.setColor(GameAssets.LIGHT_RED);
		if (highlighted) batch.setColor(GameAssets.LIGHT_YELLOW);
		
		this.region = region;
		super.draw(batch, parentAlpha);
	}

	/*
	 * Read serialized data
	 * 
	 * @see com.badlogic.gdx.utils.Json.Serializable#read
	 */

	public void read(Json json, JsonValue jsonData) {
		// Both keys must exist in the JSON; textures are not restored and must be set separately.
		suit = jsonData.get("suit").asInt();
		value = jsonData.get("value").asInt();
	}

/*
 * Simple toString override, in case
 * we'd like to debug this.
 * 
 * @see java.lang.Object#toString()
 */

	public String toString() {
		return "Card [" + String.valueOf(suit) + ", "
				+ String.valueOf(value) + "]";
	}

	/*
	 * Write serialized data
	 * 
	 * @see
	 * com.badlogic.gdx.utils.Json.Serializable#write(com.badlogic.gdx.utils.
	 * Json)
	 */

	public void write(Json json) {
		// Keys here must match those read in read().
		json.writeValue("suit", suit);
		json.writeValue("value", value);
	}

}
