package com.garralio.pyramid.utils;

/**
 * Plays the card slide sound when not silent and enabled.
 */
final class SoundDelayTask implements Runnable {
	private LayoutManager layout;
	private boolean silent;
	private boolean enabled;

	SoundDelayTask(LayoutManager layout, boolean silent, boolean enabled) {
		this.layout = layout;
		this.silent = silent;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		// Both flags are read when the task is built, but playCardSlide also checks the current
		// sound setting.
		if (!silent && enabled)
			layout.stage.sound.playCardSlide();
	}
}
