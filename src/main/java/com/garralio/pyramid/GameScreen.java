/*
 * Runs a pyramid solitaire table as a libGDX stage and screen. The constructor builds named HUD
 * and win-screen actors, adds the card actors held in the game state, and starts a half-second
 * repaint timer. Player moves go through drawFromStock, tryPlayAt, recycleWaste and undoLastMove.
 * These shift cards between the state's tableau, deck, foundation and reserve, and record each
 * move with a numeric type (1 draw, 2 single removal, 3 pair, 4 recycle) that undoLastMove
 * switches on to reverse it. render draws each frame, advances the clock and score once per
 * wall-clock second, and declares the win once no actions remain; resize recomputes the world size
 * and lays everything out again.
 */
package com.garralio.pyramid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.objects.PlaceholderActor;
import com.garralio.pyramid.utils.GameAssets;
import com.garralio.pyramid.utils.LayoutManager;
import com.garralio.pyramid.utils.SoundManager;

import java.util.ArrayList;
import java.util.Stack;

/** 
 * The main game screen to display all graphics and interact with the user.
 */
public final class GameScreen extends Stage implements Screen {

	/**
	 * Landscape base size. resize swaps the axes for portrait windows and then stretches one side
	 * to the window's aspect ratio.
	 */
	private static Vector2 WORLD_SIZE = new Vector2(1920, 1080);
	
	/**
	 * Wall-clock second of the last clock update in render; 0 means render has not ticked yet.
	 */
	private long lastTick = 0;
	/**
	 * Set by render once the pyramid is cleared. While set, drawing, undo and isUncovered are all
	 * disabled until handleAction starts a new deal.
	 */
	private boolean won = false;

	/**
	 * Optional host callbacks; every use checks for null first.
	 */
	public GameListener listener = null;

	/**
	 * Last window size handled by resize, so a repeated call with the same size skips the
	 * relayout.
	 */
	private int width = 0;
	private int height = 0;
	/**
	 * Every actor added through addNamedActor, in insertion order; handed to the layout manager to
	 * place the HUD and win screen.
	 */
	private final ArrayList namedActors = new ArrayList();

	private final Timer timer = new Timer();
	/**
	 * Asks for a frame every half second, which keeps the clock label moving while rendering is
	 * non-continuous.
	 */
	private Task repaintTask = new RepaintTask(this);

	public final GameAssets assets;
	public SoundManager sound;

	final LayoutManager layout;
	final GameManager game;

	private final SpriteBatch batch;

