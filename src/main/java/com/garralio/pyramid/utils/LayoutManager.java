/*
 * Positions and animates the scene2d actors of a pyramid solitaire screen and builds its menu,
 * leaderboard and options windows. computeLayout derives the orientation, card size and top margin
 * from the screen size and a card region. The HUD, tableau, deck, pile and win-screen methods read
 * that state, so they need computeLayout to have run first. layoutHud also sets layerCount, and
 * cards are then stacked at z-index 51+layerCount. Input is handed to separate listener classes
 * that each receive this manager, and selectedCard holds a card picked by tap until dropSelection
 * clears it.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.TextField.TextFieldStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.garralio.pyramid.GameManager;
import com.garralio.pyramid.GameScreen;
import com.garralio.pyramid.GameState;
import com.garralio.pyramid.UiStrings;
import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.objects.CardListener;
import com.garralio.pyramid.objects.PlaceholderActor;

import java.util.List;
import java.util.Stack;

public final class LayoutManager {

	/**
	 * Set by computeLayout: true when the screen height is less than 1.1 times its width, so
	 * near-square portrait screens also count as landscape.
	 */
	private boolean landscape;
	/**
	 * Screen size from the last computeLayout call; the win screen and the falling particles are
	 * placed from it rather than from the stage's own size.
	 */
	private Vector2 screenSize;

	GameScreen stage;

	/**
	 * Card width is 14% of the screen height in landscape and 14% of the screen width in portrait,
	 * and the height follows the card region's aspect ratio.
	 */
	Vector2 cardSize;
	/**
	 * Portrait-only vertical margin that centres a column six card heights tall; it is zero in
	 * landscape and clamped to zero when the cards do not fit.
	 */
	private float topOffset = 0f;

	public LayoutManager(GameScreen gameScreen) {
		stage = gameScreen;
	}

	/**
	 * Adds one table row. A rank of zero or less is shown as "?. ", and the level cell is added
	 * only for an index inside levelNames, so a row has either three or four cells.
	 */
	private static void addLeaderRow(Table table, LabelStyle style, int rank, String name, long score, int level) {
		table.add(new Label((rank > 0) ? String.valueOf(rank) : "?. ", style)).pad(10).align(Align.left);
		table.add(new Label(name, style)).pad(10).align(Align.left);
		if (level>=0 && level<UiStrings.levelNames.length) {
			table.add(new Label(" ("+UiStrings.levelNames[level]+")" , style)).pad(10).align(Align.left);
		}
		table.add(new Label(String.valueOf(score), style)).pad(10);
	}

	/**
	 * A face option shows the "s12" image of card set i, and a back option shows card back i, each
	 * drawn at 80% of card size.
	 */
	private void addCardOption(final Window display, int i, String type) {
		Image img;
		if (type.equals("face"))
			img = new Image(stage.assets.getDrawable("cards"+String.valueOf(i)+"/s12"));
		else
			img = new Image(stage.assets.getDrawable("cardback"+String.valueOf(i)));
		// Padding is 5% of the card height on every side of the option image.
		display.add(img).size(cardSize.x*0.8f, cardSize.y*0.8f).pad(cardSize.y*0.05f);
		// In the options window, face and back options are highlighted based on the settings'
		// difficulty and speed fields respectively; every other option is dimmed.
		if (stage.getSettings().difficulty==i && type.equals("face") || stage.getSettings().speed==i && type.equals("back"))
			img.setColor(Color.WHITE);
		else
			img.setColor(Color.DARK_GRAY);
		// The listener receives the type, the index, the window and the image, so it can update
		// the matching setting and the highlights.
		img.setName(type);
		img.addListener(new AvatarPickListener(this, type, i, display, img));
	}

	/**
	 * Number of background layers ("back" and "stockPlace") counted by the last layoutHud call;
	 * cards get z-index 51+layerCount so they sit above those layers.
	 */
	int layerCount = 0;

	/**
	 * Tests whether a point is strictly inside the card's bounds by comparing its distance from
	 * the card centre with the half extents. For a card at x=100 with width 50, cx is 125, so a
	 * point at x=150 gives 25, which is not less than 25 and so is outside.
	 */
	public static boolean isOver(Vector2 worldPos, Card card) {
		float cx = card.getX()+(card.getWidth() /2f);
		float cy = card.getY()+(card.getHeight() /2f);
		return Math.abs(cx-worldPos.x)<(card.getWidth() *0.5f) && Math.abs(cy-worldPos.y)<(card.getHeight() *0.5f);
	}
	
	/**
	 * The duration is zero when instant, else the settings' reserve value. Worked portrait
	 * example: stage height 1000, card height 140 and topOffset 80 give y = 1000-728-80 = 192.
	 */
	private void moveToPile(Actor card, boolean instant) {
		// The pile sits on the opposite side from moveActor and moveCard when deck is true, and
		// in portrait it drops to 5.2 card heights from the top so it is below the pyramid.
		card.addAction(Actions.moveTo(stage.getSettings().deck ? stage.getWidth()-cardSize.x*1.1f : cardSize.x*.1f, 
				landscape ? stage.getHeight()-cardSize.y*1.1f : stage.getHeight()-cardSize.y*5.2f-topOffset, instant ? 0f : stage.getSettings().reserve, Interpolation.fade));
	}

	/**
	 * Each card gets its own drag listener, bound to this manager and to that card.
	 */
	public CardListener createCardListener(final Card card) {
		CardDragListener dragListener = new CardDragListener(this, card);
		return dragListener;
	}

	/**
	 * Actors named "win…" slide down one screen height over three times the reserve duration. This
	 * brings them back on screen after layoutWinScreen lifted them up. Background, cards and
	 * placeholders fade to dark gray over one second.
	 */
	public void playWinAnimation() {
		for (Actor dimg : stage.getActors()) {
			if (dimg.getName()!=null && dimg.getName().startsWith("win")) {
				SequenceAction sa = Actions.sequence();
				sa.addAction(Actions.moveTo(dimg.getX(), dimg.getY()-screenSize.y, stage.getSettings().reserve*3f, Interpolation.fade));
				if (dimg.getName().equals("winyouwon")) {
					// The banner scales about its centre. It starts at scale 0, grows to 1.5 with
					// a full turn, and then pulses twice by ±0.3.
					dimg.setOrigin(dimg.getWidth()/2, dimg.getHeight()/2);
					dimg.setScale(0);
					sa.addAction(Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 1f, Interpolation.fade), Actions.rotateBy(360, 1f, Interpolation.fade)));
					sa.addAction(Actions.scaleBy(0.3f, 0.3f, 0.2f, Interpolation.fade));
					sa.addAction(Actions.scaleBy(-0.3f, -0.3f, 0.2f, Interpolation.fade));
					sa.addAction(Actions.scaleBy(0.3f, 0.3f, 0.2f, Interpolation.fade));
					sa.addAction(Actions.scaleBy(-0.3f, -0.3f, 0.2f, Interpolation.fade));								
				}
				dimg.addAction(sa);
			} else if (dimg.getName()!=null && dimg.getName().startsWith("back") || 
				dimg instanceof Card || dimg instanceof PlaceholderActor) {
				dimg.addAction(Actions.color(Color.DARK_GRAY, 1f));
			}
		}
		// particles that fall from the top edge of the screen
		for (int i=0; i<200; i++) {
			// Each of the 200 particles starts hidden at the top edge at a random x. It becomes
			// visible after a random delay of up to 0.8 s.
			Image particle = new Image(stage.assets.getParticle());
			particle.setName("particle");
			particle.setZIndex(1000);
			particle.setPosition(Math.abs(stage.getWidth()*(float)Math.random()), screenSize.y);
			particle.setVisible(false);

			SequenceAction act = Actions.sequence(Actions.delay((float)Math.random()*0.8f));
			act.addAction(Actions.visible(true));

			// The horizontal speed is random in [-5, 5) and stays constant because g.x is 0. The
			// vertical speed grows by -1 after each of the 80 steps of 0.01 s. Each step moves by
			// the speed before it is updated, so the total drop is 0+1+…+79 = 3160 units, and then
			// the particle removes itself.
			Vector2 v = new Vector2(10*((float)Math.random()-0.5f), 0);
			Vector2 g = new Vector2(0, -1);
			for (int k=0; k<80; k++) {
				act.addAction(Actions.moveBy(v.x, v.y, 0.01f));
				v.x += g.x; v.y += g.y;
			}
			act.addAction(Actions.removeActor());
			particle.addAction(act);
			stage.addActor(particle);
		}	
	}
	
	/**
	 * Worked portrait example: 1080x1920 gives a ratio of 1.78 and a card width of 151.2. A
	 * 100x140 region then gives a height of 211.68, and topOffset = (1920 - 6*211.68)/2 = 324.96.
	 */
	public void computeLayout(Vector2 ss, TextureRegion region) {
		screenSize = ss;
		Gdx.app.log("ratio", String.valueOf(screenSize.y/screenSize.x));
		if (screenSize.y/screenSize.x<1.1f) {
			landscape = true;
			// Only the width set here matters; the next line recomputes the height from the
			// region's aspect ratio.
			cardSize = new Vector2(screenSize.y*0.14f, screenSize.x*0.14f);
			cardSize.y = cardSize.x *(((float)region.getRegionHeight()) / region.getRegionWidth());
			topOffset = 0;
		} else {
			landscape = false;
			cardSize = new Vector2(screenSize.x*0.14f, screenSize.y*0.14f);
			cardSize.y = cardSize.x *(((float)region.getRegionHeight()) / region.getRegionWidth());
			topOffset = (ss.y - cardSize.y*6)/2f;
			if (topOffset<0)
				topOffset = 0f;
		}
	}

	/**
	 * Does nothing until computeLayout has set cardSize.
	 */
	public void resizeActor(Actor actor) {
		if (cardSize!=null)
			actor.setSize(cardSize.x, cardSize.y);
	}

	/**
	 * Pending actions are cleared so an earlier move does not keep pulling the actor. The target
	 * is the top corner on the side opposite the pile: left when deck is true, right otherwise.
	 */
	public void moveActor(Actor actor, boolean instant) {
		actor.getActions().clear();
		actor.setZIndex(51+layerCount);
		actor.addAction(Actions.moveTo(stage.getSettings().deck ? cardSize.x*.1f : stage.getWidth()-cardSize.x*1.1f, 
				stage.getHeight()-cardSize.y*1.1f-topOffset, instant ? 0 : stage.getSettings().reserve, Interpolation.fade));
	}
	
	/**
	 * The draw pile sits one card width plus a 0.1-width gap inward of the stock pile: width-2.3
	 * widths next to a pile at width-1.1, or 1.2 widths next to a pile at 0.1. Its y matches the
	 * pile.
	 */
	public void moveCard(Card card, boolean instant) {
		// move card to the draw pile and raise its z index
		card.getActions().clear();
		card.setZIndex(51+layerCount);
		Gdx.app.log("setz-draw", card.toString()+String.valueOf(51+layerCount));
		card.addAction(Actions.moveTo(stage.getSettings().deck ? stage.getWidth()-cardSize.x*2.3f : cardSize.x*1.2f, 
				landscape ? stage.getHeight()-cardSize.y*1.1f : stage.getHeight()-cardSize.y*5.2f-topOffset, instant ? 0 : stage.getSettings().reserve, Interpolation.fade));
	}
	
	/**
	 * Built once by the first showMenu call and reused by later calls.
	 */
	public Dialog dialog;

	/**
	 * One listener instance is shared by every menu button and by the win screen's new-game
	 * button.
	 */
	private ClickListener clickListener = new MenuButtonListener(this);

	public void showMenu(GameAssets assets) {
		// The buttons are added only on the first call; later calls just repack, recentre and
		// replay the opening animation.
		if (dialog == null) {
			dialog = new Dialog(UiStrings.menu, assets.createWindowStyle());
			dialog.row();

			TextButton newGame = new TextButton(UiStrings.newGame, assets.createTextButtonStyle(false));
			newGame.addListener(clickListener);
			dialog.add(newGame).fill(true).pad(10).padLeft(50).padRight(50);
			dialog.row();

			TextButton restart = new TextButton(UiStrings.restart, assets.createTextButtonStyle(false));
			restart.addListener(clickListener);
			dialog.add(restart).fill(true).pad(10).padLeft(50).padRight(50);
			dialog.row();
			
			TextButton options = new TextButton(UiStrings.settings, assets.createTextButtonStyle(false));
			options.addListener(clickListener);
			dialog.add(options).fill(true).pad(10).padLeft(50).padRight(50);
			dialog.row();
			
			TextButton leaderboards = new TextButton(UiStrings.leaderboards, assets.createTextButtonStyle(false));
			leaderboards.addListener(clickListener);
			dialog.add(leaderboards).fill(true).pad(10).padLeft(50).padRight(50);
			dialog.row();

			TextButton help = new TextButton(UiStrings.help, assets.createTextButtonStyle(false));
			help.addListener(clickListener);
			dialog.add(help).fill(true).pad(10).padLeft(50).padRight(50);
		}

		dialog.pack();
		dialog.setPosition(Math.round((stage.getWidth() -dialog.getWidth()) / 2), Math.round((stage.getHeight() -dialog.getHeight()) / 2));
		// The dialog starts fully transparent and with zero height, fades in over 0.2 s, and then
		// grows to its packed height over 0.5 s.
		dialog.setColor(new Color(1, 1, 1, 0));
		dialog.show(stage, Actions.sequence(Actions.sizeTo(dialog.getWidth(), 0), Actions.fadeIn(0.2f), Actions.sizeTo(dialog.getWidth(), dialog.getHeight(), 0.5f, Interpolation.fade)));
	}

	/**
	 * Actors with no name are skipped. Only "back" and "stockPlace" increase layerCount, and HUD
	 * items get z-index 100.
	 */
	public void layoutHud(List<Actor> actors) {
		layerCount = 0;
		for (Actor dim: actors) {
			if (dim.getName()==null)
				continue;
			if (dim.getName().equals("back")) {
				dim.setBounds(0, 0, stage.getWidth(), stage.getHeight());
				layerCount++;
			} else if (dim.getName().equals("stockPlace")) {
				resizeActor(dim);
				moveToPile(dim, true);				
				((PlaceholderActor)dim).listener = new DefaultDragHandler(this);
				layerCount++;
			} else if (dim.getName().equals("statusBack")) {
				dim.setBounds(-cardSize.x*0.01f, -cardSize.y*0.01f, stage.getWidth(), cardSize.y*0.4f);
				dim.setZIndex(100);
			} else if (dim.getName().equals("statusFront")) {
				dim.setBounds(stage.getWidth()*.5f-dim.getWidth()*.5f, dim.getHeight()*0.17f, dim.getWidth(), dim.getHeight()); 
				dim.setZIndex(100);
			} else if (dim.getName().equals("time")) {
				// The time, score and moves labels are each 21% of the status bar's width and
				// start at 10%, 43.8% and 75% of it. They use statusFront's current bounds, so
				// they match its new position only if statusFront comes earlier in the list.
				Actor statusFront = stage.findActor("statusFront");
				((Label)dim).setAlignment(Align.right);
				dim.setWidth(statusFront.getWidth()*0.21f);
				dim.setPosition(statusFront.getX()+statusFront.getWidth()*0.1f, statusFront.getY()+statusFront.getHeight()*0.12f); 
				dim.setZIndex(100);
			} else if (dim.getName().equals("score")) {
				Actor statusFront = stage.findActor("statusFront");
				((Label)dim).setAlignment(Align.right);
				dim.setWidth(statusFront.getWidth()*0.21f);
				dim.setPosition(statusFront.getX()+statusFront.getWidth()*0.438f, statusFront.getY()+statusFront.getHeight()*0.12f); 
				dim.setZIndex(100);
			} else if (dim.getName().equals("moves")) {
				Actor statusFront = stage.findActor("statusFront");
				((Label)dim).setAlignment(Align.right);
				dim.setWidth(statusFront.getWidth()*0.21f);
				dim.setPosition(statusFront.getX()+statusFront.getWidth()*0.75f, statusFront.getY()+statusFront.getHeight()*0.12f); 
				dim.setZIndex(100);
			} else if (dim.getName().equals("menu")) {
				dim.setPosition(-dim.getWidth()*.2f, -dim.getHeight()*.2f);
				dim.setZIndex(100);
				// The listener is added only while the actor has exactly one listener, so repeated
				// layout passes do not stack click handlers.
				if (dim.getListeners().size==1)
					dim.addListener(new ActivateClickListener(this));
			} else if (dim.getName().equals("undo")) {
				dim.setPosition(stage.getWidth()-dim.getWidth()*.8f, -dim.getHeight()*.2f);
				dim.setZIndex(100);
				if (dim.getListeners().size==1)
					dim.addListener(new ClickActionListener(this));					
			}
		}
	}

	/**
	 * dw is 90% of the screen height in landscape and 90% of the width in portrait; for example,
	 * 1080 wide gives 972. Unlike layoutHud, this method calls getName() on every actor without
	 * checking it, so each actor in the list needs a name.
	 */
	public void layoutWinScreen(List<Actor> actors, boolean moveWhenReady) {
		float dw = landscape ? screenSize.y*0.9f : screenSize.x*0.9f;
		for (Actor dim: actors) {
			boolean setz = false;
			if (dim.getName().equals("winwin")) {
				dim.setSize(dw, dw);
				dim.setPosition((screenSize.x-dw)/2f, (screenSize.y-dw)/2f);
				setz = true;
			} else if (dim.getName().equals("winarea")) {
				dim.setSize(dw*0.8f, dw*0.48f);
				dim.setPosition((screenSize.x-dim.getWidth())/2f, screenSize.y/2f-dim.getHeight()*0.6f);
				setz = true;
			} else if (dim.getName().equals("winyouwon")) {
				dim.setPosition(screenSize.x*0.5f-dim.getWidth()/2f, screenSize.y/2f+dw*0.25f);
				setz = true;
			} else if (dim.getName().equals("winmoves")) {
				dim.setVisible(stage.getSettings().showScore);
				// Captions sit 0.35dw left of centre and their right-aligned values sit 0.29dw
				// right of it. The rows step down by 0.09dw, from +0.12dw for moves to -0.24dw for
				// level.
				dim.setPosition(screenSize.x/2f-dw*0.35f, screenSize.y/2f + dw*0.12f);
				setz = true;
			} else if (dim.getName().equals("winscore")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f-dw*0.35f, screenSize.y/2f + dw*0.03f);
				setz = true;
			} else if (dim.getName().equals("winbest")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f-dw*0.35f, screenSize.y/2f - dw*0.06f);
				setz = true;
			} else if (dim.getName().equals("winweekly")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f-dw*0.35f, screenSize.y/2f - dw*0.15f);
				setz = true;
			} else if (dim.getName().equals("winlevel")) {
				dim.setPosition(screenSize.x/2f-dw*0.35f, screenSize.y/2f - dw*0.24f);
				setz = true;
			} else if (dim.getName().equals("winmovesval")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f+dw*0.29f, screenSize.y/2f + dw*0.12f);
				((Label)dim).setAlignment(Align.right);
				setz = true;
			} else if (dim.getName().equals("winscoreval")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f+dw*0.29f, screenSize.y/2f + dw*0.03f);
				((Label)dim).setAlignment(Align.right);
				setz = true;
			} else if (dim.getName().equals("winbestval")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f+dw*0.29f, screenSize.y/2f - dw*0.06f);
				((Label)dim).setAlignment(Align.right);
				setz = true;
			} else if (dim.getName().equals("winweeklyval")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f+dw*0.29f, screenSize.y/2f - dw*0.15f);
				((Label)dim).setAlignment(Align.right);
				setz = true;
			} else if (dim.getName().equals("winlevelval")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f+dw*0.29f, screenSize.y/2f - dw*0.24f);
				((Label)dim).setAlignment(Align.right);
				setz = true;
			} else if (dim.getName().equals("wincrown1")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f+dw*0.335f, screenSize.y/2f - dw*0.02f);
				setz = true;
			} else if (dim.getName().equals("wincrown2")) {
				dim.setVisible(stage.getSettings().showScore);
				dim.setPosition(screenSize.x/2f+dw*0.335f, screenSize.y/2f - dw*0.12f);
				setz = true;
			} else if (dim.getName().equals("winshare")) {
				dim.setPosition(screenSize.x*0.5f-dw*0.4f, screenSize.y/2f - dw*0.38f);
				dim.setVisible(true);
				setz = true;
			} else if (dim.getName().equals("winnewgame")) {
				dim.setPosition(screenSize.x*0.5f+dw/2f-dim.getWidth()*1.4f, screenSize.y/2f - dw*0.39f);
				dim.setVisible(true);
				// Same one-listener guard as in layoutHud, so the shared menu listener is attached
				// only once.
				if (dim.getListeners().size==1)
					dim.addListener(clickListener);
				setz = true;
			}
			// Placed items get z-index 1000 to stay above cards and particles. When moveWhenReady
			// is false they jump one screen height up, off screen, and playWinAnimation later
			// slides them back down.
			if (setz) {
				dim.setZIndex(1000);
				if (!moveWhenReady)
					dim.addAction(Actions.moveTo(dim.getX(), dim.getY()+screenSize.y));
			}
		}
	}

	/**
	 * Every card is stacked at the pile position and marked face down. When fast is true the move
	 * is instant.
	 */
	public void layoutDeck(Stack<Card> stack, boolean fast) {
		// gather every card of the stack on the pile position
		for (Card card: stack) {
			card.setZIndex(51+layerCount);
			moveToPile(card, fast);
			card.faceDown = true;
		}	
	}

	/**
	 * Row r holds r+1 cards centred on the stage's midpoint, with each row half a card height
	 * below the one above. For row 2, rowStart is -1.5 widths, so its cards start at -1.5, -0.5
	 * and +0.5 widths from the centre. Each bricks[row] needs at least row+1 entries.
	 */
	public void layoutTableau(Card[][] bricks, boolean instant, boolean soundFX) {
		float delay = 0f;
		for (int row=0; row<bricks.length; row++) {
			float rowStart = -row*cardSize.x*0.5f - cardSize.x/2f;
			for (int col=0; col<row+1; col++) {
				Card card = bricks[row][col];
				if (card!=null)  {
					// With sound on, each card first jumps to the pile so the deal appears to come
					// from it.
					if (soundFX)
						moveToPile(card, true);
					card.setZIndex(51+layerCount);
					card.addAction(Actions.sequence(Actions.delay(delay, 
							Actions.moveTo(stage.getWidth()/2f+rowStart, stage.getHeight()-cardSize.y*1.1f-row*cardSize.y*0.5f-topOffset, 
								instant ? 0 : stage.getSettings().reserve, Interpolation.fade)),
								Actions.run(new SoundDelayTask(this, instant, soundFX))
							));
					// Each dealt card's start is delayed by another tenth of the reserve duration,
					// which staggers the deal. Null cells add no delay.
					if (!instant && soundFX) { 
						delay += stage.getSettings().reserve/10f;
					}
				}
				rowStart += cardSize.x;
			}
		}
	}

	public void showLeaderboard(String[][] leaders, int myRank, GameManager gameManager) {
		Window win = new Window(UiStrings.leaderboards, stage.assets.createWindowStyle());
		win.setName("leaders");
		win.setModal(true);

		Table t = new Table();
		boolean me = false;
		// Each leader entry holds the name, the score and the level. Long.valueOf and
		// Integer.valueOf throw NumberFormatException if those fields are not numeric.
		if (leaders!=null) {
			int rank = 1;
			for (String[] leader : leaders) {
				LabelStyle nameLabelStyle = stage.assets.getLabelStyle();
				// At position myRank, the player's own name, weekly best and profile level are
				// shown in red in place of that entry.
				if (!me && rank==myRank) {
					nameLabelStyle.fontColor = Color.RED;
					me = true;
					addLeaderRow(t, nameLabelStyle, myRank, gameManager.getSettings().playerName,
							GameState.profile.weeklyBest, GameState.profile.level);
					rank++;
				} else {
					addLeaderRow(t, nameLabelStyle, rank++, leader[0], Long.valueOf(leader[1]), Integer.valueOf(leader[2]));
				}
				t.row();
			}
		}
		// If myRank was never reached, for example when it is zero or beyond the list, the player
		// is appended as a final red row; it shows "?. " when myRank is zero or less.
		if (!me) {
			LabelStyle nameLabelStyle = stage.assets.getLabelStyle();
			nameLabelStyle.fontColor = Color.RED;
			addLeaderRow(t, nameLabelStyle, myRank, gameManager.getSettings().playerName,
					GameState.profile.weeklyBest, GameState.profile.level);
		}

		ScrollPane scrollPane = new ScrollPane(t);
		// The window is six card widths by four card heights and is centred on the stage.
		win.setSize(cardSize.x*6, cardSize.y*4);
		win.add(scrollPane);
		TextButton close = new TextButton(UiStrings.close, stage.assets.createTextButtonStyle(false));
		win.row();
		win.add(close).padTop(20);

		win.setPosition(stage.getWidth() /2f-win.getWidth() /2f, stage.getHeight() /2f-win.getHeight() /2f);

		close.addListener(new WindowCloseListener(this, win));

		stage.addActor(win);
	}

	public void showOptions() {
		Window win = new Window(UiStrings.settings, stage.assets.createWindowStyle());
		win.setName("options");
		win.row();
		win.add(new Label(UiStrings.nameLabel, stage.assets.getLabelStyle()));


		Drawable cursorDrawable = stage.assets.skin.getDrawable("pixel");
		Drawable background = stage.assets.skin.getDrawable("blackpixel");

		BitmapFont font = stage.assets.smallFont;

		// The same drawable is used for both the cursor and the text selection.
		final TextFieldStyle textFieldStyle = new TextFieldStyle(font, Color.BLACK, background, cursorDrawable, cursorDrawable);

		TextField tf = new TextField(stage.getSettings().playerName, textFieldStyle);
		// The player name is limited to 32 characters.
		tf.setMaxLength(32);
		tf.setTextFieldListener(new NameFieldListener(this));

		win.add(tf).colspan(3).fill().padBottom(20);
		win.row();
		CheckBox soundChk = new CheckBox(UiStrings.soundEffects, stage.assets.getCheckBoxStyle());
		win.add(soundChk).align(Align.left).colspan(4).padBottom(20);
		soundChk.setChecked(stage.getSettings().soundEnabled);
		soundChk.addListener(new SoundToggleListener(this));

		win.row();
		CheckBox scoreChk = new CheckBox(UiStrings.scoredGame, stage.assets.getCheckBoxStyle());
		win.add(scoreChk).align(Align.left).colspan(4).padBottom(20);
		scoreChk.setChecked(stage.getSettings().showScore);
		scoreChk.addListener(new ScoreToggleListener(this));		

		win.row();
		CheckBox timerChk = new CheckBox(UiStrings.timedGame, stage.assets.getCheckBoxStyle());
		win.add(timerChk).align(Align.left).colspan(4).padBottom(20);
		timerChk.setChecked(stage.getSettings().showTime);
		timerChk.addListener(new TimerToggleListener(this));		

		win.row();
		CheckBox stockChk = new CheckBox(UiStrings.stockOnRight, stage.assets.getCheckBoxStyle());
		win.add(stockChk).align(Align.left).colspan(4).padBottom(20);
		stockChk.setChecked(stage.getSettings().deck);
		stockChk.addListener(new OptionToggleListener(this));		

		win.row();
		addCardOption(win, 1, "face");
		addCardOption(win, 2, "face");
		addCardOption(win, 3, "face");
		win.row();
		addCardOption(win, 1, "back");
		addCardOption(win, 2, "back");
		addCardOption(win, 3, "back");
		addCardOption(win, 4, "back");

		win.row();
		TextButton close = new TextButton(UiStrings.close, stage.assets.createTextButtonStyle(false));

		win.setModal(true);
		win.setSize(cardSize.x*6, cardSize.y*5);

		close.addListener(new WindowRestartListener(this, win));

		// The ratio is shown only after at least one started game, which avoids dividing by zero.
		// Integer division truncates, so 2 won of 3 shows 66%.
		if (GameState.profile.started>0) {
			int percent = GameState.profile.won*100/GameState.profile.started;
			win.add(new Label(UiStrings.winRatio+" "+String.valueOf(percent)+"% ("+String.valueOf(GameState.profile.won)+"/"+
					String.valueOf(GameState.profile.started)+")", stage.assets.getLabelStyle())).colspan(4).padBottom(20);
			win.row();
		}
		
		win.add(close).colspan(4);
		win.pack();
		win.setPosition(stage.getWidth() /2f-win.getWidth() /2f, stage.getHeight() /2f-win.getHeight() /2f);


		stage.addActor(win);
	}

	/**
	 * Card picked by a tap, if any; dropSelection clears both this field and the card's highlight.
	 */
	Card selectedCard = null;

	/** Drops the tap selection, if any, and its highlight. */
	public void dropSelection() {
		if (selectedCard != null) {
			selectedCard.highlighted = false;
			selectedCard = null;
		}
	}
}
