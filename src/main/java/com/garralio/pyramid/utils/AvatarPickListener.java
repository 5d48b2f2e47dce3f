package com.garralio.pyramid.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Stores the picked style in the state, highlights the picked image and passes the state on.
 */
final class AvatarPickListener extends ClickListener {
	private LayoutManager layout;
	private String category;
	private int value;
	private Window window;
	private Image image;

	AvatarPickListener(LayoutManager layout, String category, int value, Window window, 
			Image image) {
		this.layout = layout;
		this.category = category;
		this.value = value;
		this.window = window;
		this.image = image;
	}

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		// Any category other than "face" sets the back style.
		if (category.equals("face"))
			layout.stage.getSettings().difficulty = value;
		else
			layout.stage.getSettings().speed = value;

		// dim every image of the same category, then mark the picked one
		for (Actor actor : window.getChildren()) {
			// Only images whose name equals the category are dimmed, so the other category keeps
			// its highlight.
			if (actor instanceof Image && category.equals(actor.getName()))
				actor.setColor(Color.DARK_GRAY);
		}

		// The picked image is set to white after the loop, because the loop has just dimmed it
		// too.
		image.setColor(Color.WHITE);
		// Assets are updated last, once both style fields hold their final values.
		layout.stage.assets.loadRegions(layout.stage.getSettings());
	}
}
