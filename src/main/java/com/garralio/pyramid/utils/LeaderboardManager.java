/*
 * Starts one new thread per request; each thread performs a single blocking HTTP GET with a fresh
 * OkHttp client and gets back the body text, or an empty string on any failure. Worker tasks write
 * the parsed rank and score into this object's package fields and then post notify tasks. On the
 * render thread those tasks read the fields and call the listener. Nothing queues the requests, so
 * overlapping requests may finish in any order, and the last one parsed decides rank and score.
 */
package com.garralio.pyramid.utils;

import com.badlogic.gdx.Gdx;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.UnknownHostException;

public final class LeaderboardManager {
	/**
	 * Last values parsed from a server reply by a worker task; both stay 0 until some reply
	 * parses.
	 */
	int rank = 0;
	int score = 0;
	
	/**
	 * When null, replies are still parsed into rank and score, but no notify task is posted.
	 */
	public LeaderboardListener listener;
	
	public LeaderboardManager() {
	}
	
	/**
	 * Request leaderboard in seperate thread
	 */
	public final void requestLeaderboard() {
		// Returns at once; the result arrives later through listener.onStatus.
		Thread thrd = new Thread(new FetchLeaderboardTask(this));
		thrd.start();
	}
	
	/**
	 * Request player data in a seperate thread
	 */
	public final void requestPlayerData(String id) {
		// Returns at once; rank and score arrive later through listener.onRankScore.
		Thread thrd = new Thread(new FetchPlayerDataTask(this, id));
		thrd.start();
	}
	
	/**
	 * Send player data in a seperate thread
	 */
	public final void sendPlayerData(String data) {
		// Returns at once; the server's rank and score reply arrives later through
		// listener.onRankScore.
		Thread thrd = new Thread(new SendPlayerDataTask(this, data));
		thrd.start();
	}
	
	/*package*/static String fetchLeaderboard() {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url("http://scores.example/cardgame/?g=1").build();

		Response response = null;
		try {
			// execute blocks the calling worker thread. An unknown host is ignored silently, other
			// failures print a stack trace, and in every failure case response stays null.
			response = client.newCall(request).execute();
		}
		catch (UnknownHostException x) {
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// A failure while reading the body also falls through to the empty string, which every
		// caller treats as no result.
		if (response != null) {
			try {
				return response.body().string();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
			catch (Exception e) {
			}
		}
		
		return "";
	}
	
	/*package*/static String postPlayerData(String data) {
		OkHttpClient client = new OkHttpClient();
		// data is concatenated into the query string as given, with no encoding in this method.
		Request request = new Request.Builder().url("http://scores.example/cardgame/?g=1&d="+data).build();
		
		Gdx.app.log("leaderboardmanager", "Send player data: http://scores.example/cardgame/?g=1&d="+data);
		
		Response response = null;
		try {
			response = client.newCall(request).execute();
		}
		catch (UnknownHostException x) {
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		if (response != null) {
			try {
				return response.body().string();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}
	
	/*package*/static String fetchPlayerData(String data) {
		OkHttpClient client = new OkHttpClient();
		// Same pattern with the wd parameter; FetchPlayerDataTask expects the reply to be rank
		// then score separated by a space.
		Request request = new Request.Builder().url("http://scores.example/cardgame/?g=1&wd="+data).build();
		
		Gdx.app.log("leaderboardmanager", "Get player data: http://scores.example/cardgame/?g=1&wd="+data);
		
		Response response = null;
		try {
			response = client.newCall(request).execute();
		}
		catch (UnknownHostException x) {
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		if (response != null) {
			try {
				return response.body().string();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}

}