	/**
	 * Builds the stage on an extend viewport at the base world size, then creates all named actors
	 * before the card actors.
	 */
	public GameScreen(GameAssets assets, GameManager game, PyramidGame pyramid) {
		super(new ExtendViewport(WORLD_SIZE.x, WORLD_SIZE.y));
		this.assets = assets;
		this.sound = new SoundManager(this);
		this.layout = new LayoutManager(this);
		this.game = game;

		// Regions are loaded from the settings before any of the drawables and styles below are
		// fetched.
		assets.loadRegions(game.getSettings());

		// These names are the keys findActor and the layout manager look up. refreshBoard also
		// resets any name starting with "back" to white.
		addNamedActor(new Image(assets.getBackground()), "back");
		addNamedActor(new PlaceholderActor(assets), "stockPlace");
		addNamedActor(new Image(assets.getStatusBack()), "statusBack");
		addNamedActor(new Image(assets.getStatusFront()), "statusFront");
		addNamedActor(new ImageButton(assets.createUndoButtonStyle()), "undo");
		addNamedActor(new ImageButton(assets.createMenuButtonStyle()), "menu");
		addNamedActor(new Label("0:00", assets.getLabelStyle()), "time");
		addNamedActor(new Label(String.valueOf(game.getState().score), assets.getLabelStyle()), "score");
		addNamedActor(new Label(String.valueOf(game.getState().history.size()), assets.getLabelStyle()), "moves");

		addNamedActor(new Image(assets.getWinScreen()), "winwin");
		addNamedActor(new Image(assets.getWinArea()), "winarea");
		addNamedActor(new Image(assets.getYouWinDrawable()), "winyouwon");
		addNamedActor(new Label(UiStrings.movesLabel, assets.getLabelStyle()), "winmoves");
		addNamedActor(new Label(UiStrings.scoreLabel, assets.getLabelStyle()), "winscore");
		addNamedActor(new Label(UiStrings.bestScore, assets.getLabelStyle()), "winbest");
		addNamedActor(new Label(UiStrings.weeklyRank, assets.getLabelStyle()), "winweekly");
		addNamedActor(new Label(UiStrings.level, assets.getLabelStyle()), "winlevel");
		addNamedActor(new Label("0", assets.getLabelStyle()), "winmovesval");
		addNamedActor(new Label("0", assets.getLabelStyle()), "winscoreval");
		addNamedActor(new Label("0", assets.getLabelStyle()), "winbestval");
		addNamedActor(new Label("-", assets.getLabelStyle()), "winweeklyval");
		addNamedActor(new Label("-", assets.getLabelStyle()), "winlevelval");
		addNamedActor(new ImageButton(assets.createShareButtonStyle()), "winshare").addListener(new ShareClickListener(this));
		addNamedActor(new TextButton(UiStrings.newGame, assets.createTextButtonStyle(false)), "winnewgame");
		// Visibility follows the settings only. Hidden labels still receive text updates, so
		// switching a setting needs no extra refresh.
		findActor("score").setVisible(game.getSettings().showScore);
		findActor("time").setVisible(game.getSettings().showTime);
		findActor("winscore").setVisible(game.getSettings().showScore);
		findActor("winscoreval").setVisible(game.getSettings().showScore);
		findActor("winbest").setVisible(game.getSettings().showScore);
		findActor("winbestval").setVisible(game.getSettings().showScore);
		findActor("winweekly").setVisible(game.getSettings().showScore);
		findActor("winweeklyval").setVisible(game.getSettings().showScore);

		batch = new SpriteBatch();

		// Cards are added after every named actor, so they draw above the HUD and the win screen.
		syncCardActors();

		Gdx.app.log("init", "model to stage");

		// First run after 0.5 seconds, then every 0.5 seconds.
		Timer.schedule(repaintTask, 0.5f, 0.5f);
		timer.start();
	}

	
	/**
	 * Returns the actor so a listener can be chained onto it, as the share button does.
	 */
	private Actor addNamedActor(Actor actor, String name) {
		actor.setName(name);
		this.namedActors.add(actor);
		this.addActor(actor);
		return actor;
	}

	/**
	 * Moves a card into the reserve, the pile of removed cards. The layout animates it there
	 * first. The card is then taken off the foundation if it lies there; otherwise its tableau
	 * slot, where row i has i + 1 slots, is set to null.
	 */
	private void playCard(Card card) {
		this.layout.moveActor(card, false);
		this.game.getState().reserve.add(card);
		if (this.game.getState().foundation.contains(card)) {
			this.game.getState().foundation.remove(card);
		} else {
			Card[][] tab = this.game.getState().tableau;
			for (int i = 0; i < tab.length; i++) {
				for (int j = 0; j < i + 1; j++) {
					if (card.equals(tab[i][j])) {
						tab[i][j] = null;
						break;
					}
				}
			}
		}
	}

	/**
	 * Detaches every card in the state's stock list, then re-adds only the cards found in the
	 * tableau, deck, reserve and foundation, each with a fresh listener. This lets a new deal
	 * reuse the same Card objects.
	 */
	private void syncCardActors() {
		Card[][] tab;
		for (Card card : this.game.getState().stock)
			card.remove();
		tab = this.game.getState().tableau;
		for (Card[] tableau : tab) {
			for (Card card : tableau) {
				if (card != null) {
					card.listener = this.layout.createCardListener(card);
					this.addActor(card);
				}
			}
		}
		for (Card card : this.game.getState().deck) {
			if (card != null) {
				card.listener = this.layout.createCardListener(card);
				this.addActor(card);
			}
		}
		// Reserve and foundation are walked from the last index down, so index 0 is added last and
		// draws on top.
		for (int i = this.game.getState().reserve.size() - 1; i >= 0; i--) {
			Card card = this.game.getState().reserve.get(i);
			if (card != null) {
				card.listener = this.layout.createCardListener(card);
				this.addActor(card);
			}
		}
		for (int i = this.game.getState().foundation.size() - 1; i >= 0; i--) {
			Card card = this.game.getState().foundation.get(i);
			if (card != null) {
				card.listener = this.layout.createCardListener(card);
				this.addActor(card);
			}
		}
	}

