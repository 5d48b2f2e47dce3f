/*
 * Runs on the render thread after SendPlayerDataTask has stored the server's rank and score, and
 * passes both to the listener.
 */
package com.garralio.pyramid.utils;

final class NotifySentScoreTask implements Runnable {

	private SendPlayerDataTask parent;
	
	NotifySentScoreTask(SendPlayerDataTask par) {
		parent = par;
	}

	@Override
	public final void run() {
		parent.manager.listener.onRankScore(parent.manager.rank, parent.manager.score);
	}
}
