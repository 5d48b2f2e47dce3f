/*
 * Starts the game on Android and surrounds it with a banner ad, an interstitial ad and analytics.
 * onCreate sets up the analytics tracker and the shared preferences, fills UiStrings from the
 * app's resources, and attaches a PlatformCallbacks resolver to the game. It then stacks the
 * banner above the libgdx view in a RelativeLayout. The fields interstitial, prefs, handler and
 * random are package-visible because the listener and runnable classes read them directly. The
 * interstitial is requested at most once every five minutes; onKeyUp and QuitRunnable show it on
 * exit if it exists, and otherwise finish the activity.
 */
package com.garralio.pyramid.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;
import com.garralio.pyramid.GameSettings;
import com.garralio.pyramid.PyramidGame;
import com.garralio.pyramid.UiStrings;

import java.util.Locale;
import java.util.Random;

/********************************************************************************
 * 
 * Main class to launch the game on Android. It sets up the banner and
 * interstitial ads and a handler to call back and forth between the libgdx app
 * and native Android functions.
 *
 ********************************************************************************/

public class AndroidLauncher extends AndroidApplication {
	
	/**
	 * Stays null when showInterstitialAd skips the request because of the time limit, so every
	 * caller must null-check it before use.
	 */
	InterstitialAd interstitial;
	/**
	 * Assigned in onCreate before showInterstitialAd runs, and later read by RateRunnable and
	 * NeverRateListener; it is null before onCreate.
	 */
	SharedPreferences prefs;
	/**
	 * Built during field setup on the thread that creates the activity, so runnables posted to it
	 * by PlatformCallbacks run on that thread instead of the game's render thread.
	 */
	Handler handler = new Handler();
	Random random = new Random();
	
	/**
	 * Builds and loads a new interstitial only when more than five minutes have passed since the
	 * last request; otherwise the previous interstitial field value stays as it is.
	 */
	private void showInterstitialAd() 
	{
		long now = System.currentTimeMillis();
		long last = prefs.getLong("lastinter", 0);
		
		// The limit is 5*60*1000 = 300000 ms. On a first launch last is 0, so the request goes
		// ahead. With last = 1000000 and now = 1200000 the gap is 200000, so nothing is requested.
		if (now - last > 5*60*1000) {
			interstitial = new InterstitialAd(this); 
			interstitial.setAdListener(new InterstitialAdListener(this));
			interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
			
			AdRequest.Builder request = new AdRequest.Builder();
			// Every id in the test_devices array is registered on the request, and the same is
			// done again for the banner in onCreate.
			String[] devices = getResources().getStringArray(R.array.test_devices);
			for (String device : devices) { 
				request.addTestDevice(device);
			}
			
			AdRequest adRequest = request.build();
			interstitial.loadAd(adRequest);		    
			
			// Record when we last requested the ad. 
			SharedPreferences.Editor e = prefs.edit();
			// The time is saved when the ad is requested, not when it loads or is shown, so a
			// failed load still blocks new requests for five minutes.
			e.putLong("lastinter", now);
			e.apply();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Initialize analytics
		
		PyApplication application = (PyApplication)getApplication();
		Tracker tracker = application.getTracker();
		tracker.a(true);
		tracker.a(AndroidLauncher.class.getName());
		tracker.a(new com.google.android.gms.a.f().a());
		
		// Initialize shared preferences 
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Set up application config
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		
		// Read before the first-run check; on a device's first launch its value decides the branch
		// inside that check.
		boolean isLargeDevice = getResources().getBoolean(R.bool.screen_large);
		
		// The flag defaults to true and is saved as false right away, so this branch runs only on
		// the first launch after install or after the app's data is cleared.
		if (prefs.getBoolean("firstrun", true)) {
			SharedPreferences.Editor e = prefs.edit();
			e.putBoolean("firstrun", false);
			e.apply();
			if (isLargeDevice) {
				GameSettings.debugMode = true;
			}
		} 
		
		// Set language in GameSettings
		
		GameSettings.language = Locale.getDefault().getLanguage();
		// UiStrings is filled before PyramidGame is created, so the game can read localized text
		// from the start.
		UiStrings.levelNames = getResources().getStringArray(R.array.level_names);
		
		// UI strings
		
		UiStrings.bestScore = getResources().getString(R.string.best_score);
		UiStrings.close = getResources().getString(R.string.close);
		UiStrings.help = getResources().getString(R.string.help_button);
		UiStrings.weeklyRank = getResources().getString(R.string.leader_rank);
		UiStrings.leaderboards = getResources().getString(R.string.leaders_button);
		UiStrings.level = getResources().getString(R.string.level);
		UiStrings.menu = getResources().getString(R.string.menu_title);
		UiStrings.movesLabel = getResources().getString(R.string.moves_label);
		UiStrings.nameLabel = getResources().getString(R.string.name);
		UiStrings.newGame = getResources().getString(R.string.new_button);
		UiStrings.restart = getResources().getString(R.string.restart_button);
		UiStrings.scoreLabel = getResources().getString(R.string.score_label);
		UiStrings.settings = getResources().getString(R.string.settings_button);
		UiStrings.scoredGame = getResources().getString(R.string.show_score);
		UiStrings.soundEffects = getResources().getString(R.string.sound_enabled);
		UiStrings.stockOnRight = getResources().getString(R.string.stock_right);
		UiStrings.toNext = getResources().getString(R.string.to_next);
		UiStrings.winRatio = getResources().getString(R.string.win_ratio);
		
		// Initialize game and set callback resolver
		
		PyramidGame game = new PyramidGame();
		// The resolver is attached before initializeForView, so the game can already post platform
		// requests through the handler when it starts.
		game.resolver = new PlatformCallbacks(this);
		View gameView = initializeForView(game, config);
		
		RelativeLayout layout = new RelativeLayout(this);
		
		// Layout parameters for the game view: content width and full height, later placed below
		// the banner by the BELOW rule.
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// The interstitial is requested at startup so it has time to load before the player backs
		// out.
		showInterstitialAd();
		
		// Create the adView
		
		AdView adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		adView.setAdSize(AdSize.g);
		
		// Create an ad request
		
		AdRequest.Builder request = new AdRequest.Builder();
		String[] devices = getResources().getStringArray(R.array.test_devices);
		for (String device : devices) { 
			request.addTestDevice(device);
		}
		AdRequest adRequest = request.build();
		
		// Create banner listener
		
		adView.setAdListener(new BannerAdListener(this));
		
		// Arrange ad and libgdx views
		
		gameView.setId(R.integer.view_id);
		// The banner needs a fixed id because the game view's BELOW rule points to it by that id.
		adView.setId(1);
		
		RelativeLayout.LayoutParams adParams =
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(adView, adParams);
		params.addRule(RelativeLayout.BELOW, adView.getId());
		adView.loadAd(adRequest);
		layout.addView(gameView, params);
		
		// Start rendering
		setContentView(layout);
	}
	
	// Handle back key press
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent e)
	{
		// When the interstitial exists and the check on it passes, it is shown and the key is
		// consumed. Otherwise finish() is called, and the event still goes on to the superclass.
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (interstitial != null && interstitial.a()) {
				interstitial.b();
				return true;
			} else { 
				finish();
			}
		}
		
		return super.onKeyUp(keyCode, e);
	}
	
}
