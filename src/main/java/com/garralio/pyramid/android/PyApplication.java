/*
 * Application subclass that holds one analytics Tracker for the whole process. The launcher and
 * the ad listeners all fetch it through getTracker.
 */
package com.garralio.pyramid.android;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class PyApplication extends Application {
	
	/********************************************************************************
	 * 
	 * Small helper class that holds the analytics tracker.
	 *
	 ********************************************************************************/
	
	private Tracker tracker;

    /**
     * Creates the tracker lazily from the global_tracker XML config the first time it is called.
     * It is synchronized so that calls from different threads cannot create two trackers.
     */
    @SuppressWarnings("deprecation")
	final synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
	
}