	/**
	 * Marks a stock card as selected only when dropping card at (x, y) would pair with it. The
	 * target must differ from card, be uncovered, lie under the point, and be accepted by a dry
	 * run of tryPlayAt. Passing a null card clears every highlight.
	 */
	public final void highlightDropTargets(Card card, float x, float y) {
		Vector2 point = new Vector2(x, y);
		for (Card target : this.game.getState().stock) {
			boolean droppable = card != null && !target.equals(card) && this.isUncovered(target)
					&& LayoutManager.isOver(point, target) && this.tryPlayAt(card, point, true);
			target.selected = droppable;
		}
	}

	/**
	 * Only restart and new game change state here. Restart passes true to startNewGame and new
	 * game passes false; both then rebuild actors and reset the labels.
	 */
	public final void handleAction(String action) {
		this.sound.playMenuClick();
		if (action.equals(UiStrings.restart) || action.equals(UiStrings.newGame)) {
			this.won = false;
			// The new deal reuses the same cards, so a tap selection is dropped as a drag drops it.
			this.layout.dropSelection();
			this.game.startNewGame(action.equals(UiStrings.restart));
			// findActor returns only the first match, so the loop repeats until no actor named
			// "particle" is left.
			for (Actor actor = this.findActor("particle"); actor != null; actor = this.findActor("particle")) {
				actor.remove();
			}
			this.syncCardActors();
			this.refreshBoard(true);
			((Label) this.findActor("score")).setText(String.valueOf(this.game.getState().score));
			((Label) this.findActor("moves")).setText(String.valueOf(this.game.getState().history.size()));
			((Label) this.findActor("time")).setText("0:00");
		} else if (action.equals(UiStrings.leaderboards)) {
			// The leaderboard arrives asynchronously; LeaderboardCallback shows it once it is
			// parsed.
			this.game.fetchLeaderboard(new LeaderboardCallback(this));
		} else if (action.equals(UiStrings.settings)) {
			this.layout.showOptions();
		} else if (action.equals(UiStrings.help) && this.listener != null) {
			this.listener.onMenu();
		}
	}

	/**
	 * With resetColors, the background, cards and placeholders get their white tint back. Cards
	 * are always resized. The win screen, HUD, tableau, deck, reserve and foundation are then
	 * placed again, in that order.
	 */
	public final void refreshBoard(boolean resetColors) {
		for (Actor actor : this.getActors()) {
			// Grouped as resetColors && ((named "back...") || Card || PlaceholderActor).
			if (resetColors && (actor.getName() != null && actor.getName().startsWith("back") || actor instanceof Card
					|| actor instanceof PlaceholderActor)) {
				actor.setColor(Color.WHITE);
			}
			if (actor instanceof Card) {
				this.layout.resizeActor(actor);
			}
		}
		this.layout.layoutWinScreen(this.namedActors, this.won);
		this.layout.layoutHud(this.namedActors);

		this.layout.layoutTableau(game.getState().tableau, !resetColors, true);
		this.layout.layoutDeck(game.getState().deck, true);
		for (Card card : this.game.getState().reserve) {
			this.layout.moveActor(card, true);
		}
		for (Card card : this.game.getState().foundation) {
			this.layout.moveCard(card, true);
		}
	}

