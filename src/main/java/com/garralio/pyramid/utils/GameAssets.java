/*
 * Loads three bitmap fonts and the texture atlas once, then serves card, background and widget
 * graphics and builds scene2d styles from the shared skin. The constructor loads only fonts,
 * atlas, skin and the particle drawable. Card faces, card back, place and overlay stay null until
 * loadRegions runs with the current settings. Each style method returns a new object on every call
 * except the check box style, which is cached after its first use.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.garralio.pyramid.GameSettings;

public final class GameAssets {
	
	/**
	 * Maps a position in loadRegions' suit letter list (s, h, c, d) to the first index of
	 * cardRegions: s goes to 2, h to 3, c to 1 and d to 0.
	 */
	private static int[] suitOrder = {2,3,1,0};
	public static final Color LIGHT_RED = new Color(1, 0.8f, 0.8f, 1);
	public static final Color LIGHT_YELLOW = new Color(1, 1, 0.6f, 1);
	
	private TextureAtlas atlas;
	@SuppressWarnings("unused")
	final BitmapFont smallFont;
	@SuppressWarnings("unused")
	private BitmapFont regularFont;
	@SuppressWarnings("unused")
	private BitmapFont labelFont;
	private TextureRegion place;
	/**
	 * Indexed [suit][value] with four suits of thirteen values, filled only by loadRegions.
	 */
	private final TextureRegion[][] cardRegions = new TextureRegion[4][13];
	private TextureRegion cardBack;
	private TextureRegion overlay;
	private Drawable particle;
	final Skin skin;
	private CheckBoxStyle checkBoxStyle;
	
	public GameAssets() {
		// Each font gets linear filtering and non-integer positions so it stays smooth at its
		// fractional scale; regular and label load the same files but are separate instances.
		smallFont = new BitmapFont(Gdx.files.internal("droid-sans-bold.fnt"),Gdx.files.internal("droid-sans-bold.png"),false);
		smallFont.setUseIntegerPositions(false);
		smallFont.getData().setScale(0.45f);
		smallFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		regularFont = new BitmapFont(Gdx.files.internal("droid-sans.fnt"), Gdx.files.internal("droid-sans.png"), false);
		regularFont.setUseIntegerPositions(false);
		regularFont.getData().setScale(0.65f);
		regularFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		labelFont = new BitmapFont(Gdx.files.internal("droid-sans.fnt"), Gdx.files.internal("droid-sans.png"), false);
		labelFont.setUseIntegerPositions(false);
		labelFont.getData().setScale(0.65f);
		labelFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		atlas = new TextureAtlas("finalPack.atlas");
		// Every drawable and region lookup below goes through the skin by name, and libGDX's Skin
		// throws when a name is missing.
		skin = new Skin(atlas);
		particle = skin.getDrawable("particle");
	
	}
	
	public final TextureRegion getCardRegion(int suit, int val) {
		// Out-of-range indices throw with both values in the message; valid indices still return
		// null before loadRegions has run.
		if (suit < 0 || val < 0 || suit >= cardRegions.length || val >= cardRegions[suit].length) {
			throw new IndexOutOfBoundsException("Card texture suit or value invalid, suit="+suit+", val="+val);
		}
		return cardRegions[suit][val];
	}
	
	public final TextureRegion getCardBack() {
		return cardBack;
	}
	
	public final Drawable getParticle() {
		return particle;
	}
	
	public final TextureRegion getPlace() {
		return place;
	}
	
	public final TextureRegion getOverlay() {
		return overlay;
	}
	
	public final TextButtonStyle createTextButtonStyle(boolean enabled) {
		
		TextButtonStyle style = new TextButtonStyle();
		// The released state draws "button-blue-down" and the pressed state "button-blue"; text is
		// white in both and dark gray when disabled.
		style.up = skin.getDrawable("button-blue-down");
		style.down = skin.getDrawable("button-blue");
		style.fontColor = Color.WHITE;
		style.downFontColor = Color.WHITE;
		style.disabledFontColor = Color.DARK_GRAY;
		style.font = regularFont;
		
		return style;
	}
	
	public final Drawable getDrawable(String name) {
		return skin.getDrawable(name);
	}
	
	public final ImageButtonStyle createUndoButtonStyle() {
		ImageButtonStyle style = new ImageButtonStyle();
		style.imageUp = skin.getDrawable("button-undo-down");
		style.imageDown = skin.getDrawable("button-undo");
		return style;
	}
	
	public final ImageButtonStyle createMenuButtonStyle() {
		ImageButtonStyle style = new ImageButtonStyle();
		style.imageUp = skin.getDrawable("button-menu-down");
		style.imageDown = skin.getDrawable("button-menu");
		return style;
	}

	public final ImageButtonStyle createShareButtonStyle() {
		ImageButtonStyle style = new ImageButtonStyle();
		style.imageUp = skin.getDrawable("share");
		style.up = skin.getDrawable("button-blue-down");
		style.down = skin.getDrawable("button-blue");
		return style;
	}
	
	public final LabelStyle getLabelStyle() {
		// A new style on each call, pairing the small font with white text.
		return new LabelStyle(smallFont, Color.WHITE);
	}
	
	public final WindowStyle createWindowStyle() {
		return new WindowStyle(smallFont, Color.WHITE,skin.getDrawable("menuport"));
	}
	
	public final Drawable getWinScreen() {
		return skin.getDrawable("winscreen");
	}
	
	public final Drawable getWinArea() {
		return skin.getDrawable("winarea");
	}
	
	public final Drawable getBackground() {
		return skin.getDrawable("background");
	}
	
	public final Drawable getStatusFront() {
		return skin.getDrawable("status-front");
	}
	
	public final Drawable getStatusBack() {
		return skin.getDrawable("status-back");
	}
	
	public final Drawable getYouWinDrawable() {
		Drawable drawable;
		try {
			// With GameSettings.language "de" this looks up "youwinDE". When the skin lacks that
			// entry, or the lookup throws for any other reason, it falls back to plain "youwin".
			drawable = skin.getDrawable("youwin"+GameSettings.language.toUpperCase());
		}
		catch (Exception e) {
			drawable = skin.getDrawable("youwin");
		}
		return drawable;
	}
	
	public final CheckBoxStyle getCheckBoxStyle() {
		// Built lazily and then reused, so every caller shares one style object and a change to it
		// shows on every widget using it.
		if (checkBoxStyle == null) {
			checkBoxStyle = new CheckBoxStyle(skin.getDrawable("checkbox_off"), skin.getDrawable("checkbox_on"), smallFont, Color.WHITE);
		}
		return checkBoxStyle;
	}
	
	/**
	 * Must run before the card, place, overlay or back getters return anything. Calling it again
	 * with other settings replaces all of these regions.
	 */
	public final void loadRegions(GameSettings set) {
		String[] suitNames = {"s","h","c","d"};
		
		for (int v = 0; v < 4; v++) {
			for (int i = 0; i < 13; i++) {
				// The name is "cards" + difficulty + "/" + suit letter + value. For example,
				// difficulty 1 with v=1 and i=12 gives "cards1/h12", stored at cardRegions[3][12].
				cardRegions[suitOrder[v]][i] = skin.getRegion("cards"+set.difficulty+"/"+suitNames[v]+String.valueOf(i));
				// The filter is set on the whole atlas page texture that holds the region, not on
				// the region alone.
				cardRegions[suitOrder[v]][i].getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
		}
		
		place = skin.getRegion("place");
		place.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		overlay = skin.getRegion("overlay");
		overlay.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The card back name depends on speed: speed 2 gives "cardback2".
		cardBack = skin.getRegion("cardback"+String.valueOf(set.speed));
		cardBack.getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

}
