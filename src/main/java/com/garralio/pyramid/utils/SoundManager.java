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
	private final GameScreen game;
	
	public SoundManager(GameScreen game) {
		// The four sounds are loaded once here and kept for the life of this manager.
		cardSlideSound = Gdx.audio.newSound(Gdx.files.internal("cardSlide.mp3"));
		menuClickSound = Gdx.audio.newSound(Gdx.files.internal("menuClick.mp3"));
		winnerSound = Gdx.audio.newSound(Gdx.files.internal("winner.mp3"));
		pairSound = Gdx.audio.newSound(Gdx.files.internal("pair.mp3"));
		this.game = game;
	}
	
	public final void playCardSlide() {
		// The setting is read on each call, so a toggle applies to the next sound.
		if (game.getSettings().soundEnabled)
			cardSlideSound.play();
	}
	
	public final void playMenuClick() {
		if (game.getSettings().soundEnabled)
			menuClickSound.play();
	}
	
	public final void playWinner() {
		if (game.getSettings().soundEnabled)
			winnerSound.play();
	}
	
	public final void playPair() {
		if (game.getSettings().soundEnabled)
			pairSound.play(0.6f);
	}
}