	/**
	 * True only when neither the root nor any top-level actor has a pending action. render uses it
	 * to keep requesting frames and to hold the win check until animations finish.
	 */
	public final boolean isIdle() {
		boolean idle = this.getRoot().getActions().size == 0;
		for (Actor actor : this.getActors()) {
			if (actor.getActions().size > 0) {
				idle = false;
			}
			if (!idle)
				break;

		}
		return idle;
	}

	/**
	 * A card is playable when it is face up, the game is not won and the card is not in the
	 * reserve. A tableau card at row i, slot j is also covered while tab[i+1][j] or tab[i+1][j+1]
	 * holds a card. Example: tab[2][1] stays covered until both tab[3][1] and tab[3][2] are null.
	 * Bottom-row, deck and foundation cards pass this check.
	 */
	public final boolean isUncovered(Card card) {
		boolean uncovered = false;
		if (!card.faceDown && !this.won && !this.game.getState().reserve.contains(card)) {
			uncovered = true;
			Card[][] tableau = this.game.getState().tableau;
			// Stops one row early because the bottom row has no row beneath it.
			for (int i = 0; i < tableau.length - 1; i++) {
				for (int j = 0; j < i + 1; j++) {
					if (!card.equals(tableau[i][j]) || tableau[i + 1][j] == null && tableau[i + 1][j + 1] == null)
						continue;
					uncovered = false;
				}
			}
		}
		return uncovered;
	}

	/**
	 * Finds card's tableau slot, or -1,-1 when it is not in the tableau. With a location, card
	 * pairs with an uncovered card under that point when the two values sum to 11 (a 4 on a 7).
	 * The partner can be a tableau card or the foundation top. With a null location, card is
	 * removed alone if its value is 12. dryRun only reports whether the play is legal and changes
	 * nothing.
	 */
	public final boolean tryPlayAt(Card card, Vector2 location, boolean dryRun) {
		boolean result = false;
		int[] cardPos = new int[] { -1, -1 };
		Card[][] tab = this.game.getState().tableau;
		for (int i = 0; i < tab.length; i++) {
			for (int j = 0; j < i + 1; j++) {
				if (!card.equals(tab[i][j]))
					continue;
				cardPos[0] = i;
				cardPos[1] = j;
				break;
			}
		}

		if (location != null) {
			// two uncovered cards whose values add up to 11 are removed together
			tab = this.game.getState().tableau;
			for (int i = 0; i < tab.length; ++i) {
				for (int j = 0; j < i + 1; ++j) {
					if (tab[i][j] == null || card.equals(tab[i][j]))
						continue;
					if (LayoutManager.isOver(location, tab[i][j]) && this.isUncovered(tab[i][j])
							&& tab[i][j].getValue() + card.getValue() == 11) {
						if (!dryRun) {
							// The target is played before card, so card ends on top of the
							// reserve; undoLastMove pops them back in that order.
							this.playCard(tab[i][j]);
							this.playCard(card);
							// Records the target slot first and the dragged card's slot second.
							// undoLastMove treats a missing first slot as a foundation target and
							// a missing second slot as a dragged foundation card.
							this.game.recordMove(3, i, j, cardPos[0], cardPos[1]);
							this.sound.playCardSlide();
							this.sound.playPair();
							((Label) this.findActor("moves")).setText(String.valueOf(this.game.getState().history.size()));
						}
						return true;
					}
				}
			}
			if (this.game.getState().foundation.size() > 0) {
				Card foundationTop = this.game.getState().foundation
						.get(this.game.getState().foundation.size() - 1);
				// The foundation top can only pair with a card dragged from the tableau.
				if (cardPos[0] >= 0 && cardPos[1] >= 0 && !card.equals(foundationTop)
						&& LayoutManager.isOver(location, foundationTop)
						&& this.isUncovered(foundationTop) && foundationTop.getValue() + card.getValue() == 11) {
					if (!dryRun) {
						this.playCard(foundationTop);
						this.playCard(card);
						this.game.recordMove(3, -1, -1, cardPos[0], cardPos[1]);
						this.sound.playCardSlide();
						this.sound.playPair();
						((Label) this.findActor("moves")).setText(String.valueOf(this.game.getState().history.size()));
					}
					return true;
				}
			}
			return result;
		}
		// a card of value 12 is removed on its own
		if (this.isUncovered(card) && card.getValue() == 12 && !card.faceDown) {
			result = true;
			if (!dryRun) {
				this.playCard(card);
				// The slot is -1,-1 for a foundation card, and undoLastMove then puts that card
				// back on the foundation.
				this.game.recordMove(2, cardPos[0], cardPos[1], -1, -1);
				this.sound.playCardSlide();
				this.sound.playPair();
				((Label) this.findActor("moves")).setText(String.valueOf(this.game.getState().history.size()));
			}
			return result;
		}
		return result;
	}

