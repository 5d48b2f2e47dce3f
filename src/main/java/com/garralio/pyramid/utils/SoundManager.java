/*
 * Loads four sounds from internal assets once, in the constructor, and plays each on demand. Every
 * play method checks the screen's soundEnabled setting at call time, so a toggle takes effect on
 * the next sound without reloading anything.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.garralio.pyramid.GameScreen;

/**
 * Handles playing sounds when the user has sound enabled.
 */
public final class SoundManager {
	private final Sound cardSlideSound;
	private final Sound menuClickSound;
	private final Sound winnerSound;
	private final Sound pairSound;
	/**
	 * Used only to read the settings each time a sound is requested.
	 */
	private final GameScreen screen;
	
	public SoundManager(GameScreen screen) {
		cardSlideSound = Gdx.audio.newSound(Gdx.files.internal("cardSlide.mp3"));
		menuClickSound = Gdx.audio.newSound(Gdx.files.internal("menuClick.mp3"));
		winnerSound = Gdx.audio.newSound(Gdx.files.internal("winner.mp3"));
		pairSound = Gdx.audio.newSound(Gdx.files.internal("pair.mp3"));
		this.screen = screen;
	}
	
	public final void playCardSlide() {
		if (screen.getSettings().soundEnabled)
			cardSlideSound.play();
	}
	
	public final void playMenuClick() {
		if (screen.getSettings().soundEnabled)
			menuClickSound.play();
	}
	
	public final void playWinner() {
		if (screen.getSettings().soundEnabled)
			winnerSound.play();
	}
	
	public final void playPair() {
		// The pair sound plays at volume 0.6, while the others use play() at default volume.
		if (screen.getSettings().soundEnabled)
			pairSound.play(0.6f);
	}
}
