/*
 * Posted by FetchLeaderboardTask, it hands the raw leaderboard reply text to listener.onStatus on
 * the render thread.
 */
package com.garralio.pyramid.utils;

final class NotifyStatusTask implements Runnable {
	private String text;
	private FetchLeaderboardTask parent;
	
	NotifyStatusTask(FetchLeaderboardTask par, String txt) {
		parent = par;
		text = txt;
	}

	@Override
	public final void run() {
		parent.manager.listener.onStatus(text);
	}

}
