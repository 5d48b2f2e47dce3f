/*
 * Owns the current deal, the settings and the shared player profile, keeps all three in local
 * files and forwards leaderboard requests. The constructor reads static.dat, settings.dat and
 * save.dat, gives the loaded cards their textures, and deals a fresh pyramid when no save loads or
 * the loaded one is already cleared. Each recorded move, finished game and new deal rewrites all
 * three files, each stored as Base64 text reversed character by character. The single
 * LeaderboardManager has one listener field, so each pushProfile or fetchLeaderboard call replaces
 * whichever listener was set before.
 */
package com.garralio.pyramid;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter.OutputType;
import com.garralio.pyramid.objects.Card;
import com.garralio.pyramid.utils.GameAssets;
import com.garralio.pyramid.utils.LeaderboardListener;
import com.garralio.pyramid.utils.LeaderboardManager;
import com.garralio.pyramid.utils.PlayerData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.Stack;

public final class GameManager {
	
	private static boolean saveEncoded = true;
	
	private LeaderboardManager online = new LeaderboardManager();
	
	private GameState state;
	private GameSettings settings;
	private GameAssets assets;
	// An empty tableau place is saved as null, which libGDX would hand to Card.read as a card.
	private Json json = new Json(OutputType.json) {
		@Override
		public <T> T readValue(Class<T> type, Class elementType, JsonValue jsonData) {
			return jsonData != null && jsonData.isNull() ? null : super.readValue(type, elementType, jsonData);
		}
	};

