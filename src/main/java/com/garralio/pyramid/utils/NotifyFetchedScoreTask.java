/*
 * Runs on the render thread after FetchPlayerDataTask has stored rank and score, and passes both
 * to the listener.
 */
package com.garralio.pyramid.utils;

final class NotifyFetchedScoreTask implements Runnable {

	private FetchPlayerDataTask parent;
	
	NotifyFetchedScoreTask(FetchPlayerDataTask par) {
		parent = par;
	}

	@Override
	public final void run() {
		parent.manager.listener.onRankScore(parent.manager.rank, parent.manager.score);
	}
}
