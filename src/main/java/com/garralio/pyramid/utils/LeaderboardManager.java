package com.garralio.pyramid.utils;

import com.a.a.C;
import com.a.a.v;
import com.a.a.y;
import com.a.a.z;
import com.badlogic.gdx.Gdx;

import java.io.IOException;
import java.net.UnknownHostException;

public final class LeaderboardManager {
	int rank = 0;
	int score = 0;
	
	public LeaderboardListener listener;
	
	public LeaderboardManager() {
	}
	
	/**
	 * Request leaderboard in seperate thread
	 */
	public final void requestLeaderboard() {
		Thread thrd = new Thread(new FetchLeaderboardTask(this));
		thrd.start();
	}
	
	/**
	 * Request player data in a seperate thread
	 */
	public final void requestPlayerData(String name) {
		Thread thrd = new Thread(new FetchPlayerDataTask(this, name));
		thrd.start();
	}
	
	/**
	 * Send player data in a seperate thread
	 */
	public final void sendPlayerData(String data) {
		Thread thrd = new Thread(new SendPlayerDataTask(this, data));
		thrd.start();
	}
	
	/*package*/static String fetchLeaderboard() {
		v client = new v();
		y request = new z().a("http://scores.example/cardgame/?g=1").a();

		C response = null;
		try {
			response = client.a(request).a();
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
				return response.f().d();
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
		v client = new v();
		y request = new z().a("http://scores.example/cardgame/?g=1&d="+data).a();
		
		Gdx.app.log("leaderboardmanager", "Send player data: http://scores.example/cardgame/?g=1&d="+data);
		
		C response = null;
		try {
			response = client.a(request).a();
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
				return response.f().d();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}
	
	/*package*/static String fetchPlayerData(String data) {
		v client = new v();
		y request = new z().a("http://scores.example/cardgame/?g=1&wd="+data).a();
		
		Gdx.app.log("leaderboardmanager", "Get player data: http://scores.example/cardgame/?g=1&wd="+data);
		
		C response = null;
		try {
			response = client.a(request).a();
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
				return response.f().d();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return "";
	}

}
