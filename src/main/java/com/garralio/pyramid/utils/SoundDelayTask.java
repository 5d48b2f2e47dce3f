package com.garralio.pyramid.utils;

/**
 * Plays the card slide sound when not silent and enabled.
 */
final class SoundDelayTask implements Runnable {
	private LayoutManager screen;
	private boolean silent;
	private boolean enabled;

	SoundDelayTask(LayoutManager screen, boolean silent, boolean enabled) {
		this.screen = screen;
		this.silent = silent;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		// Both flags are read when the task is built, but playCardSlide also checks the current
		// sound setting.
		if (!silent && enabled)
			screen.stage.sound.playCardSlide();
	}
}