	/**
	 * The flag is ignored: this always plays for real, with no location, so only the single
	 * removal of a value-12 card applies.
	 */
	public final boolean tryPlayKing(Card card, boolean bl) {
		return this.tryPlayAt(card, null, false);
	}

	/**
	 * Linear search of the stage's top-level actors; returns the first actor with that name, or
	 * null.
	 */
	public final Actor findActor(String name) {
		for (Actor actor : this.getActors()) {
			if (actor.getName() == null || !actor.getName().equals(name))
				continue;
			return actor;
		}
		return null;
	}

	/**
	 * Takes the deck's top card face up onto the foundation and records a type 1 move.
	 */
	public final void drawFromStock() {
		if (!this.won) {
			Card card = this.game.getState().deck.pop();
			card.faceDown = false;
			this.layout.moveCard(card, false);
			this.game.getState().foundation.add(card);
			this.game.recordMove(1, -1, -1, -1, -1);
			this.sound.playCardSlide();
			((Label) this.findActor("moves")).setText(String.valueOf(this.game.getState().history.size()));
		}
	}

	/**
	 * Popping the foundation reverses it onto the deck, so the first card drawn ends on top and
	 * the deck deals again in the same order. Example: draws A then B give foundation [A, B];
	 * recycling pushes B then A, so A is drawn next. A type 4 move is recorded even when the
	 * foundation is empty.
	 */
	public final void recycleWaste() {
		while (this.game.getState().foundation.size() > 0) {
			Card card = this.game.getState().foundation.pop();
			this.game.getState().deck.push(card);
			card.faceDown = true;
		}
		this.game.recordMove(4, -1, -1, -1, -1);
		((Label) this.findActor("moves")).setText(String.valueOf(this.game.getState().history.size()));
		this.sound.playCardSlide();
		this.layout.layoutDeck(this.game.getState().deck, false);
	}

	public final void undoLastMove() {
		if (this.game.getState().history.size() != 0 && !this.won) {
			Move move = this.game.getState().history.pop();
			Card[][] tab = this.game.getState().tableau;
			if (move.type == 3) {
				// The dragged card was played last, so it pops first; card2 is the pair's target.
				Card card = this.game.getState().reserve.pop();
				Card card2 = this.game.getState().reserve.pop();
				if (move.from != null) {
					tab[move.from[0]][move.from[1]] = card2;
					if (move.to != null) {
						tab[move.to[0]][move.to[1]] = card;
					} else {
						this.game.getState().foundation.add(card);
						this.layout.moveCard(card, false);
					}
				} else {
					tab[move.to[0]][move.to[1]] = card;
					this.game.getState().foundation.add(card2);
					this.layout.moveCard(card2, false);
				}
				this.layout.layoutTableau(this.game.getState().tableau, false, false);
			} else if (move.type == 1) {
				Card card = this.game.getState().foundation.pop();
				card.faceDown = true;
				this.game.getState().deck.push(card);
				this.layout.layoutDeck(this.game.getState().deck, false);
			} else if (move.type == 2) {
				Card card = this.game.getState().reserve.pop();
				if (move.from != null) {
					tab[move.from[0]][move.from[1]] = card;
					this.layout.layoutTableau(this.game.getState().tableau, false, false);
				} else {
					this.game.getState().foundation.add(card);
					this.layout.moveCard(card, false);
				}
			} else if (move.type == 4) {
				// Reverses a recycle by popping the deck back onto the foundation face up, which
				// restores the original foundation order.
				while (this.game.getState().deck.size() > 0) {
					Card card = this.game.getState().deck.pop();
					this.game.getState().foundation.push(card);
					card.faceDown = false;
					this.layout.moveCard(card, false);
				}
			}
			// Counting undos keeps render's clock running after an undo empties the history.
			this.game.getState().hints++;
			((Label) this.findActor("moves")).setText(String.valueOf(this.game.getState().history.size()));
		}
	}

