/*
 * Callbacks the game screen raises for help, a win, sharing a score and leaving the screen.
 */
package com.garralio.pyramid;

public interface GameListener {
	void onMenu();
	void onWin();
	void onShare(int score);
	void onBack();
}