	public GameManager(GameAssets assets) {
		settings = new GameSettings();
		this.assets = assets;
		if (GameSettings.debugMode) {
			settings.difficulty = 3;
		}
		// The profile is static, so the id is shared by every game state.
		if (GameState.profile.id == null || GameState.profile.id.equals("")) {
			try {
				// Runs before the saved profile is read, so if static.dat loads, its profile and
				// id replace the one made here; the id is the MD5 of the current millisecond time,
				// written as 32 hex digits.
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] digest = md.digest(String.valueOf(System.currentTimeMillis()).getBytes());
				GameState.profile.id = toHex(digest);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
		// The || short-circuits, so isPyramidCleared, which reads state, only runs once
		// loadSavedGame has returned true with a non-null state.
		if (!loadSavedGame() || isPyramidCleared()) {
			startNewGame(false);
		}
		if (settings.playerName == null || settings.playerName.equals("")) {
			// A random value in [0, 1) times 100000, rounded, gives 0 to 100000; for example
			// 0.123456 gives Player 12346.
			settings.playerName = "Player " + String.valueOf(Math.round(Math.random() * 100000));
		}
		GameState.profile.name = settings.playerName;
		online.requestPlayerData(GameState.profile.id);
		online.listener = new ScoreCallback(this);
	}
	
	/**
	 * Converts bytes message digest to hex string, ensuring that all bytes are taken into consideration.
	 * 
	 * @param bytes - The digest bytes
	 * @return The digest as a hexadecimal string
	 */
	private static String toHex(byte[] bytes) {
		char[] digits = "0123456789ABCDEF".toCharArray();
		// Two hex characters per byte, so a 16-byte MD5 digest yields 32 characters.
		char[] chars = new char[bytes.length << 1];
		for(int i = 0; i < bytes.length; i++) {
			// Masking stops sign extension: byte -1 becomes 255, written FF, and 10 is written 0A
			// with its leading zero kept.
			int octet = bytes[i] & 0xFF;
			chars[i << 1] = digits[octet >>> 4];
			chars[(i << 1) + 1] = digits[octet & 0x0F];
		}
		return new String(chars);
	}

	/**
	 * Reads the profile, the settings and the game state in that order, each only if its file
	 * exists; any failure is printed and leaves that part as it was. Returns true only when
	 * save.dat parses to a non-null state.
	 */
	private boolean loadSavedGame() {
		if (Gdx.files.local("static.dat").exists()) {
			try {
				String s = Gdx.files.local("static.dat").readString();
				if (saveEncoded) {
					// Mirror of saveGame: the text is reversed first and then Base64-decoded.
					s = Base64Coder.decodeString(new StringBuilder(s).reverse().toString());
				}
				GameState.profile = json.fromJson(PlayerData.class, s);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (Gdx.files.local("settings.dat").exists()) {
			try {
				String s = Gdx.files.local("settings.dat").readString();
				if (saveEncoded) {
					s = Base64Coder.decodeString(new StringBuilder(s).reverse().toString());
				}
				GameSettings tmp = json.fromJson(GameSettings.class, s);
				if (tmp != null) {
					settings = tmp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		if (Gdx.files.local("save.dat").exists()) {
			try {
				String s = Gdx.files.local("save.dat").readString();
				if (saveEncoded) {
					s = Base64Coder.decodeString(new StringBuilder(s).reverse().toString());
				}
				GameState tmp = json.fromJson(GameState.class, s);
				if (tmp != null) {
					state = tmp;

					// The JSON reader builds separate Card objects for the stock and for each
					// pile; each loop replaces every stock entry whose toString matches a pile
					// card with that pile's instance, so both share one object, then sets its
					// textures from assets. The matching relies on each card's string being
					// distinct.
					for (Card card : state.deck) {
						if (card != null) {
							for (int y = 0; y < state.stock.size(); y++) {
								if (state.stock.get(y).toString().equals(card.toString())) {
									state.stock.set(y, card);
								}
							}
							card.setTextures(assets);
						}
					}
					// Empty tableau places are null and are skipped.
					for (Card[] row : state.tableau) {
						for (Card card : row) {
							if (card != null) {
								for (int y = 0; y < state.stock.size(); y++) {
									if (state.stock.get(y).toString().equals(card.toString())) {
										state.stock.set(y, card);
									}
								}
								card.setTextures(assets);
							}
						}
					}
					for (Card card : state.reserve) {
						if (card != null) {
							for (int y = 0; y < state.stock.size(); y++) {
								if (state.stock.get(y).toString().equals(card.toString())) {
									state.stock.set(y, card);
								}
							}
							card.setTextures(assets);
						}
					}
					for (Card card : state.foundation) {
						if (card != null) {
							for (int y = 0; y < state.stock.size(); y++) {
								if (state.stock.get(y).toString().equals(card.toString())) {
									state.stock.set(y, card);
								}
							}
							card.setTextures(assets);
						}
					}
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * One increment per call; finishGame turns the count into the time bonus, and it is saved with
	 * the state.
	 */
	public final void tick() {
		state.elapsed++;
	}

	/**
	 * Coordinates are kept only for types other than 1 and only when both values of a pair are
	 * non-negative, so passing -1 leaves from or to null.
	 */
	public final void recordMove(int moveType, int x1, int y1, int x2, int y2) {
		Move move = new Move();
		move.type = moveType;
		if (moveType != 1) {
			if (x1 >= 0 && y1 >= 0) {
				move.from = new int[] {x1, y1};
			}
			if (x2 >= 0 && y2 >= 0) {
				move.to = new int[] {x2, y2};
			}
		}
		// score change per move type
		switch (moveType) {
			case 1: { state.score -= 5; break; }
			case 2: { state.score += 15; break; }
			case 3: { state.score += 25; break; }
			case 4: { state.score -= 10; break; }
		}
		// The score never goes below zero: at 3, a type 4 move gives -7, stored as 0.
		if (state.score < 0) {
			state.score = 0;
		}
		state.history.push(move);
		// Every move rewrites all three save files.
		this.saveGame();
	}

	public final GameSettings getSettings() {
		return settings;
	}

	public final void finishGame() {
		// calculate bonus
		int bonus = 0;
		// Example: elapsed 100, 50 recorded moves and 2 hints give 80 * 123 = 9840, plus 50000 /
		// 50 - 22 = 978, a bonus of 10818; with elapsed above 180 the time part is 0.
		int timebonus = (180 - state.elapsed) * 123;
		if (timebonus < 0) timebonus = 0;
		bonus = timebonus + (50000 / (state.history.size()) - (state.hints * 11));
		// don't decrease the score
		if (bonus > 0) state.score += bonus;
		// update achievements
		GameState.profile.levelpoints += state.score;
		GameState.profile.won++;
		GameState.profile.last = state.score;
		// Leaves level at the last index whose threshold the points exceed: 600000 points passes
		// 0, 100000 and 500000 but not 1500000, giving level 2; with zero points the level is not
		// changed.
		for (int i=0; i < settings.levelThresholds.length
				&& GameState.profile.levelpoints > settings.levelThresholds[i]; i++) {
			GameState.profile.level = i;
		}
		if (state.score > GameState.profile.best) {
			GameState.profile.best = state.score;
		}
		saveGame();
	}

	public final void saveGame() {
		try {
			// Copies the current player name into the profile before it is written.
			GameState.profile.name = settings.playerName;
			String s = json.toJson(state);
			if (saveEncoded) {
				s = new StringBuilder(Base64Coder.encodeString(s)).reverse()
						.toString();
			}
			// Without local storage nothing is written; all three writes share one try, so an
			// exception in one skips those after it.
			if (Gdx.files.isLocalStorageAvailable()) {
				Gdx.files.local("save.dat").writeString(s, false);

				FileHandle file = Gdx.files.local("static.dat");
				s = json.toJson(GameState.profile);
				if (saveEncoded) {
					s = new StringBuilder(Base64Coder.encodeString(s)).reverse()
							.toString();
				}
				file.writeString(s, false);

				file = Gdx.files.local("settings.dat");
				s = json.toJson(settings);
				if (saveEncoded) {
					s = new StringBuilder(Base64Coder.encodeString(s)).reverse()
							.toString();
				}
				file.writeString(s, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With retry false the stock is shuffled and the started count rises; with retry true the
	 * stock keeps its order, so the same deal is laid out again.
	 */
	public final void startNewGame(boolean retry) {
		// The first deal builds 4 * 13 = 52 cards; later deals reuse those Card objects through
		// the old stock, while tableau, piles, score, history, time and hints start empty.
		if (state == null) {
			state = new GameState();
			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 13; j++) {
					Card card = new Card(i, j, assets);
					state.stock.push(card);
				}
			}
		} else {
			// Start new deal
			GameState tmp = new GameState();
			tmp.stock = state.stock;
			state = tmp;
		}
		if (!retry) {
			GameState.profile.started++;
			
			// Shuffle deck
			Stack<Card> stock = state.stock;
			Random rand = new Random();
			// Fisher-Yates shuffle: each position from the end swaps with a random index at or
			// below it.
			for (int i = stock.size() - 1; i > 0; i--) {
				int j = rand.nextInt(i + 1);
				Card dupe = stock.get(i);
				stock.set(i, stock.get(j));
				stock.set(j, dupe);
			}
		}
		// deck gets the cards in stock order, so popping deals from the end of the stock.
		for (Card card : state.stock) {
			state.deck.push(card);
		}
		// Deal cards
		for (int y = 0; y < state.tableau.length; y++) {
			for (int x = 0; x < y + 1; x++) {
				state.tableau[y][x] = state.deck.pop();
				state.tableau[y][x].faceDown = false;
			}
		}
		saveGame();
	}

	/**
	 * Only the apex at row 0 is checked, so the pyramid counts as cleared once it is null; state
	 * must be set.
	 */
	public final boolean isPyramidCleared() {
		return state.tableau[0][0] == null;
	}
	
	public final GameState getState() {
		return state;
	}
	
	/**
	 * Always encodes the profile as reversed Base64, whatever saveEncoded says; the listener is
	 * set before sending so replies reach the caller.
	 */
	public final void pushProfile(LeaderboardListener listener) {
		String data = json.toJson(GameState.profile);
		StringBuilder sb = new StringBuilder(Base64Coder.encodeString(data));
		data = sb.reverse().toString();
		online.listener = listener;
		online.sendPlayerData(data);
	}
	
	public final void fetchLeaderboard(LeaderboardListener listener) {
		online.listener = listener;
		online.requestLeaderboard();
	}
}