	public final void openMenu() {
		this.sound.playMenuClick();
		this.layout.showMenu(this.assets);
	}

	public final GameSettings getSettings() {
		return this.game.getSettings();
	}

	public final void saveGame() {
		this.game.saveGame();
	}

	@Override
	public final void hide() {
		// unused
	}

	@Override
	public final void dispose() {
		super.dispose();
		batch.dispose();
	}

	/**
	 * Back and F1 never reach the stage; every other key is passed to it.
	 */
	@Override
	public final boolean keyUp(int keyCode) {
		boolean result = false;
		// Back and F1 close the topmost overlay first, and only leave the screen when no dialog,
		// options panel or leaderboard is open.
		if (keyCode == Keys.BACK || keyCode == Keys.F1) {
			if (this.layout.dialog != null && this.layout.dialog.isVisible()) {
				this.layout.dialog.hide();
				this.layout.dialog.hide(Actions.sequence(Actions.fadeOut(0.5f, Interpolation.fade), Actions.removeActor()));
				this.layout.dialog = null;
			} else if (this.findActor("options") != null) {
				this.findActor("options").remove();
			} else if (this.findActor("leaders") != null) {
				this.findActor("leaders").remove();
			} else {
				if (listener == null) {
					Gdx.app.exit();
				} else {
					listener.onBack();
					// After the host takes over, the system handles the back key again.
					Gdx.input.setCatchBackKey(false);
				}
			}
		} else {
			result = super.keyUp(keyCode);
		}
		return result;
	}

	@Override
	public final void pause() {
		// unused
	}

	@Override
	public final void render(float delta) {
		Gdx.gl.glClearColor(0.1f, 0.5f, 0.1f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The stage is advanced, then drawn, on each frame.
		super.act();
		batch.begin();
		super.draw();
		batch.end();

		long time = System.currentTimeMillis() / 1000;
		// Everything below runs once per wall-clock second, not on every frame.
		if (lastTick == 0 || lastTick != time) {
			lastTick = time;
			// The clock starts only after the first move or undo and stops for good once the game
			// is won.
			if (!won && (game.getState().history.size() > 0 || game.getState().hints > 0)) {
				game.tick();
				// The score drops by one on every fifth second of play and never goes below zero.
				if (game.getState().elapsed % 5 == 0 && game.getState().score > 0) {
					game.getState().score--;
				}

				String clock = "";
				// Formats elapsed as minutes and zero-padded seconds: 7 gives "0:07" and 65 gives
				// "1:05".
				if (game.getState().elapsed < 60) {
					clock += "0:";
					if (game.getState().elapsed % 60 < 10)
						clock += "0";
					clock += String.valueOf(game.getState().elapsed);
				} else {
					clock += String.valueOf(game.getState().elapsed / 60) + ":";
					if (game.getState().elapsed % 60 < 10)
						clock += "0";
					clock += String.valueOf(game.getState().elapsed % 60);
				}
				// The game is saved once per clock second.
				game.saveGame();

				((Label) findActor("time")).setText(clock);
			}
			((Label) findActor("score")).setText(String.valueOf(game.getState().score));
		}

		boolean idle = isIdle();
		if (!idle) Gdx.graphics.requestRendering();
		// The win is declared only once animations have finished, so the last pair is seen to land
		// first.
		if (idle && !won && game.isPyramidCleared()) {
			won = true;
			layout.playWinAnimation();
			game.finishGame();
			((Label) findActor("score")).setText(String.valueOf(game.getState().score));
			((Label) findActor("winbestval")).setText(String.valueOf(GameState.profile.best));
			((Label) findActor("winscoreval")).setText(String.valueOf(game.getState().score));
			((Label) findActor("winmovesval")).setText(String.valueOf(game.getState().history.size()));
			if (game.getSettings().showTime && game.getSettings().showScore) {
				// The result is pushed only when both time and score are shown; WeeklyRankCallback
				// then fills in the weekly rank label.
				game.pushProfile(new WeeklyRankCallback(this));
			}
			if (GameState.profile.level < UiStrings.levelNames.length) {
				String level = UiStrings.levelNames[GameState.profile.level];
				// The percentage is shown only when a higher threshold exists; the last level
				// shows just its name.
				if (GameState.profile.level < game.getSettings().levelThresholds.length - 1) {
					// Progress within the current level. Example: thresholds 100 and 300 with 250
					// points give left 50 and all 200, so (200 - 50) * 100 / 200 shows "75%". The
					// long factor keeps the multiplication in long arithmetic.
					int left = game.getSettings().levelThresholds[GameState.profile.level + 1] - GameState.profile.levelpoints;
					int all = game.getSettings().levelThresholds[GameState.profile.level + 1] - game.getSettings().levelThresholds[GameState.profile.level];
					level += " (" + String.valueOf((all - left) * 100L / all) + "% " + UiStrings.toNext + ")";
				}
				((Label) findActor("winlevelval")).setText(level);
			}
			sound.playWinner();
			if (listener != null) {
				listener.onWin();
			}
		}
	}

	@Override
	public final void resize(int intWidth, int intHeight) {
		// A zero size falls back to the stage's current size.
		if (intWidth == 0)
			intWidth = (int) this.getWidth();
		if (intHeight == 0)
			intHeight = (int) this.getHeight();
		if (this.width != intWidth || this.height != intHeight) {
			this.width = intWidth;
			this.height = intHeight;
			float realRatio = (float) intWidth / (float) intHeight;
			// Portrait keeps a width of 1080 and stretches the height. Example: a 720x1280 window
			// gives 1080 x 1920. Landscape keeps a height of 1080 and stretches the width, so a
			// 1280x1024 window gives 1350 x 1080. The world therefore always matches the window's
			// aspect ratio.
			Vector2 world = realRatio < 1 ? new Vector2(WORLD_SIZE.y, WORLD_SIZE.x) : new Vector2(WORLD_SIZE.x, WORLD_SIZE.y);
			if (realRatio < 1) world.y = world.x * (intHeight / (float) intWidth);
			else world.x = world.y * (intWidth / (float) intHeight);
			Gdx.app.log("size", world.toString() + "   " + (float) intWidth + " " + (float) intHeight);
			Gdx.app.log("cg", "resize: " + String.valueOf(intWidth) + ", " + String.valueOf(intHeight));
			ExtendViewport ev = (ExtendViewport) super.getViewport();
			ev.setWorldSize(world.x, world.y);
			// Setting the minimum to the same size leaves the extend viewport no room to add extra
			// world.
			ev.setMinWorldWidth(world.x);
			ev.setMinWorldHeight(world.y);
			// true centres the camera on the new world.
			ev.update(intWidth, intHeight, true);

			// Positions and sizes are recomputed from the new world and the card-back region
			// before refreshBoard places the actors.
			layout.computeLayout(world, assets.getCardBack());
			this.refreshBoard(false);
			Gdx.graphics.requestRendering();
		}
	}

	@Override
	public final void resume() {
		// unused
	}

	@Override
	public final void show() {
		// With continuous rendering off, frames come only from rendering requests, such as input,
		// isIdle in render and RepaintTask.
		Gdx.graphics.setContinuousRendering(false);
		Gdx.input.setInputProcessor(this);
		Gdx.graphics.requestRendering();
		// Catching the back key lets keyUp close overlays before leaving the screen.
		Gdx.input.setCatchBackKey(true);
		Gdx.app.log("init", "show");
	}
}
